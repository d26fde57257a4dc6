/*
 * Binds LoginActivity's view fields to the views with matching ids in the decor view or a given
 * root view. It also sends taps on six views to LoginActivity.onClick through debouncing
 * listeners. unbind reverses both steps, setting the activity's fields to null and removing the
 * listeners, and it may run only once.
 */
package com.briverex.kindergarten.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * Views holding a click listener, kept so unbind can remove it; three of them also fill an
   * activity field.
   */
  private View tvCodeView;
  private View tvForgetPwdView;
  private View tvSwitchCodeView;
  private View ivBackView;
  private View tvLoginView;
  private View tvSwitchRegiestView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before this constructor
    // runs, as KinderGartenActivity does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is of another type, and the
    // quoted string names the field in that error.
    target.llt_title_one = Utils.findRequiredViewAsType(source, R.id.llt_title_one, "field 'llt_title_one'", LinearLayout.class);

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);

    target.et_pwd_code = Utils.findRequiredViewAsType(source, R.id.et_pwd_code, "field 'et_pwd_code'", EditText.class);

    // tv_code is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    // Every listener calls the same onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'onClick'");
    target.tv_forget_pwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_switch_code, "field 'tv_switch_code' and method 'onClick'");
    target.tv_switch_code = Utils.castView(view, R.id.tv_switch_code, "field 'tv_switch_code'", TextView.class);
    tvSwitchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.llt_pwd_code = Utils.findRequiredViewAsType(source, R.id.llt_pwd_code, "field 'llt_pwd_code'", LinearLayout.class);

    // iv_back, tv_login and tv_switch_regiest have no field; only their views are kept so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_switch_regiest, "method 'onClick'");
    tvSwitchRegiestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws here instead of failing on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llt_title_one = null;
    target.tv_title = null;
    target.et_phone = null;
    target.et_pwd_code = null;
    target.tv_code = null;
    target.tv_forget_pwd = null;
    target.tv_switch_code = null;
    target.llt_pwd_code = null;

    // Removing the listeners stops the views from reaching the released activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvSwitchCodeView.setOnClickListener(null);
    tvSwitchCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvSwitchRegiestView.setOnClickListener(null);
    tvSwitchRegiestView = null;
  }
}
