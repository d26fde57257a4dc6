/*
 * Binds WorksWallActivity's title, back button, list, menu icon, label and refresh layout from a
 * view tree. Taps on the back button go through a debouncing listener to the activity's onClick.
 * unbind nulls every bound field, detaches that listener, and throws if it is called a second
 * time.
 */
package com.briverex.kindergarten.ui.park.works;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;

/**
 * Binds the views of WorksWallActivity and routes the back tap to its onClick.
 */
public class WorksWallActivity_ViewBinding implements Unbinder {
  private WorksWallActivity target;

  private View ivBackView;

  public WorksWallActivity_ViewBinding(WorksWallActivity target) {
    // When no root is given, the activity window's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WorksWallActivity_ViewBinding(final WorksWallActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The back button is both a field and a click target. One lookup is cast into the field and
    // also kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", RecyclerView.class);
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    target.tv_director_or_class = Utils.findRequiredViewAsType(source, R.id.tv_director_or_class, "field 'tv_director_or_class'", TextView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorksWallActivity target = this.target;
    // The first unbind sets target to null, so any later call stops here before touching the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.rcv_content = null;
    target.iv_menu = null;
    target.tv_director_or_class = null;
    target.srf_refresh = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, so
    // this view no longer keeps the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
