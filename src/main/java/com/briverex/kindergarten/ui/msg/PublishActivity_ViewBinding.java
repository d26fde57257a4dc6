/*
 * Binds PublishActivity's views and click handling with ButterKnife. The constructor looks up each
 * view by id under the given root, stores it in the activity's fields, and sends clicks on the
 * receiver, deadline, back and submit views to PublishActivity.onClick. unbind reverses this by
 * clearing those fields and listeners, and must be called at most once.
 */
package com.briverex.kindergarten.ui.msg;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View viewPersion;

  private View viewFinishDate;

  private View viewBack;

  private View viewSubmit;

  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the activity window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_persion, "field 'tv_persion' and method 'onClick'");
    target.tv_persion = Utils.castView(view, R.id.tv_persion, "field 'tv_persion'", TextView.class);
    viewPersion = view;
    // DebouncingOnClickListener drops a click that comes too soon after the last one, so a fast
    // double tap on submit does not publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_box = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cb_box'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_finish_date, "field 'tv_finish_date' and method 'onClick'");
    target.tv_finish_date = Utils.castView(view, R.id.tv_finish_date, "field 'tv_finish_date'", TextView.class);
    viewFinishDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_title_str = Utils.findRequiredViewAsType(source, R.id.et_title_str, "field 'et_title_str'", EditText.class);
    target.et_publish_content = Utils.findRequiredViewAsType(source, R.id.et_publish_content, "field 'et_publish_content'", EditText.class);
    target.tv_title_msg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tv_title_msg'", TextView.class);
    target.llt_notice = Utils.findRequiredViewAsType(source, R.id.llt_notice, "field 'llt_notice'", LinearLayout.class);
    target.view_notice_line = Utils.findRequiredView(source, R.id.view_notice_line, "field 'view_notice_line'");
    target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
    target.st_switch = Utils.findRequiredViewAsType(source, R.id.st_switch, "field 'st_switch'", Switch.class);
    // The back and submit views get only a listener and no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_persion = null;
    target.cb_box = null;
    target.tv_finish_date = null;
    target.et_title_str = null;
    target.et_publish_content = null;
    target.tv_title_msg = null;
    target.llt_notice = null;
    target.view_notice_line = null;
    target.rcv_view = null;
    target.st_switch = null;

    // Detaches the listeners so the views no longer call into the activity after unbinding.
    viewPersion.setOnClickListener(null);
    viewPersion = null;
    viewFinishDate.setOnClickListener(null);
    viewFinishDate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
