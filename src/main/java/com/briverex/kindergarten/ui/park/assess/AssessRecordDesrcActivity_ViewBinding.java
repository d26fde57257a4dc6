/*
 * Connects AssessRecordDesrcActivity's view fields and click handling to its layout. The
 * constructor looks up each view by id under a root view, casts it to the field's type, and
 * assigns it straight into the activity's fields. Missing or wrongly typed views make the Utils
 * lookups throw, naming the field. iv_menu and iv_back both get debouncing listeners that forward
 * to target.onClick. unbind reverses all of this.
 */
package com.briverex.kindergarten.ui.park.assess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.CenterFlowLayout;
import com.briverex.kindergarten.view.RootConstraintLayout;

public class AssessRecordDesrcActivity_ViewBinding implements Unbinder {
  private AssessRecordDesrcActivity target;

  private View menuView;

  private View backView;

  /**
   * With no root given, the activity window's decor view is the search root, so the content view
   * must already be set when this runs.
   */
  public AssessRecordDesrcActivity_ViewBinding(AssessRecordDesrcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssessRecordDesrcActivity_ViewBinding(final AssessRecordDesrcActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_assess_start_date = Utils.findRequiredViewAsType(source, R.id.tv_assess_start_date, "field 'tv_assess_start_date'", TextView.class);
    target.tv_assess_end_date = Utils.findRequiredViewAsType(source, R.id.tv_assess_end_date, "field 'tv_assess_end_date'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", CenterFlowLayout.class);
    // iv_menu is looked up once and kept in menuView so unbind can detach its listener; the same
    // View is also cast into the field.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onClick'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_real_attendance = Utils.findRequiredViewAsType(source, R.id.tv_real_attendance, "field 'tv_real_attendance'", TextView.class);
    target.tv_should_attendance = Utils.findRequiredViewAsType(source, R.id.tv_should_attendance, "field 'tv_should_attendance'", TextView.class);
    target.llt_home_static = Utils.findRequiredViewAsType(source, R.id.llt_home_static, "field 'llt_home_static'", LinearLayout.class);
    target.llt_big_moment = Utils.findRequiredViewAsType(source, R.id.llt_big_moment, "field 'llt_big_moment'", LinearLayout.class);
    target.llt_title_two = Utils.findRequiredViewAsType(source, R.id.llt_title_two, "field 'llt_title_two'", RootConstraintLayout.class);
    // iv_back has no field in the activity; backView exists only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AssessRecordDesrcActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_assess_start_date = null;
    target.tv_assess_end_date = null;
    target.tv_content = null;
    target.rcv_view = null;
    target.fl_layout = null;
    target.iv_menu = null;
    target.tv_real_attendance = null;
    target.tv_should_attendance = null;
    target.llt_home_static = null;
    target.llt_big_moment = null;
    target.llt_title_two = null;

    // Removing the listeners drops the anonymous classes' hold on target, and nulling the stored
    // views ends this object's own references to them.
    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
