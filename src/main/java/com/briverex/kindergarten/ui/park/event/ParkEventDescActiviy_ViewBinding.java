/*
 * Wires the views of ParkEventDescActiviy's layout into the activity's fields and sends clicks on
 * six of them to the activity's single onClick(View) handler. The constructor looks up every view
 * by id, casts it to the declared widget type and stores it on the target. It also keeps its own
 * reference to each clickable view so that the listener can be removed later. unbind() reverses
 * all of this: it nulls every target field and detaches every listener, and it may run only once
 * per binding.
 */
package com.briverex.kindergarten.ui.park.event;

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

/**
 * Holds the activity until unbind runs; a null target marks the binding as cleared.
 */
public class ParkEventDescActiviy_ViewBinding implements Unbinder {
  private ParkEventDescActiviy target;

  /**
   * Kept only so unbind can detach the click listener; the same view object is also stored in
   * target.iv_menu.
   */
  private View ivMenuView;

  private View ivMoreView;

  private View tvAppraiseView;

  private View tvCommentView;

  private View rlltCommentView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the required lookups throw IllegalStateException.
   */
  public ParkEventDescActiviy_ViewBinding(ParkEventDescActiviy target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkEventDescActiviy_ViewBinding(final ParkEventDescActiviy target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A required lookup throws IllegalStateException naming the field and method when the id is
    // absent, so a layout without iv_menu fails here instead of later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onClick'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    ivMenuView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runnable runs on
    // the main thread, so a fast double tap reaches onClick once; the activity tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.tv_autor_time = Utils.findRequiredViewAsType(source, R.id.tv_autor_time, "field 'tv_autor_time'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_event_content = Utils.findRequiredViewAsType(source, R.id.tv_event_content, "field 'tv_event_content'", TextView.class);
    target.rcv_pic = Utils.findRequiredViewAsType(source, R.id.rcv_pic, "field 'rcv_pic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'tv_appraise' and method 'onClick'");
    target.tv_appraise = Utils.castView(view, R.id.tv_appraise, "field 'tv_appraise'", TextView.class);
    tvAppraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onClick'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_appraise_title = Utils.findRequiredViewAsType(source, R.id.tv_appraise_title, "field 'tv_appraise_title'", TextView.class);
    target.rcv_comment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcv_comment'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rllt_comment, "field 'rllt_comment' and method 'onClick'");
    target.rllt_comment = Utils.castView(view, R.id.rllt_comment, "field 'rllt_comment'", RelativeLayout.class);
    rlltCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llt_appraise = Utils.findRequiredViewAsType(source, R.id.llt_appraise, "field 'llt_appraise'", LinearLayout.class);
    target.tv_appraise_desrc = Utils.findRequiredViewAsType(source, R.id.tv_appraise_desrc, "field 'tv_appraise_desrc'", TextView.class);
    target.llt_title_two = Utils.findRequiredViewAsType(source, R.id.llt_title_two, "field 'llt_title_two'", RootConstraintLayout.class);
    // iv_back has no field on the activity, so only its listener is attached, and the view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ParkEventDescActiviy target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding no longer keeps the activity reachable.
    this.target = null;

    target.tv_title = null;
    target.iv_menu = null;
    target.tv_title_name = null;
    target.tv_autor_time = null;
    target.scroll_view = null;
    target.tv_event_content = null;
    target.rcv_pic = null;
    target.iv_more = null;
    target.tv_appraise = null;
    target.tv_comment = null;
    target.tv_appraise_title = null;
    target.rcv_comment = null;
    target.et_comment = null;
    target.rllt_comment = null;
    target.llt_appraise = null;
    target.tv_appraise_desrc = null;
    target.llt_title_two = null;

    // Listeners are removed because each anonymous listener captures target; leaving them attached
    // would keep the activity referenced through its views.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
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
