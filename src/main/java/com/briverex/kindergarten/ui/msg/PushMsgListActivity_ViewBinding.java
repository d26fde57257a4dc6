/*
 * Binds PushMsgListActivity's RecyclerView, SmartRefreshLayout and title TextView from the layout
 * by id, and sends back-button clicks to its onClick through a debounced listener. unbind reverses
 * all of this and may run only once.
 */
package com.briverex.kindergarten.ui.msg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;

public class PushMsgListActivity_ViewBinding implements Unbinder {
  private PushMsgListActivity target;

  private View viewIvBack;

  /**
   * Uses the window's decor view as the root for the id lookups.
   */
  @UiThread
  public PushMsgListActivity_ViewBinding(PushMsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushMsgListActivity_ViewBinding(final PushMsgListActivity target, View source) {
    this.target = target;

    View view;
    target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMsgListActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_view = null;
    target.srf_refresh = null;
    target.tv_title = null;

    // Removing the listener drops the view's reference to it, and through it to the activity the
    // listener captures.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
