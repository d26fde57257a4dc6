/*
 * Binds AssessRecordActivity's five view fields from a root view and sends taps on the title, menu
 * and back views to its onClick through debouncing listeners. The one-argument constructor uses
 * the window's decor view as the root. unbind nulls the fields, removes the three click listeners
 * and can run only once.
 */
package com.briverex.kindergarten.ui.park.assess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;

public class AssessRecordActivity_ViewBinding implements Unbinder {
  private AssessRecordActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewTvTitle;

  private View viewTvMenu;

  private View viewIvBack;

  public AssessRecordActivity_ViewBinding(AssessRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssessRecordActivity_ViewBinding(final AssessRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field in that error.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    viewTvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AssessRecordActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcv_content = null;
    target.tv_menu = null;
    target.srf_refresh = null;
    target.iv_back = null;

    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewTvMenu.setOnClickListener(null);
    viewTvMenu = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
