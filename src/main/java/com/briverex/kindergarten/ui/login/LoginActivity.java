/*
 * Login screen that takes a phone number plus either a password or a verification code, typed into
 * one shared field whose hint marks the active mode. onClick handles every button; the switch
 * button runs a two-half slide of the field that changes the mode while the field is off screen,
 * and the code button starts a 60-second countdown and requests a code. A successful login is
 * tagged with the USER_LOGIN_INFO cache key, uploads the push registration ID and calls
 * KinderGartenUtils.loginIm; only when that succeeds does it broadcast LOGINLSUCCESS, open
 * MainActivity and finish. The password-reset screen can hand a phone and password back through
 * onActivityResult.
 */
package com.briverex.kindergarten.ui.login;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import d.g.a.resources.ResourceHelper;
import app.system.ScreenUtils;
import d.g.a.toast.ToastUtils;

public class LoginActivity extends KinderGartenActivity {
    /**
     * Title bar container, shown or hidden by the IS_SHOW_TITLE extra.
     */
    LinearLayout llt_title_one;
    /*标题栏文字*/
    TextView tv_title;
    EditText et_phone;
    EditText et_pwd_code;
    TextView tv_code;
    TextView tv_forget_pwd;
    TextView tv_switch_code;
    /**
     * Container of the password/code field; it is the view that slides sideways when the mode
     * changes.
     */
    LinearLayout llt_pwd_code;
    /**
     * Created on the first code request and reused after that; cancelled and set to null in
     * onDestroy.
     */
    CountTimer mCountTimer;

    /**
     * Duration in milliseconds of each half of the mode-switch slide.
     */
    private final long SCALE_ANIMATION_DURATION = 100;

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates and binds the views, so the view fields can only be used after
        // this call.
        super.onCreate(savedInstanceState);
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_login));
        // With no bundle, the title bar keeps the visibility set in the layout.
        Bundle bundle = getBundleExtra();
        if (bundle != null) {
            boolean showTitle = bundle.getBoolean("IS_SHOW_TITLE", false);
            if (showTitle) {
                llt_title_one.setVisibility(View.VISIBLE);
            } else {
                llt_title_one.setVisibility(View.GONE);
            }
        }
        // The screen always opens in password mode with both fields empty.
        switchToCodeOrPWD(true);
        et_phone.setText("");
        et_pwd_code.setText("");
    }

    @Override
    protected void onDestroy() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        super.onDestroy();
    }

    public void onClick(View view) {
        // Read once before the switch so every branch sees the same phone text.
        String phone = et_phone.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                if (!AccountValidatorUtils.isMobile(phone)) {
                    ToastUtils.showToast(LoginActivity.this, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_phone_hint));
                    return;
                }
                // The first tap builds a 60000 ms timer that ticks every 1000 ms and is tied to
                // tv_code. Later taps call onFinish on the existing timer before start runs it
                // again.
                if (mCountTimer == null) {
                    mCountTimer = new CountTimer(LoginActivity.this, 60000, 1000);
                    mCountTimer.setView(tv_code);
                } else if (mCountTimer != null) {
                    mCountTimer.onFinish();
                }
                mCountTimer.start();
                requestCode(phone);
                break;
            case R.id.tv_login:
                if (!AccountValidatorUtils.isMobile(phone)) {
                    ToastUtils.showToast(LoginActivity.this, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_phone_hint));
                    return;
                }
                // The hint text is the mode flag: the code hint means code login and the password
                // hint means password login. Only the check for the matching mode runs.
                String hint = et_pwd_code.getHint().toString();
                String content = et_pwd_code.getText().toString();
                if (TextUtils.equals(hint, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_code_hint))) {
                    if (!AccountValidatorUtils.isVerificationCode(content)) {
                        ToastUtils.showToast(LoginActivity.this, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_code_hint));
                        return;
                    }
                }
                if (TextUtils.equals(hint, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_pwd_hint))) {
                    if (AccountValidatorUtils.isEmpty(content)) {
                        ToastUtils.showToast(LoginActivity.this, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_pwd_hint));
                        return;
                    }
                }
                // Exactly one of code and pwd carries the field's text and the other is empty. For
                // example, in code mode with 123456 typed in, the call is requestLogin(phone, "",
                // "123456", "APP").
                String code = TextUtils.equals(hint, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_code_hint)) ? content : "";
                String pwd = TextUtils.equals(hint, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_pwd_hint)) ? content : "";
                requestLogin(phone, pwd, code, "APP");
                break;
            case R.id.tv_forget_pwd:
                // UpdatePwdActivity opens, with request code 1001 that onActivityResult matches,
                // only while the link is VISIBLE. switchToCodeOrPWD makes it visible only in
                // password mode.
                int visibility = view.getVisibility();
                if (visibility == View.VISIBLE) {
                    start(LoginActivity.this, UpdatePwdActivity.class, null, 1001);
                }
                break;
            case R.id.tv_switch_code:
                // The target mode comes from the button's current label: isPwd is true when the
                // label contains 密码.
                String text = tv_switch_code.getText().toString();
                boolean isPwd = false;
                if (text.contains("密码")) {
                    isPwd = true;
                }
                // The first half slides the container from 0 to the left by its measured width
                // less margin_padding_24. For example, a width of 900 px and a margin of 72 px
                // gives a slide from 0 to -828.
                startTranslationAnimation(isPwd, SCALE_ANIMATION_DURATION, 0, -(llt_pwd_code.getMeasuredWidth() - ResourceHelper.getInstance(LoginActivity.this).getDimensionPixelSize2(R.dimen.margin_padding_24)));
                break;
            case R.id.tv_switch_regiest:
                start(LoginActivity.this, RegiestActivity.class, null);
                break;
        }
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {
        // The base class has already handled CLOSEALL and LOGINLOUT. Here the screen also closes
        // when a LOGINLSUCCESS event arrives.
        if (eventBean != null && TextUtils.equals(eventBean.getFlag(), "LOGINLSUCCESS")) {
            finish();
        }
    }

    /**
     * Runs one slide of llt_pwd_code along translationX through values. values[0] and values[1]
     * tell which half is running: 0 to an offset for the slide-out, or screen width to 0 for the
     * slide-in.
     */
    private void startTranslationAnimation(boolean ispwd, long duration, float... values) {
        if (llt_pwd_code != null) {
            //属性动画实现
            ObjectAnimator animator = ObjectAnimator.ofFloat(llt_pwd_code, "translationX", values);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(duration);
            animator.addListener(new Animator.AnimatorListener() {//添加监听
                @Override
                public void onAnimationStart(Animator animation) {
                    // Each half sets the input type at its start, so the field is masked in
                    // password mode and shows plain text in code mode.
                    if (ispwd) {
                        et_pwd_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        et_pwd_code.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    // Only the slide-in, whose end value is 0, changes the hint, icon and
                    // visibilities. It starts at the screen's width, so the change happens while
                    // the field is off screen.
                    if (values != null && values[1] == 0) {
                        switchToCodeOrPWD(ispwd);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.cancel();
                    // Only the slide-out, which starts at 0, chains the slide-in. The slide-in
                    // starts at the screen width, not 0, so the chain stops after two halves.
                    if (values != null && values[0] == 0) {
                        startTranslationAnimation(ispwd, SCALE_ANIMATION_DURATION, ScreenUtils.getScreenWidth(LoginActivity.this), 0);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    private void switchToCodeOrPWD(boolean isPWD) {
        // Clears the field on every switch so text typed in one mode is not sent in the other.
        et_pwd_code.setText("");
        if (isPWD) {
            // Hints are set with getResources().getString, while onClick compares them to
            // ResourceHelper.getString2. Mode detection works only while both return the same text
            // for these ids.
            et_pwd_code.setHint(getResources().getString(R.string.text_pwd_hint));
            et_pwd_code.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(LoginActivity.this).getDrawable2(R.mipmap.ic_pwd_icon), null, null, null);
            tv_code.setVisibility(View.GONE);
            tv_switch_code.setText(getResources().getString(R.string.text_code_login));
            tv_forget_pwd.setVisibility(View.VISIBLE);
        } else {
            et_pwd_code.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(LoginActivity.this).getDrawable2(R.mipmap.ic_code_icon), null, null, null);
            et_pwd_code.setHint(getResources().getString(R.string.text_code_hint));
            tv_code.setVisibility(View.VISIBLE);
            tv_switch_code.setText(getResources().getString(R.string.text_pwd_login));
            // INVISIBLE rather than GONE keeps the link's space in the layout.
            tv_forget_pwd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Both the request code and the result code must be 1001. Phone and password are filled in
        // only when both extras are present.
        if (requestCode == 1001 && resultCode == 1001) {
            if (data.hasExtra("phone") && data.hasExtra("pwd")) {
                String phone = data.getStringExtra("phone");
                String pwd = data.getStringExtra("pwd");
                et_phone.setText(phone);
                et_pwd_code.setText(pwd);
            }
        }
    }

    /**
     * Shows a progress dialog that only onFinish dismisses; onFail and onSuccess just show a
     * toast.
     */
    private void requestCode(String phone) {
        DialogUtils.showProgressDialog(LoginActivity.this, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_loading_one));
        UserApi.getVerify(phone, new CustomObserver<BaseResBean<LoginResBean>>(LoginActivity.this) {
            @Override
            public void onFail(String msg, BaseResBean<LoginResBean> result) {
                ToastUtils.showToast(LoginActivity.this, msg);
            }

            @Override
            public void onSuccess(BaseResBean<LoginResBean> result) {
                ToastUtils.showToast(LoginActivity.this, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_loading_four));
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    private void requestLogin(String phone, String pwd, String code, String thirdSource) {
        DialogUtils.showProgressDialog(LoginActivity.this, ResourceHelper.getInstance(LoginActivity.this).getString2(R.string.text_loading_one));
        // Each callback dismisses the dialog itself and onFinish does nothing. After a success the
        // dialog is dismissed again once loginIm succeeds.
        CustomObserver<BaseResBean<LoginResBean>> observer = new CustomObserver<BaseResBean<LoginResBean>>(LoginActivity.this) {
            @Override
            public void onFail(String msg, BaseResBean<LoginResBean> result) {
                DialogUtils.dissmisProgressDialog();
                ToastUtils.showToast(LoginActivity.this, msg);
            }

            @Override
            public void onSuccess(BaseResBean<LoginResBean> result) {
                DialogUtils.dissmisProgressDialog();
                String registrationID = JPushInterface.getRegistrationID(LoginActivity.this);
                uploadRegistId(registrationID);
            }

            @Override
            public void onFinish() {

            }
        };
        // Tagged with the USER_LOGIN_INFO key, the same key that KinderGartenActivity clears on a
        // LOGINLOUT event.
        observer.useCache("USER_LOGIN_INFO");
        UserApi.login(phone, pwd, code, thirdSource, observer);
    }

    /**
     * Sends the registration ID with the cached user id. The next step runs from onFinish while
     * onSuccess and onFail do nothing, so the upload's outcome does not change the flow.
     */
    private void uploadRegistId(String registId) {
        PubApi.uploadJpushRegist(CacheQueryUtils.getUserId(LoginActivity.this), registId, new CustomObserver(LoginActivity.this) {

            @Override
            public void onFinish() {
                // Only loginIm's onSuccess goes on: it dismisses the dialog, broadcasts
                // LOGINLSUCCESS, opens MainActivity and finishes this screen.
                KinderGartenUtils.loginIm(LoginActivity.this, new LoginImCallback() {
                    @Override
                    public void onSuccess(String successRes) {
                        DialogUtils.dissmisProgressDialog();
                        KinderGartenUtils.sendBroadcast("LOGINLSUCCESS", null);
                        start(LoginActivity.this, MainActivity.class, null);
                        finish();
                    }
                });
            }

            @Override
            public void onFail(String msg, Object result) {

            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }
}
