/*
 * Connects MailBoxForListActivity's view fields and its onClick handler to the inflated layout,
 * searching inside a given root view that defaults to the window's decor view. tv_menu and iv_back
 * serve as both fields and click sources, and each forwards to target.onClick through a debouncing
 * listener. unbind clears every field, detaches both listeners and throws if called twice.
 */
package com.briverex.kindergarten.ui.park.mailbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;

public class MailBoxForListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MailBoxForListActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View menuView;

  private View backView;

  public MailBoxForListActivity_ViewBinding(MailBoxForListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MailBoxForListActivity_ViewBinding(final MailBoxForListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", RecyclerView.class);
    // The same lookup feeds both the tv_menu field and its click listener, so the field is cast
    // from that view instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // srf_refresh has no click handler, so it is only bound by type.
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MailBoxForListActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcv_content = null;
    target.tv_menu = null;
    target.iv_back = null;
    target.srf_refresh = null;

    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
