/*
 * Binds the park fragment's views to its fields when constructed, looking up each one by id in the
 * source view. Any missing id makes the lookup fail. It also wires the new-count text to the
 * fragment's onClick through a debouncing listener. unbind reverses this: it nulls every bound
 * field and detaches the click listener, and a second call throws.
 */
package com.briverex.kindergarten.ui.park;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;

public class ParkFragment_ViewBinding implements Unbinder {
  private ParkFragment target;

  /**
   * Keeps the clicked text view so unbind can still remove its listener after the target's fields
   * are set to null.
   */
  private View view7f0904b1;

  public ParkFragment_ViewBinding(final ParkFragment target, View source) {
    this.target = target;

    View view;
    target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the error text names both uses of
    // the id.
    view = Utils.findRequiredView(source, R.id.tv_new_last_count, "field 'tv_new_last_count' and method 'onClick'");
    target.tv_new_last_count = Utils.castView(view, R.id.tv_new_last_count, "field 'tv_new_last_count'", TextView.class);
    view7f0904b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rcv_zinxun = Utils.findRequiredViewAsType(source, R.id.rcv_zinxun, "field 'rcv_zinxun'", RecyclerView.class);
    target.iv_graden_icon = Utils.findRequiredViewAsType(source, R.id.iv_graden_icon, "field 'iv_graden_icon'", ImageView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    ParkFragment target = this.target;
    // target doubles as the bound flag, and it is cleared before the fields, so a repeated unbind
    // fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_view = null;
    target.tv_new_last_count = null;
    target.srl_refresh = null;
    target.rcv_zinxun = null;
    target.iv_graden_icon = null;
    target.view_line = null;

    view7f0904b1.setOnClickListener(null);
    view7f0904b1 = null;
  }
}
