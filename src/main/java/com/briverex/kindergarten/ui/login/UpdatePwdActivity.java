/*
 * Password-reset screen: it reads a phone number, a new password typed twice and a verification
 * code, validates them, and calls the server. onClick handles three views. The code button checks
 * the phone, starts a 60-second countdown on tv_code and requests a code. The submit button runs a
 * chain of checks and then requestReset. On success the activity hands the phone and password back
 * to its caller and closes. mCountTimer is created lazily, reused across taps, and cancelled in
 * onDestroy.
 */
package com.briverex.kindergarten.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.config.AccountValidatorUtils;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.tools.CountTimer;
import com.briverex.kindergarten.tools.FastClickCheck;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

/**
 * 重制密码页面
 */
public class UpdatePwdActivity extends KinderGartenActivity {

    /**
     * These package-private fields are filled and cleared by UpdatePwdActivity_ViewBinding, so a
     * rename must be made there too.
     */
    TextView tv_title;
    EditText et_phone;
    EditText et_setting_pwd;
    EditText et_confirm_pwd;
    EditText et_code;
    TextView tv_code;
    /**
     * Null until the first code request, and null again after onDestroy.
     */
    CountTimer mCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tv_title is read right after super.onCreate, so the view fields must be bound by then.
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_reset_pwd));
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the countdown from updating tv_code after the screen is gone.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 获取验证码网络请求
     */
    private void requestCode(String phone) {
        // The response body is never read; only which callback runs decides the toast.
        UserApi.getVerify(phone, new CustomObserver<BaseResBean<LoginResBean>>(this) {
            @Override
            public void onFinish() {
                //结束时执行
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String msg, BaseResBean<LoginResBean> bean) {
                //返回失败执行
                ToastUtils.showToast(UpdatePwdActivity.this, msg);
            }

            @Override
            public void onSuccess(BaseResBean<LoginResBean> res) {
                //返回成功执行
                ToastUtils.showToast(UpdatePwdActivity.this, ResourceHelper.getInstance(UpdatePwdActivity.this).getString2(R.string.text_loading_four));
            }
        });
    }

    /**
     * 重制密码网络请求
     */
    private void requestReset(final String phone, final String pwd, String code, String type) {
        // The dialog shown here is dismissed in onFinish below.
        DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_loading_two));
        // The observer is a raw CustomObserver, so its callbacks receive plain Object values.
        UserApi.forgetPwd(phone, pwd, code, type, new CustomObserver(this) {


            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String msg, Object o) {
                ToastUtils.showToast(UpdatePwdActivity.this, msg);
            }

            @Override
            public void onSuccess(Object res) {
                //返回成功执行
                ToastUtils.showToast(UpdatePwdActivity.this, ResourceHelper.getInstance(UpdatePwdActivity.this).getString2(R.string.text_loading_three));
                // phone and pwd are final so this callback can read them; the caller receives them
                // under "phone" and "pwd" with result code 1001.
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                intent.putExtra("pwd", pwd);
                UpdatePwdActivity.this.setResult(1001, intent);
                UpdatePwdActivity.this.finish();
            }
        });
    }

    @Override
    protected void reciverMesssage(EventBean bean) {

    }

    public void onClick(View v) {
        FastClickCheck.check(v);
        // All four inputs are read on every click, back included, because this happens before the
        // id branch.
        String phone = et_phone.getText().toString();
        String pwd = et_setting_pwd.getText().toString();
        String pwdConfirm = et_confirm_pwd.getText().toString();
        String code = et_code.getText().toString();
        int i = v.getId();
        if (i == R.id.iv_back) {
            this.finish();
        } else if (i == R.id.tv_code) {
            if (!AccountValidatorUtils.isMobile(phone)) {
                ToastUtils.showToast(UpdatePwdActivity.this, ResourceHelper.getInstance(UpdatePwdActivity.this).getString2(R.string.text_phone_hint));
                return;
            }
            // The first tap builds a 60000 ms timer ticking every 1000 ms, which is 60 ticks,
            // shown on tv_code. Later taps call onFinish first and then start again on the same
            // timer.
            if (mCountTimer == null) {
                mCountTimer = new CountTimer(this, 60000, 1000);
                mCountTimer.setView(tv_code);
            } else {
                if (mCountTimer != null) {
                    mCountTimer.onFinish();
                }
            }
            // The countdown starts before the request is sent, so it runs even if the request
            // fails.
            mCountTimer.start();
            requestCode(phone);

        } else if (i == R.id.tv_login) {
            // Checks stop at the first failure and show one toast: phone, password, confirmation,
            // equality, then code. For example, two passwords that each pass isPassword but differ
            // stop at text_pwd_error.
            if (!AccountValidatorUtils.isMobile(phone)) {
                ToastUtils.showToast(UpdatePwdActivity.this, ResourceHelper.getInstance(UpdatePwdActivity.this).getString2(R.string.text_phone_hint));
                return;
            }
            if (!AccountValidatorUtils.isPassword(pwd)) {
                ToastUtils.showToast(UpdatePwdActivity.this, ResourceHelper.getInstance(UpdatePwdActivity.this).getString2(R.string.text_setting_pwd_tip));
                return;
            }
            if (!AccountValidatorUtils.isPassword(pwdConfirm)) {
                ToastUtils.showToast(UpdatePwdActivity.this, ResourceHelper.getInstance(UpdatePwdActivity.this).getString2(R.string.text_confirm_pwd_tip));
                return;
            }
            // Both values are non-null strings here, so this is a plain content comparison.
            if (!TextUtils.equals(pwd, pwdConfirm)) {
                ToastUtils.showToast(UpdatePwdActivity.this, ResourceHelper.getInstance(UpdatePwdActivity.this).getString2(R.string.text_pwd_error));
                return;
            }
            if (!AccountValidatorUtils.isVerificationCode(code)) {
                ToastUtils.showToast(UpdatePwdActivity.this, ResourceHelper.getInstance(UpdatePwdActivity.this).getString2(R.string.text_code_hint));
                return;
            }
            // The fixed "APP" is passed as forgetPwd's type argument.
            requestReset(phone, pwd, code, "APP");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update_pwd;
    }
}
