/*
 * Connects BigMomentActivity's layout to its fields. Eight views are looked up, cast and stored on
 * the activity, including a TabLayout, an MScrollView, two RecyclerViews and a SmartRefreshLayout.
 * Three views get debounced listeners that forward to the activity's onClick. unbind undoes both
 * steps once and throws if it is called again.
 */
package com.briverex.kindergarten.ui.park.growth.moment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.MScrollView;

public class BigMomentActivity_ViewBinding implements Unbinder {
  private BigMomentActivity target;

  private View rlltCommentView;

  /**
   * ivBackView and tvMenuView are the only references to those views, and they are kept for
   * removing listeners.
   */
  private View ivBackView;

  private View tvMenuView;

  public BigMomentActivity_ViewBinding(BigMomentActivity target) {
    // The window's decor view is searched, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public BigMomentActivity_ViewBinding(final BigMomentActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    // castView checks that the found view is an MScrollView, so the layout must declare that class
    // for scroll_view or binding fails.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", MScrollView.class);
    target.rcv_children_name = Utils.findRequiredViewAsType(source, R.id.rcv_children_name, "field 'rcv_children_name'", RecyclerView.class);
    target.rcv_context = Utils.findRequiredViewAsType(source, R.id.rcv_context, "field 'rcv_context'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // rllt_comment is both a field and a click target, so the single found view is cast for the
    // field and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.rllt_comment, "field 'rllt_comment' and method 'onClick'");
    target.rllt_comment = Utils.castView(view, R.id.rllt_comment, "field 'rllt_comment'", RelativeLayout.class);
    rlltCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // srf_refresh must be a SmartRefreshLayout in the layout, or the cast fails when the binding
    // is made.
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_menu, like iv_back, gets only a listener with no activity field, so the debounced tap
    // reaches onClick with this view as its only identifier.
    view = Utils.findRequiredView(source, R.id.tv_menu, "method 'onClick'");
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read and cleared first, so a second unbind throws.
    BigMomentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
    target.tab_layout = null;
    target.scroll_view = null;
    target.rcv_children_name = null;
    target.rcv_context = null;
    target.et_comment = null;
    target.rllt_comment = null;
    target.srf_refresh = null;

    // Removing the listeners ends their capture of the activity, so views that outlive it no
    // longer keep it reachable.
    rlltCommentView.setOnClickListener(null);
    rlltCommentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
  }
}
