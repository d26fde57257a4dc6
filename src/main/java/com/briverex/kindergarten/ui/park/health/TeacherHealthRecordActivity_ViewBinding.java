/*
 * Binds a TeacherHealthRecordActivity's title, back, menu, calendar, list and refresh views to its
 * fields, and sends title and back clicks to its onClick. Each required view is found by id under
 * the source view and cast to the field's type. The title and back views are also kept here so
 * unbind can remove their click listeners. unbind sets every bound field back to null and throws
 * if it is called a second time.
 */
package com.briverex.kindergarten.ui.park.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;

public class TeacherHealthRecordActivity_ViewBinding implements Unbinder {
  private TeacherHealthRecordActivity target;

  private View titleView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public TeacherHealthRecordActivity_ViewBinding(TeacherHealthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherHealthRecordActivity_ViewBinding(final TeacherHealthRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text appears in the lookup's error if the id is missing from the layout or
    // the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    titleView = view;
    // Both listeners forward to the same onClick, which tells the views apart by id. ButterKnife's
    // debouncing listener drops rapid repeat clicks first.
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
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeacherHealthRecordActivity target = this.target;
    // Clearing target first turns a repeated unbind into an exception rather than a silent second
    // pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.tv_menu = null;
    target.calendarLayout = null;
    target.rcv_content = null;
    target.calendarView = null;
    target.srf_refresh = null;

    // The listeners are removed so the detached anonymous listeners no longer hold the activity.
    titleView.setOnClickListener(null);
    titleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
