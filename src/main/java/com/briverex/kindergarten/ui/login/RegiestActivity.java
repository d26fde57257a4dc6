/*
 * Registration screen that checks a phone number, a password typed twice and a verification code,
 * registers the account, and on success logs in with the same phone and password. After login it
 * follows the same chain as the login screen: upload the push registration ID, call
 * KinderGartenUtils.loginIm, and on success broadcast LOGINLSUCCESS, open MainActivity and finish.
 * A 60-second countdown on the code button is created on the first request and cancelled in
 * onDestroy.
 */
package com.briverex.kindergarten.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.PubApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.config.AccountValidatorUtils;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.LoginImCallback;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.tools.CountTimer;
import com.briverex.kindergarten.tools.FastClickCheck;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

public class RegiestActivity extends KinderGartenActivity {
    TextView tv_title;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_regiest;
    }


    EditText et_phone;
    EditText et_setting_pwd;
    EditText et_confirm_pwd;
    EditText et_code;
    TextView tv_code;
    /**
     * Created on the first code request, restarted on later ones, and cancelled and set to null in
     * onDestroy.
     */
    CountTimer mCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_regiest));
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, which unbinds the views, including the tv_code the
        // timer was given.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    public void onClick(View view) {
        FastClickCheck.check(view);
        // All four fields are read up front, even for the back and code taps.
        String phone = et_phone.getText().toString();
        String settingPwd = et_setting_pwd.getText().toString();
        String confirmPwd = et_confirm_pwd.getText().toString();
        String code = et_code.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                if (!AccountValidatorUtils.isMobile(phone)) {
                    ToastUtils.showToast(RegiestActivity.this, ResourceHelper.getInstance(RegiestActivity.this).getString2(R.string.text_phone_hint));
                    return;
                }
                // First tap builds a 60000 ms timer that ticks every 1000 ms on tv_code. Later
                // taps call onFinish before start runs it again.
                if (mCountTimer == null) {
                    mCountTimer = new CountTimer(RegiestActivity.this, 60000, 1000);
                    mCountTimer.setView(tv_code);
                } else if (mCountTimer != null) {
                    mCountTimer.onFinish();
                }
                mCountTimer.start();
                requestCode(phone);
                break;
            // On this screen the tv_login id submits the registration.
            case R.id.tv_login:
                // The checks run in order and stop at the first failure, each with its own toast:
                // phone, password, confirmation, match, code. For example, abc123 and abc124 may
                // each pass isPassword but still stop at the match check with text_pwd_error.
                if (!AccountValidatorUtils.isMobile(phone)) {
                    ToastUtils.showToast(RegiestActivity.this, ResourceHelper.getInstance(RegiestActivity.this).getString2(R.string.text_phone_hint));
                    return;
                }
                if (!AccountValidatorUtils.isPassword(settingPwd)) {
                    ToastUtils.showToast(RegiestActivity.this, ResourceHelper.getInstance(RegiestActivity.this).getString2(R.string.text_setting_pwd_tip));
                    return;
                }
                if (!AccountValidatorUtils.isPassword(confirmPwd)) {
                    ToastUtils.showToast(RegiestActivity.this, ResourceHelper.getInstance(RegiestActivity.this).getString2(R.string.text_confirm_pwd_tip));
                    return;
                }
                if (!TextUtils.equals(settingPwd, confirmPwd)) {
                    ToastUtils.showToast(RegiestActivity.this, ResourceHelper.getInstance(RegiestActivity.this).getString2(R.string.text_pwd_error));
                    return;
                }
                if (!AccountValidatorUtils.isVerificationCode(code)) {
                    ToastUtils.showToast(RegiestActivity.this, ResourceHelper.getInstance(RegiestActivity.this).getString2(R.string.text_code_hint));
                    return;
                }
                requestRegiest(phone, settingPwd, code, "APP");
                break;
        }
    }

    /**
     * No progress dialog is shown before this request, yet onFinish still calls
     * dissmisProgressDialog.
     */
    private void requestCode(String phone) {
        UserApi.getVerify(phone, new CustomObserver<BaseResBean<LoginResBean>>(RegiestActivity.this) {
            @Override
            public void onFail(String msg, BaseResBean<LoginResBean> result) {
                ToastUtils.showToast(RegiestActivity.this, msg);
            }

            @Override
            public void onSuccess(BaseResBean<LoginResBean> result) {
                ToastUtils.showToast(RegiestActivity.this, ResourceHelper.getInstance(RegiestActivity.this).getString2(R.string.text_loading_four));
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * The progress dialog stays up through registration and the login that follows. It is
     * dismissed on a failure, or after loginIm succeeds.
     */
    private void requestRegiest(String phone, String loginPsd, String vCode, String dataSource) {
        DialogUtils.showProgressDialog(RegiestActivity.this, ResourceHelper.getInstance(RegiestActivity.this).getString2(R.string.text_loading_two));
        UserApi.register(phone, loginPsd, vCode, dataSource, new CustomObserver<BaseResBean<LoginResBean>>(RegiestActivity.this) {
            @Override
            public void onSuccess(BaseResBean<LoginResBean> result) {
                // A successful registration goes straight to login with the same phone and
                // password, and the dialog stays open.
                requestLogin(phone, loginPsd, vCode, dataSource);
            }

            @Override
            public void onFail(String msg, BaseResBean<LoginResBean> result) {
                DialogUtils.dissmisProgressDialog();
                ToastUtils.showToast(RegiestActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Logs in with the password and an empty code; vCode is not passed to UserApi.login.
     */
    private void requestLogin(String phone, String loginPsd, String vCode, String thirdSource) {
        CustomObserver<BaseResBean<LoginResBean>> observer = new CustomObserver<BaseResBean<LoginResBean>>(RegiestActivity.this) {
            @Override
            public void onSuccess(BaseResBean<LoginResBean> result) {
                String registrationID = JPushInterface.getRegistrationID(RegiestActivity.this);
                uploadRegistId(registrationID);
            }

            @Override
            public void onFail(String msg, BaseResBean<LoginResBean> result) {
                DialogUtils.dissmisProgressDialog();
                ToastUtils.showToast(RegiestActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        };
        // The same cache key that LoginActivity uses and that KinderGartenActivity clears on
        // LOGINLOUT.
        observer.useCache("USER_LOGIN_INFO");
        UserApi.login(phone, loginPsd, "", thirdSource, observer);
    }

    private void uploadRegistId(String registId) {
        // onSuccess and onFail are empty and the IM login runs from onFinish, so the upload's
        // result does not change what happens next.
        PubApi.uploadJpushRegist(CacheQueryUtils.getUserId(RegiestActivity.this), registId, new CustomObserver(RegiestActivity.this) {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(String msg, Object result) {

            }

            @Override
            public void onFinish() {
                // Only success continues: dismiss the dialog, broadcast LOGINLSUCCESS, open
                // MainActivity and close this screen.
                KinderGartenUtils.loginIm(RegiestActivity.this, new LoginImCallback() {
                    @Override
                    public void onSuccess(String successRes) {
                        DialogUtils.dissmisProgressDialog();
                        KinderGartenUtils.sendBroadcast("LOGINLSUCCESS", null);
                        start(RegiestActivity.this, MainActivity.class, null);
                        finish();
                    }
                });
            }
        });
    }
}
