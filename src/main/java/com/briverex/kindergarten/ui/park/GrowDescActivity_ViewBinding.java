/*
 * Binds the views of a GrowDescActivity layout onto the activity's fields and sends clicks on six
 * of those views to the activity's single onClick method. The constructor finds each view by id
 * under the source view and casts it to the field's type. For each clickable view, it keeps the
 * view in a private field and attaches a debouncing listener. unbind reverses this by nulling the
 * target's view fields and detaching every listener it set, and it may run only once per binding.
 */
package com.briverex.kindergarten.ui.park;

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
import com.briverex.kindergarten.view.FlowLayout;
import com.briverex.kindergarten.view.RootConstraintLayout;

public class GrowDescActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bindings are live. It is set to null in unbind, which lets a second
   * unbind call detect that the bindings are already cleared.
   */
  private GrowDescActivity target;

  /**
   * Each of the six view fields below keeps a view that was given a click listener, so unbind can
   * detach it later. The field holding iv_back's view is the only reference this class keeps to
   * that view.
   */
  private View view7f090215;

  private View view7f090217;

  private View view7f09043b;

  private View view7f090462;

  private View view7f090389;

  private View view7f0901f2;

  /**
   * Searches from the window's decor view, so the activity's content must already be set before
   * this call. Otherwise the first required lookup throws.
   */
  public GrowDescActivity_ViewBinding(GrowDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, makes the Utils helpers
   * throw, and the quoted description names the field or method in the error message.
   */
  public GrowDescActivity_ViewBinding(final GrowDescActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Clickable views are fetched as a plain View first, so the same instance can be cast into the
    // field and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onClick'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    view7f090215 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been re-enabled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.rcv_pic = Utils.findRequiredViewAsType(source, R.id.rcv_pic, "field 'rcv_pic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.tv_autor_time = Utils.findRequiredViewAsType(source, R.id.tv_autor_time, "field 'tv_autor_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'tv_appraise' and method 'onClick'");
    target.tv_appraise = Utils.castView(view, R.id.tv_appraise, "field 'tv_appraise'", TextView.class);
    view7f09043b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onClick'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    view7f090462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_layour = Utils.findRequiredViewAsType(source, R.id.fl_layour, "field 'fl_layour'", FlowLayout.class);
    target.iv_appraise_icon = Utils.findRequiredViewAsType(source, R.id.iv_appraise_icon, "field 'iv_appraise_icon'", ImageView.class);
    target.tv_appraise_desrc = Utils.findRequiredViewAsType(source, R.id.tv_appraise_desrc, "field 'tv_appraise_desrc'", TextView.class);
    target.iv_comment_icon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'iv_comment_icon'", ImageView.class);
    target.rcv_comment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcv_comment'", RecyclerView.class);
    target.llt_title_two = Utils.findRequiredViewAsType(source, R.id.llt_title_two, "field 'llt_title_two'", RootConstraintLayout.class);
    target.llt_appraise = Utils.findRequiredViewAsType(source, R.id.llt_appraise, "field 'llt_appraise'", LinearLayout.class);
    target.llt_comment = Utils.findRequiredViewAsType(source, R.id.llt_comment, "field 'llt_comment'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rllt_comment, "field 'rllt_comment' and method 'onClick'");
    target.rllt_comment = Utils.castView(view, R.id.rllt_comment, "field 'rllt_comment'", RelativeLayout.class);
    view7f090389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is bound only for its click. No field on the target receives it, so the only
    // reference kept is the private field used by unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before any other step makes a repeated
    // unbind throw instead of running twice.
    GrowDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_menu = null;
    target.scroll_view = null;
    target.tv_date = null;
    target.tv_week = null;
    target.rcv_pic = null;
    target.iv_more = null;
    target.tv_title_name = null;
    target.tv_autor_time = null;
    target.tv_appraise = null;
    target.tv_comment = null;
    target.fl_layour = null;
    target.iv_appraise_icon = null;
    target.tv_appraise_desrc = null;
    target.iv_comment_icon = null;
    target.rcv_comment = null;
    target.llt_title_two = null;
    target.llt_appraise = null;
    target.llt_comment = null;
    target.et_comment = null;
    target.rllt_comment = null;

    // Clearing each listener drops the anonymous listener objects, which hold the activity through
    // their captured target.
    view7f090215.setOnClickListener(null);
    view7f090215 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f09043b.setOnClickListener(null);
    view7f09043b = null;
    view7f090462.setOnClickListener(null);
    view7f090462 = null;
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
  }
}
