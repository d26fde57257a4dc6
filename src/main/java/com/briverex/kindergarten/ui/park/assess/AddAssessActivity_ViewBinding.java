/*
 * Binds an AddAssessActivity to its layout by looking up each required view by id, storing most of
 * them into the activity's fields, and attaching debounced click listeners that all forward to the
 * activity's single onClick method. The lookups run once, in the constructor, so the activity's
 * content view must already be in place. unbind reverses the work: it nulls the activity's fields
 * and detaches every listener, and it may run only once.
 */
package com.briverex.kindergarten.ui.park.assess;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.CenterFlowLayout;

public class AddAssessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as the sign that the bindings were already
   * cleared.
   */
  private AddAssessActivity target;

  /**
   * These view fields are kept only so unbind can remove the click listeners it attached.
   */
  private View view2131296761;

  private View view2131297459;

  private View view2131296754;

  private View view2131296868;

  private View view2131297489;

  public AddAssessActivity_ViewBinding(AddAssessActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity must have set its
    // content before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddAssessActivity_ViewBinding(final AddAssessActivity target, View source) {
    this.target = target;

    View view;
    // Each quoted description names the field or method in the error raised when a required view
    // is absent or has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_child_name = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'et_child_name'", EditText.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_assess_start_date = Utils.findRequiredViewAsType(source, R.id.tv_assess_start_date, "field 'tv_assess_start_date'", TextView.class);
    target.tv_assess_end_date = Utils.findRequiredViewAsType(source, R.id.tv_assess_end_date, "field 'tv_assess_end_date'", TextView.class);
    target.tv_real_attendance = Utils.findRequiredViewAsType(source, R.id.tv_real_attendance, "field 'tv_real_attendance'", TextView.class);
    target.tv_should_attendance = Utils.findRequiredViewAsType(source, R.id.tv_should_attendance, "field 'tv_should_attendance'", TextView.class);
    target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", CenterFlowLayout.class);
    // iv_choose is both stored and click-bound, so it is found as a plain View first and castView
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onClick'");
    target.iv_choose = Utils.castView(view, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    view2131296761 = view;
    // Every listener calls the same target.onClick, so the activity must tell the buttons apart by
    // the clicked view; debouncing drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llt_big_moment = Utils.findRequiredViewAsType(source, R.id.llt_big_moment, "field 'llt_big_moment'", LinearLayout.class);
    target.llt_home_static = Utils.findRequiredViewAsType(source, R.id.llt_home_static, "field 'llt_home_static'", LinearLayout.class);
    // iv_back, llt_assess_date and tv_save get only a click listener; the activity keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_assess_date, "method 'onClick'");
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddAssessActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_child_name = null;
    target.et_comment = null;
    target.tv_assess_start_date = null;
    target.tv_assess_end_date = null;
    target.tv_real_attendance = null;
    target.tv_should_attendance = null;
    target.rcv_view = null;
    target.fl_layout = null;
    target.iv_choose = null;
    target.tv_next = null;
    target.llt_big_moment = null;
    target.llt_home_static = null;

    // Clearing each listener drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
  }
}
