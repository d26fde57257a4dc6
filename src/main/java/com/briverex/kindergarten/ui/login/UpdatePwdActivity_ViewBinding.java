/*
 * Finds the reset screen's six views by id in a root view, assigns them to the activity, and
 * routes clicks on tv_code, tv_login and iv_back through debouncing listeners into the activity's
 * onClick. Without a root, the window's decor view is searched, so the content view must be set
 * first. unbind clears the fields, removes the listeners, and throws if bindings are already
 * cleared.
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

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * Held so unbind can clear this view's listener; the view is also assigned to target.tv_code.
   */
  private View view7f090460;

  private View view7f090495;

  private View view7f0901f2;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Any required id absent from the current layout makes this lookup fail immediately.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_setting_pwd = Utils.findRequiredViewAsType(source, R.id.et_setting_pwd, "field 'et_setting_pwd'", EditText.class);
    target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // A single lookup serves two roles: the cast result becomes a field, and the same view gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    view7f090460 = view;
    // Quick successive clicks are dropped before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No field is stored for tv_login or iv_back; onClick branches on the view id to handle them.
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
    UpdatePwdActivity target = this.target;
    // this.target is cleared next, which is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_phone = null;
    target.et_setting_pwd = null;
    target.et_confirm_pwd = null;
    target.et_code = null;
    target.tv_code = null;

    // Each listener holds the activity through target, so it is removed before the view reference
    // is dropped.
    view7f090460.setOnClickListener(null);
    view7f090460 = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
  }
}
