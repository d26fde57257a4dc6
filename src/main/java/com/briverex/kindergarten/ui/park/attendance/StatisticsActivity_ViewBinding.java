/*
 * Connects StatisticsActivity to its layout. Each bound view is found by ID and stored in the
 * activity's fields. The month tab, week tab, date label and back button all forward debounced
 * clicks to the single onClick, which branches on the view ID. The four clickable views are kept
 * in fields so unbind can detach their listeners; unbind also nulls the activity's view fields and
 * refuses to run twice.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it, which is how a repeated unbind is detected.
   */
  private StatisticsActivity target;

  /**
   * The clickable views below are kept only so unbind can remove their listeners.
   */
  private View viewMonth;

  private View viewWeek;

  private View viewAttendanceDate;

  private View viewBack;

  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // With no explicit root, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_month is both a field and a click source, so it is found once as a plain View, then cast
    // and stored; the week tab and date label follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'onClick'");
    target.tv_month = Utils.castView(view, R.id.tv_month, "field 'tv_month'", TextView.class);
    viewMonth = view;
    // Debouncing drops rapid repeat taps; otherwise a fast double tap on a tab would send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tv_week' and method 'onClick'");
    target.tv_week = Utils.castView(view, R.id.tv_week, "field 'tv_week'", TextView.class);
    viewWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attendance_date, "field 'tv_attendance_date' and method 'onClick'");
    target.tv_attendance_date = Utils.castView(view, R.id.tv_attendance_date, "field 'tv_attendance_date'", TextView.class);
    viewAttendanceDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rcv_staticstics and llt_month_week are stored as fields only and get no click listener.
    target.rcv_staticstics = Utils.findRequiredViewAsType(source, R.id.rcv_staticstics, "field 'rcv_staticstics'", RecyclerView.class);
    target.llt_month_week = Utils.findRequiredViewAsType(source, R.id.llt_month_week, "field 'llt_month_week'", LinearLayout.class);
    // The back button has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsActivity target = this.target;
    // A second call fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_month = null;
    target.tv_week = null;
    target.tv_attendance_date = null;
    target.rcv_staticstics = null;
    target.llt_month_week = null;

    // Clearing each listener stops the views from keeping a reference to the activity through the
    // anonymous listener after unbinding.
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewAttendanceDate.setOnClickListener(null);
    viewAttendanceDate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
