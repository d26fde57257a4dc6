/*
 * Looks up six views in a root view by id, stores them in the target activity's fields, and wires
 * three clickable views to the activity's single onClick. The one-argument constructor searches
 * the window's decor view, so the activity's layout must already be set. unbind reverses the work:
 * it clears the fields, detaches the listeners, and refuses a second call.
 */
package com.briverex.kindergarten.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class RegiestActivity_ViewBinding implements Unbinder {
  private RegiestActivity target;

  /**
   * Kept only so unbind can detach the tv_code listener; the same view also ends up in
   * target.tv_code.
   */
  private View view7f090460;

  private View view7f090495;

  private View view7f0901f2;

  @UiThread
  public RegiestActivity_ViewBinding(RegiestActivity target) {
    // Searches the whole window, so a missing or mistyped id fails here rather than later at first
    // use.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegiestActivity_ViewBinding(final RegiestActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_setting_pwd = Utils.findRequiredViewAsType(source, R.id.et_setting_pwd, "field 'et_setting_pwd'", EditText.class);
    target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // Looked up once as a plain View, then cast, because tv_code is both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    view7f090460 = view;
    // Rapid repeat clicks are filtered by the listener before target.onClick sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_login and iv_back get no field on the target; onClick has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view7f090495 = view;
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
  @CallSuper
  public void unbind() {
    RegiestActivity target = this.target;
    // target is nulled just below, so a second call lands here and throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_phone = null;
    target.et_setting_pwd = null;
    target.et_confirm_pwd = null;
    target.et_code = null;
    target.tv_code = null;

    // The anonymous listeners capture target, so they are detached before the references are
    // dropped.
    view7f090460.setOnClickListener(null);
    view7f090460 = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
  }
}
