package com.briverex.kindergarten.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

/**
 * Binds MainActivity's three tabs and routes their taps to its onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tvTabParkView;

  private View tvTabMsgView;

  private View tvTabMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_park, "field 'tv_tab_park' and method 'onClick'");
    target.tv_tab_park = Utils.castView(view, R.id.tv_tab_park, "field 'tv_tab_park'", TextView.class);
    tvTabParkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_msg, "field 'tv_tab_msg' and method 'onClick'");
    target.tv_tab_msg = Utils.castView(view, R.id.tv_tab_msg, "field 'tv_tab_msg'", TextView.class);
    tvTabMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_mine, "field 'tv_tab_mine' and method 'onClick'");
    target.tv_tab_mine = Utils.castView(view, R.id.tv_tab_mine, "field 'tv_tab_mine'", TextView.class);
    tvTabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab_park = null;
    target.tv_tab_msg = null;
    target.tv_tab_mine = null;

    tvTabParkView.setOnClickListener(null);
    tvTabParkView = null;
    tvTabMsgView.setOnClickListener(null);
    tvTabMsgView = null;
    tvTabMineView.setOnClickListener(null);
    tvTabMineView = null;
  }
}
