/*
 * Connects LeaveDescActivity to its layout. The constructor looks up each required view by ID and
 * stores it in the activity's package-private fields, and it routes back-button clicks through a
 * debouncing listener to the activity's onClick. unbind reverses this by clearing those fields and
 * the click listener, and it may run only once.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class LeaveDescActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private LeaveDescActivity target;

  /**
   * Back button kept only so unbind can detach its click listener.
   */
  private View viewBack;

  public LeaveDescActivity_ViewBinding(LeaveDescActivity target) {
    // With no explicit root, lookups start at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveDescActivity_ViewBinding(final LeaveDescActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_leave_type = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tv_leave_type'", TextView.class);
    target.tv_leave_start_date = Utils.findRequiredViewAsType(source, R.id.tv_leave_start_date, "field 'tv_leave_start_date'", TextView.class);
    target.tv_leave_end_date = Utils.findRequiredViewAsType(source, R.id.tv_leave_end_date, "field 'tv_leave_end_date'", TextView.class);
    target.tv_leave_during = Utils.findRequiredViewAsType(source, R.id.tv_leave_during, "field 'tv_leave_during'", TextView.class);
    target.tv_leave_realse = Utils.findRequiredViewAsType(source, R.id.tv_leave_realse, "field 'tv_leave_realse'", TextView.class);
    target.tv_leave_submit_time = Utils.findRequiredViewAsType(source, R.id.tv_leave_submit_time, "field 'tv_leave_submit_time'", TextView.class);
    target.llt_leave_review = Utils.findRequiredViewAsType(source, R.id.llt_leave_review, "field 'llt_leave_review'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveDescActivity target = this.target;
    // A second call fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_child_name = null;
    target.tv_leave_type = null;
    target.tv_leave_start_date = null;
    target.tv_leave_end_date = null;
    target.tv_leave_during = null;
    target.tv_leave_realse = null;
    target.tv_leave_submit_time = null;
    target.llt_leave_review = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
