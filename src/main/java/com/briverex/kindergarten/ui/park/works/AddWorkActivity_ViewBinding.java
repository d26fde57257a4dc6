/*
 * Connects AddWorkActivity's view fields and click handling to its layout. The constructor looks
 * up six views by id and assigns them to the activity's fields. It then attaches a debouncing
 * click listener to each of five clickable views, and every listener forwards to target.onClick.
 * unbind reverses all of this once, clearing the fields and detaching the listeners.
 */
package com.briverex.kindergarten.ui.park.works;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class AddWorkActivity_ViewBinding implements Unbinder {
  private AddWorkActivity target;

  private View view7f0901f2;

  private View view7f090269;

  private View view7f090293;

  private View view7f09028a;

  private View view7f0904d1;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AddWorkActivity_ViewBinding(AddWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWorkActivity_ViewBinding(final AddWorkActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the given field when the id is
    // absent from the layout or the view has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.et_work_theme = Utils.findRequiredViewAsType(source, R.id.et_work_theme, "field 'et_work_theme'", EditText.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.rcv_pic = Utils.findRequiredViewAsType(source, R.id.rcv_pic, "field 'rcv_pic'", RecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Each clickable view is kept in a field so unbind can detach its listener.
    // DebouncingOnClickListener ignores rapid repeat taps before calling doClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_work_type, "method 'onClick'");
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_class, "method 'onClick'");
    view7f090269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_time, "method 'onClick'");
    view7f09028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view7f0904d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is nulled first, so a second call throws instead of touching cleared views. The
   * activity's fields and the listeners are then released so the views no longer refer to the
   * activity.
   */
  @Override
  public void unbind() {
    AddWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_class = null;
    target.et_work_theme = null;
    target.tv_type = null;
    target.rcv_pic = null;
    target.tv_time = null;

    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
    view7f0904d1.setOnClickListener(null);
    view7f0904d1 = null;
  }
}
