/*
 * Wires MineFragment to its layout. It looks up each required view by id, stores the widgets the
 * fragment reads in its fields, and attaches a debounced listener to each tappable view that
 * forwards the tap to MineFragment.onClick. Some views are field-only, some are click-only, and
 * some are both; every view with a listener is also kept in a private field so that unbind can
 * detach it. unbind may be called only once; it clears the fragment's view fields and all
 * listeners, and a second call throws.
 */
package com.briverex.kindergarten.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Lists only the views that received a click listener, so unbind can reach them. Views bound
   * purely as fields are not listed.
   */
  private View ivQrCode, tvMenuNameParent, tvMsgStatusParent, tvMsgStatusOne, tvMsgStatusTwo,
      tvMsgStatusFour, clltHeadInfo, tvMenuNameOne, tvMenuNameTwo, tvMenuNameThree, tvMsgStatusThree,
      tvMenuNameFour, tvMsgStatusFive, tvExit;

  /**
   * There is no decor-view overload, so the caller must pass the fragment's own inflated root. Any
   * id missing from it makes the lookup throw, with the description string naming the field or
   * method.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.iv_head_icon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'iv_head_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_introduction = Utils.findRequiredViewAsType(source, R.id.tv_user_introduction, "field 'tv_user_introduction'", TextView.class);
    target.iv_next_icon = Utils.findRequiredViewAsType(source, R.id.iv_next_icon, "field 'iv_next_icon'", ImageView.class);
    View clickView;
    // A view that is both a field and a click target is looked up once as a plain View. castView
    // then checks its widget type and throws if the layout uses a different class.
    clickView = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'iv_qr_code' and method 'onClick'");
    target.iv_qr_code = Utils.castView(clickView, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    ivQrCode = clickView;
    // DebouncingOnClickListener shares one enabled flag across all its instances. A second tap on
    // any bound view is dropped until the main thread re-enables that flag.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Kept as a plain View, because the fragment only changes its visibility.
    target.view_line_parent = Utils.findRequiredView(source, R.id.view_line_parent, "field 'view_line_parent'");
    clickView = Utils.findRequiredView(source, R.id.tv_menu_name_parent, "field 'tv_menu_name_parent' and method 'onClick'");
    target.tv_menu_name_parent = Utils.castView(clickView, R.id.tv_menu_name_parent, "field 'tv_menu_name_parent'", TextView.class);
    tvMenuNameParent = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_msg_status_parent, "field 'tv_msg_status_parent' and method 'onClick'");
    target.tv_msg_status_parent = Utils.castView(clickView, R.id.tv_msg_status_parent, "field 'tv_msg_status_parent'", TextView.class);
    tvMsgStatusParent = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_msg_status_one, "field 'tv_msg_status_one' and method 'onClick'");
    target.tv_msg_status_one = Utils.castView(clickView, R.id.tv_msg_status_one, "field 'tv_msg_status_one'", TextView.class);
    tvMsgStatusOne = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_msg_status_two, "field 'tv_msg_status_two' and method 'onClick'");
    target.tv_msg_status_two = Utils.castView(clickView, R.id.tv_msg_status_two, "field 'tv_msg_status_two'", TextView.class);
    tvMsgStatusTwo = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_msg_status_four, "field 'tv_msg_status_four' and method 'onClick'");
    target.tv_msg_status_four = Utils.castView(clickView, R.id.tv_msg_status_four, "field 'tv_msg_status_four'", TextView.class);
    tvMsgStatusFour = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only; tapping it does not reach onClick.
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    // From here on, views are click-only. The fragment has no fields for them and tells them apart
    // only by v.getId() in onClick.
    clickView = Utils.findRequiredView(source, R.id.cllt_head_info, "method 'onClick'");
    clltHeadInfo = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_menu_name_one, "method 'onClick'");
    tvMenuNameOne = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_menu_name_two, "method 'onClick'");
    tvMenuNameTwo = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_menu_name_three, "method 'onClick'");
    tvMenuNameThree = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_msg_status_three, "method 'onClick'");
    tvMsgStatusThree = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_menu_name_four, "method 'onClick'");
    tvMenuNameFour = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // In the fifth row, only tv_msg_status_five gets a listener here, so it is the view that
    // reaches the camera-permission case of onClick.
    clickView = Utils.findRequiredView(source, R.id.tv_msg_status_five, "method 'onClick'");
    tvMsgStatusFive = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExit = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and then nulled first. A repeated unbind therefore throws instead of
    // working on cleared fields.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after unbind.
    target.iv_head_icon = null;
    target.tv_user_name = null;
    target.tv_user_introduction = null;
    target.iv_next_icon = null;
    target.iv_qr_code = null;
    target.view_line_parent = null;
    target.tv_menu_name_parent = null;
    target.tv_msg_status_parent = null;
    target.tv_msg_status_one = null;
    target.tv_msg_status_two = null;
    target.tv_msg_status_four = null;
    target.iv_face = null;

    // Each listener is removed before its field is nulled, because the anonymous listener captures
    // the fragment.
    ivQrCode.setOnClickListener(null);
    ivQrCode = null;
    tvMenuNameParent.setOnClickListener(null);
    tvMenuNameParent = null;
    tvMsgStatusParent.setOnClickListener(null);
    tvMsgStatusParent = null;
    tvMsgStatusOne.setOnClickListener(null);
    tvMsgStatusOne = null;
    tvMsgStatusTwo.setOnClickListener(null);
    tvMsgStatusTwo = null;
    tvMsgStatusFour.setOnClickListener(null);
    tvMsgStatusFour = null;
    clltHeadInfo.setOnClickListener(null);
    clltHeadInfo = null;
    tvMenuNameOne.setOnClickListener(null);
    tvMenuNameOne = null;
    tvMenuNameTwo.setOnClickListener(null);
    tvMenuNameTwo = null;
    tvMenuNameThree.setOnClickListener(null);
    tvMenuNameThree = null;
    tvMsgStatusThree.setOnClickListener(null);
    tvMsgStatusThree = null;
    tvMenuNameFour.setOnClickListener(null);
    tvMenuNameFour = null;
    tvMsgStatusFive.setOnClickListener(null);
    tvMsgStatusFive = null;
    tvExit.setOnClickListener(null);
    tvExit = null;
  }
}
