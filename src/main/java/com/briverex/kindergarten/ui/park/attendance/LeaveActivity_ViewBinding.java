/*
 * Binds LeaveActivity's views and clicks in the style of ButterKnife. The constructor looks up
 * each required view by id and stores it in the activity's fields, and a missing view fails the
 * lookup inside Utils. On the clickable views (iv_choose, iv_back, llt_leave_date, llt_type,
 * tv_submit) it installs DebouncingOnClickListener instances that forward to LeaveActivity.onClick.
 * It keeps a reference to each clickable view so unbind can detach the listeners later. unbind
 * clears the activity's fields and listeners, and calling it a second time throws.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

/**
 * 请假
 */
public class LeaveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LeaveActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewChoose;

  private View viewBack;

  private View viewLeaveDate;

  private View viewType;

  private View viewSubmit;

  public LeaveActivity_ViewBinding(LeaveActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveActivity_ViewBinding(final LeaveActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_leave_start_date = Utils.findRequiredViewAsType(source, R.id.tv_leave_start_date, "field 'tv_leave_start_date'", TextView.class);
    target.tv_leave_end_date = Utils.findRequiredViewAsType(source, R.id.tv_leave_end_date, "field 'tv_leave_end_date'", TextView.class);
    target.et_child_name = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'et_child_name'", EditText.class);
    target.tv_leave_during = Utils.findRequiredViewAsType(source, R.id.tv_leave_during, "field 'tv_leave_during'", TextView.class);
    target.et_leave_realse = Utils.findRequiredViewAsType(source, R.id.et_leave_realse, "field 'et_leave_realse'", EditText.class);
    // The description string names both the field and the method, and it is used in the error text
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onClick'");
    target.iv_choose = Utils.castView(view, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    viewChoose = view;
    // Debouncing drops rapid repeat taps, so onClick receives a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_leave_date, "method 'onClick'");
    viewLeaveDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_type, "method 'onClick'");
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of running on cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_leave_start_date = null;
    target.tv_leave_end_date = null;
    target.et_child_name = null;
    target.tv_leave_during = null;
    target.et_leave_realse = null;
    target.iv_choose = null;
    target.tv_type = null;

    viewChoose.setOnClickListener(null);
    viewChoose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLeaveDate.setOnClickListener(null);
    viewLeaveDate = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
