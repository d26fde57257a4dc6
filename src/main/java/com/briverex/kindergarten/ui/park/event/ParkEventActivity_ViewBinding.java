/*
 * Binds ParkEventActivity's views by resource id into its fields. Taps on the back, menu, all and
 * followed views go to its onClick through debounced listeners. The constructor that takes only
 * the activity binds against the window's decor view. unbind clears every bound field and detaches
 * the four listeners, and a second call to it throws IllegalStateException.
 */
package com.briverex.kindergarten.ui.park.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;

public class ParkEventActivity_ViewBinding implements Unbinder {
  private ParkEventActivity target;

  /**
   * Views that carry click listeners are kept so that unbind can detach those listeners.
   */
  private View ivBackView;

  private View tvMenuView;

  private View tvAllView;

  private View tvGuanzhuView;

  public ParkEventActivity_ViewBinding(ParkEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkEventActivity_ViewBinding(final ParkEventActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing from the layout or the view has another type, and
    // the error names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    this.ivBackView = view;
    // The debouncing listener drops repeat taps that come in quick succession, so onClick does not
    // run twice for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    this.tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    this.tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu' and method 'onClick'");
    target.tv_guanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'", TextView.class);
    this.tvGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
    target.llt_title_menu = Utils.findRequiredViewAsType(source, R.id.llt_title_menu, "field 'llt_title_menu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParkEventActivity target = this.target;
    // target is set to null right after this check, which makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.rcv_content = null;
    target.tv_menu = null;
    target.tv_all = null;
    target.tv_guanzhu = null;
    target.srf_refresh = null;
    target.llt_title_menu = null;

    this.ivBackView.setOnClickListener(null);
    this.ivBackView = null;
    this.tvMenuView.setOnClickListener(null);
    this.tvMenuView = null;
    this.tvAllView.setOnClickListener(null);
    this.tvAllView = null;
    this.tvGuanzhuView.setOnClickListener(null);
    this.tvGuanzhuView = null;
  }
}
