/*
 * Wires HomeRecordDesActivity's layout to its fields. The constructor looks up eighteen views in
 * the given source view, casts each one to its declared type and stores it on the activity. It
 * also attaches a debounced click listener to five views, and each of those listeners forwards to
 * the activity's single onClick. unbind reverses both steps exactly once, and a second call
 * throws.
 */
package com.briverex.kindergarten.ui.park.growth.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.RootConstraintLayout;

public class HomeRecordDesActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private HomeRecordDesActivity target;

  /**
   * Click-bound views are kept only so unbind can remove their listeners; iv_back has no field on
   * the activity, so ivBackView is the binding's only reference to it.
   */
  private View ivMenuView;

  private View tvAppraiseView;

  private View tvCommentView;

  private View rlltCommentView;

  private View ivBackView;

  /**
   * This form searches the whole window's decor view, so the content view must already be set,
   * otherwise every required lookup fails.
   */
  public HomeRecordDesActivity_ViewBinding(HomeRecordDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException with the description string when the id is
   * absent, and castView throws when the view has another type, so a layout that lacks one of
   * these ids fails here rather than later through a null field.
   */
  public HomeRecordDesActivity_ViewBinding(final HomeRecordDesActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View, cast for
    // the field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onClick'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    ivMenuView = view;
    // The debounce drops rapid repeat taps; every listener here passes the clicked view to the
    // same onClick, which can tell the five sources apart only by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.rcv_pic = Utils.findRequiredViewAsType(source, R.id.rcv_pic, "field 'rcv_pic'", RecyclerView.class);
    target.tv_autor_time = Utils.findRequiredViewAsType(source, R.id.tv_autor_time, "field 'tv_autor_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'tv_appraise' and method 'onClick'");
    target.tv_appraise = Utils.castView(view, R.id.tv_appraise, "field 'tv_appraise'", TextView.class);
    tvAppraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onClick'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.iv_appraise_icon = Utils.findRequiredViewAsType(source, R.id.iv_appraise_icon, "field 'iv_appraise_icon'", ImageView.class);
    target.tv_appraise_desrc = Utils.findRequiredViewAsType(source, R.id.tv_appraise_desrc, "field 'tv_appraise_desrc'", TextView.class);
    target.iv_comment_icon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'iv_comment_icon'", ImageView.class);
    target.rcv_comment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcv_comment'", RecyclerView.class);
    target.llt_appraise = Utils.findRequiredViewAsType(source, R.id.llt_appraise, "field 'llt_appraise'", LinearLayout.class);
    target.llt_comment = Utils.findRequiredViewAsType(source, R.id.llt_comment, "field 'llt_comment'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rllt_comment, "field 'rllt_comment' and method 'onClick'");
    target.rllt_comment = Utils.castView(view, R.id.rllt_comment, "field 'rllt_comment'", RelativeLayout.class);
    rlltCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llt_title_two = Utils.findRequiredViewAsType(source, R.id.llt_title_two, "field 'llt_title_two'", RootConstraintLayout.class);
    // iv_back needs only its click handler, so it is bound without a cast or an activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared before anything else, so a second unbind reaches the null
    // check and throws instead of repeating the work.
    HomeRecordDesActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to the views, while the views stay in the
    // layout.
    target.tv_title = null;
    target.iv_menu = null;
    target.tv_date = null;
    target.tv_week = null;
    target.rcv_pic = null;
    target.tv_autor_time = null;
    target.tv_appraise = null;
    target.tv_comment = null;
    target.scroll_view = null;
    target.iv_appraise_icon = null;
    target.tv_appraise_desrc = null;
    target.iv_comment_icon = null;
    target.rcv_comment = null;
    target.llt_appraise = null;
    target.llt_comment = null;
    target.et_comment = null;
    target.rllt_comment = null;
    target.llt_title_two = null;

    // Each anonymous listener captures target, so leaving a listener set would keep the activity
    // reachable from any view that outlives it.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    tvAppraiseView.setOnClickListener(null);
    tvAppraiseView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    rlltCommentView.setOnClickListener(null);
    rlltCommentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
