/*
 * Connects MailBoxDesrcActivity's view fields and click handler to the inflated layout by looking
 * up each id inside a given root view, which is the window's decor view by default. Six fields are
 * assigned by type, and the back and submit views both forward clicks to target.onClick through
 * debouncing listeners. unbind undoes all of this once: it nulls the fields and detaches both
 * listeners, and it throws if called again.
 */
package com.briverex.kindergarten.ui.park.mailbox;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.RootConstraintLayout;

public class MailBoxDesrcActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MailBoxDesrcActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View backView;

  private View submitView;

  public MailBoxDesrcActivity_ViewBinding(MailBoxDesrcActivity target) {
    // Uses the activity's decor view as the search root, so the layout must already be set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MailBoxDesrcActivity_ViewBinding(final MailBoxDesrcActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception when the id is missing or has the wrong type; the
    // quoted text names the field in that message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_director_or_class = Utils.findRequiredViewAsType(source, R.id.tv_director_or_class, "field 'tv_director_or_class'", TextView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
    target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rcllt_title_five = Utils.findRequiredViewAsType(source, R.id.rcllt_title_five, "field 'rcllt_title_five'", RootConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which also keeps a
    // double tap on submit from sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MailBoxDesrcActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_director_or_class = null;
    target.srf_refresh = null;
    target.rcv_content = null;
    target.et_content = null;
    target.rcllt_title_five = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
