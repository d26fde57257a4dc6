/*
 * Connects WorkDescActivity to its layout: each view field is looked up by id under a root view
 * and cast to its declared type. Five of those views also get click listeners that forward to
 * target.onClick, and they are kept in their own fields so unbind can detach them. unbind then
 * clears every view field and the target reference, and may run only once per binding.
 */
package com.briverex.kindergarten.ui.park.works;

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
 * Each instance serves one activity and holds the target and the clickable views until unbind.
 */
public class WorkDescActivity_ViewBinding implements Unbinder {
  private WorkDescActivity target;

  /**
   * These five fields exist so unbind can remove the listeners set in the constructor.
   */
  private View viewIvBack;

  private View viewTvComment;

  private View viewTvAppraise;

  private View viewRlltComment;

  private View viewIvMore;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's whole view tree.
   */
  public WorkDescActivity_ViewBinding(WorkDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkDescActivity_ViewBinding(final WorkDescActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type, so a layout mismatch fails at bind time instead of showing up
    // later as a null.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_director_or_class = Utils.findRequiredViewAsType(source, R.id.tv_director_or_class, "field 'tv_director_or_class'", TextView.class);
    // Views with a click handler are first fetched as a plain View, which is kept for the
    // listener, and then cast into the typed field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, which passes the
    // view to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.rcv_pic = Utils.findRequiredViewAsType(source, R.id.rcv_pic, "field 'rcv_pic'", RecyclerView.class);
    target.tv_appraise_title = Utils.findRequiredViewAsType(source, R.id.tv_appraise_title, "field 'tv_appraise_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'tv_appraise' and method 'onClick'");
    target.tv_appraise = Utils.castView(view, R.id.tv_appraise, "field 'tv_appraise'", TextView.class);
    viewTvAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onClick'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcv_comment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcv_comment'", RecyclerView.class);
    target.llt_appraise = Utils.findRequiredViewAsType(source, R.id.llt_appraise, "field 'llt_appraise'", LinearLayout.class);
    target.tv_appraise_desrc = Utils.findRequiredViewAsType(source, R.id.tv_appraise_desrc, "field 'tv_appraise_desrc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rllt_comment, "field 'rllt_comment' and method 'onClick'");
    target.rllt_comment = Utils.castView(view, R.id.rllt_comment, "field 'rllt_comment'", RelativeLayout.class);
    viewRlltComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcllt_title_five = Utils.findRequiredViewAsType(source, R.id.rcllt_title_five, "field 'rcllt_title_five'", RootConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WorkDescActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity.
    this.target = null;

    target.tv_title = null;
    target.tv_director_or_class = null;
    target.iv_back = null;
    target.tv_student_name = null;
    target.tv_time = null;
    target.scroll_view = null;
    target.rcv_pic = null;
    target.tv_appraise_title = null;
    target.tv_appraise = null;
    target.tv_comment = null;
    target.rcv_comment = null;
    target.llt_appraise = null;
    target.tv_appraise_desrc = null;
    target.iv_more = null;
    target.et_comment = null;
    target.rllt_comment = null;
    target.rcllt_title_five = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // holds.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAppraise.setOnClickListener(null);
    viewTvAppraise = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewRlltComment.setOnClickListener(null);
    viewRlltComment = null;
  }
}
