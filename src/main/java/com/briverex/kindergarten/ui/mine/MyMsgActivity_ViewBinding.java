/*
 * Connects MyMsgActivity to its layout: the constructor looks up each required view by id, assigns
 * it to the activity's field with a type check, and gives layout_head, iv_delete, tv_save and
 * iv_back a DebouncingOnClickListener that forwards to the activity's onClick. References to those
 * four clickable views are kept here so unbind can detach their listeners and null every bound
 * field. Unbind may run only once per binding.
 */
package com.briverex.kindergarten.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class MyMsgActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is what marks the binding as cleared.
   */
  private MyMsgActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners; tv_save and
   * iv_back have no activity field, so these are their only references.
   */
  private View view7f09024a;

  private View view7f090205;

  private View view7f0904d1;

  private View view7f0901f2;

  public MyMsgActivity_ViewBinding(MyMsgActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_head_icon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'iv_head_icon'", ImageView.class);
    // The lookup text names both the field and onClick so a missing view reports both uses; the
    // same view is then cast for the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.layout_head, "field 'layout_head' and method 'onClick'");
    target.layout_head = Utils.castView(view, R.id.layout_head, "field 'layout_head'", RelativeLayout.class);
    view7f09024a = view;
    // The debouncing listener drops further clicks in quick succession, so a fast double tap on
    // save does not start two save chains.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // view_nick is kept as a plain View with no cast, since the activity only changes its
    // visibility.
    target.view_nick = Utils.findRequiredView(source, R.id.view_nick, "field 'view_nick'");
    target.tv_nick_title = Utils.findRequiredViewAsType(source, R.id.tv_nick_title, "field 'tv_nick_title'", TextView.class);
    target.et_nick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'et_nick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view7f090205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_name_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tv_name_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view7f0904d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyMsgActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_head_icon = null;
    target.layout_head = null;
    target.view_nick = null;
    target.tv_nick_title = null;
    target.et_nick = null;
    target.iv_delete = null;
    target.tv_account = null;
    target.tv_name_title = null;
    target.tv_name = null;
    target.tv_identity = null;
    target.tv_school = null;
    target.tv_class = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f090205.setOnClickListener(null);
    view7f090205 = null;
    view7f0904d1.setOnClickListener(null);
    view7f0904d1 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
  }
}
