/*
 * Binds MakeQrCodeActivity's title and QR image views into the activity's fields, and routes
 * clicks on the back button and the two picture actions to its single onClick through debounced
 * listeners. Each clickable view is also kept in a private field so that unbind can later detach
 * its listener and clear every reference.
 */
package com.briverex.kindergarten.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class MakeQrCodeActivity_ViewBinding implements Unbinder {
  private MakeQrCodeActivity target;

  private View ivBack, tvSavePic, tvWxPic;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view; otherwise findRequiredView throws because the ids are not yet in the hierarchy.
   */
  public MakeQrCodeActivity_ViewBinding(MakeQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeQrCodeActivity_ViewBinding(final MakeQrCodeActivity target, View view) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(view, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    View clickView;
    clickView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
    ivBack = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.tv_save_pic, "method 'onClick'");
    tvSavePic = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.tv_wx_pic, "method 'onClick'");
    tvWxPic = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MakeQrCodeActivity target = this.target;
    // The target is nulled before anything else, so a second unbind call fails here instead of
    // calling methods on already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_qr_code = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
    tvSavePic.setOnClickListener(null);
    tvSavePic = null;
    tvWxPic.setOnClickListener(null);
    tvWxPic = null;
  }
}
