/*
 * Binds the activity's views and click handlers with ButterKnife. The constructor finds each
 * required view under the source view and assigns it to its field on the activity. Clicks on six
 * views all go to the activity's single onClick through debouncing listeners. The view7f... fields
 * hold those six views so that unbind can detach their listeners. unbind clears every binding and
 * may run only once.
 */
package com.briverex.kindergarten.ui.park.health;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.CenterFlowLayout;

public class AddHealthRecordActivity_ViewBinding implements Unbinder {
  private AddHealthRecordActivity target;

  private View view7f0904e9;

  private View view7f0901f2;

  private View view7f090498;

  private View view7f0904ce;

  private View view7f090213;

  private View view7f09028b;

  /**
   * Searches from the window's decor view, so ids are looked up across the whole activity layout.
   */
  public AddHealthRecordActivity_ViewBinding(AddHealthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing from source, naming the field or method in its
   * message; castView throws if the view has the wrong type.
   */
  public AddHealthRecordActivity_ViewBinding(final AddHealthRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    view7f0904e9 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    view7f090498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get a field only and no click listener.
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
    target.et_health_temp = Utils.findRequiredViewAsType(source, R.id.et_health_temp, "field 'et_health_temp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'onClick'");
    target.tv_report = Utils.castView(view, R.id.tv_report, "field 'tv_report'", TextView.class);
    view7f0904ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", CenterFlowLayout.class);
    target.tv_clock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tv_clock'", TextClock.class);
    target.et_health_beizhu = Utils.findRequiredViewAsType(source, R.id.et_health_beizhu, "field 'et_health_beizhu'", EditText.class);
    // iv_location and llt_time_save have no field; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_time_save, "method 'onClick'");
    view7f09028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is set to null before anything else, so a second call fails at once. Clearing the nine
   * fields and the six listeners removes the references between the views and the activity.
   */
  @Override
  public void unbind() {
    AddHealthRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.tv_menu = null;
    target.map_view = null;
    target.et_health_temp = null;
    target.tv_report = null;
    target.fl_layout = null;
    target.tv_clock = null;
    target.et_health_beizhu = null;

    view7f0904e9.setOnClickListener(null);
    view7f0904e9 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
    view7f090498.setOnClickListener(null);
    view7f090498 = null;
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
  }
}
