/*
 * Binds AddBigMonmentActivity's layout to its fields. The constructor finds eleven views in the
 * source, casts them to their field types and stores them on the activity. It sets a debounced
 * listener on four views, and all four call the activity's onClick. unbind clears the fields and
 * the listeners once, and it throws on a repeat call.
 */
package com.briverex.kindergarten.ui.park.growth.moment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.CenterFlowLayout;

public class AddBigMonmentActivity_ViewBinding implements Unbinder {
  private AddBigMonmentActivity target;

  private View tvRecordDateView;

  private View ivChooseView;

  /**
   * iv_back and tv_save have no field on the activity, so these references exist only so unbind
   * can detach their listeners.
   */
  private View ivBackView;

  private View tvSaveView;

  public AddBigMonmentActivity_ViewBinding(AddBigMonmentActivity target) {
    // The decor view is searched, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public AddBigMonmentActivity_ViewBinding(final AddBigMonmentActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.llt_child_name = Utils.findRequiredViewAsType(source, R.id.llt_child_name, "field 'llt_child_name'", LinearLayout.class);
    // view_line is stored as a plain View, so no cast and no type check happen for it.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.cb_box = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cb_box'", CheckBox.class);
    target.et_content_tag = Utils.findRequiredViewAsType(source, R.id.et_content_tag, "field 'et_content_tag'", EditText.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", CenterFlowLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
    // The view is looked up once and cast for the field, and its uncast reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_record_date, "field 'tv_record_date' and method 'onClick'");
    target.tv_record_date = Utils.castView(view, R.id.tv_record_date, "field 'tv_record_date'", TextView.class);
    tvRecordDateView = view;
    // The debounced listener forwards to the shared onClick, which receives the clicked view as
    // the only way to tell the four targets apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_child_name = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'et_child_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onClick'");
    target.iv_choose = Utils.castView(view, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    ivChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means a repeat unbind finds it null and throws.
    AddBigMonmentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
    target.llt_child_name = null;
    target.view_line = null;
    target.cb_box = null;
    target.et_content_tag = null;
    target.fl_layout = null;
    target.et_content = null;
    target.rcv_view = null;
    target.tv_record_date = null;
    target.et_child_name = null;
    target.iv_choose = null;

    // Listeners capture target, so they are cleared to release the activity from views that may
    // outlive it.
    tvRecordDateView.setOnClickListener(null);
    tvRecordDateView = null;
    ivChooseView.setOnClickListener(null);
    ivChooseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
