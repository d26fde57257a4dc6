/*
 * Entry screen that waits one second and then checks a cached flag recording whether the privacy
 * terms were accepted. Without the flag it shows a non-cancelable agreement dialog. Agreeing
 * stores the flag and continues; declining closes the activity. Continuing sets up push and crash
 * reporting, then requests the file-size setting. When that request finishes, the app routes by
 * stored session: no cookie leads to the login screen, a cookie with a user id runs the IM login
 * first and then opens the main screen, and a cookie alone opens the main screen. startMain either
 * passes an offline push message from the launching intent to its dispatcher or opens MainActivity
 * with the launch extras, and finishes in both cases.
 */
package com.briverex.kindergarten.ui.logo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.dralafen.lib.shared.SharedCacheUtils;
import com.dralafen.lib.sql.util.CacheDaoUtil;
import com.net.lib.base.BaseResBean;
import com.net.lib.net.DefaultObserver;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.UploadPhotoResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.IBaseLiveListener;
import com.briverex.kindergarten.inter.LoginImCallback;
import com.briverex.kindergarten.service.PubService;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.login.LoginActivity;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.msg.thirdpush.OfflineMessageDispatcher;
import com.briverex.kindergarten.ui.pub.WebActivity;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.view.CustomDialog;
import data.cache.lib.sql.bean.CacheBean;
import app.crash.CrashHandler;
import d.g.a.logging.LogUtils;
import d.g.a.resources.ResourceHelper;
import app.rx.RxUtils;
import app.network.ServiceFactory;

public class LogoActivity extends KinderGartenActivity {

    /**
     * Created when the activity object is instantiated; only requestFileSize uses it.
     */
    PubService pubService = ServiceFactory.createService(PubService.class);
    /**
     * Built once and reused on later calls, though the button listeners are set again each time.
     */
    private CustomDialog mPermissionAgainDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-argument Handler uses the current thread's looper, so the check runs on the UI
        // thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CacheBean cache = CacheQueryUtils.queryCacheForKEY(LogoActivity.this, "AGREEMENT_DIALOG");
                // The flag counts only if the cached value equals "AGREEMENT_DIALOG" exactly; a
                // missing row, an empty value or any other text shows the dialog.
                if (null == cache || TextUtils.isEmpty(cache.getValueStr()) || !TextUtils.equals(cache.getValueStr(), "AGREEMENT_DIALOG")) {
                    showPermissionAgainDialog();
                } else {
                    // Same two steps, in the same order, as the agree button runs.
                    initThird();
                    requestFileSize();
                }
            }
        }, 1000);
    }


    @Override
    protected void reciverMesssage(EventBean bean) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_logo;
    }

    /**
     * 获取文件大小最大值
     */
    private void requestFileSize() {
        // onSuccess and onFail are empty, so navigation depends entirely on onFinish being
        // reached.
        DefaultObserver<BaseResBean<UploadPhotoResBean>> observer = new CustomObserver<BaseResBean<UploadPhotoResBean>>(this) {

            @Override
            public void onFinish() {
                //先判断是否去登陆
                if (!TextUtils.isEmpty(SharedCacheUtils.getInstance(LogoActivity.this).getString("Set-Cookie"))) {
                    // A stored cookie means a session exists; with a user id as well, the IM login
                    // runs before the main screen opens.
                    if (!TextUtils.isEmpty(CacheQueryUtils.getUserId(LogoActivity.this))) {
                        KinderGartenUtils.loginIm(LogoActivity.this, new LoginImCallback() {
                            @Override
                            public void onSuccess(String userSig) {
                                // loginIm calls this on failure too, with the error, so the main
                                // screen opens either way.
                                LogoActivity.this.startMain();
                            }
                        });
                    } else {
                        LogoActivity.this.startMain();
                    }
                } else {
                    // Finishing removes the splash, so back from the login screen does not return
                    // here.
                    LogoActivity.this.start(LogoActivity.this, LoginActivity.class, null);
                    LogoActivity.this.finish();
                }
            }


            @Override
            public void onSuccess(BaseResBean<UploadPhotoResBean> res) {


            }

            @Override
            public void onFail(String msg, BaseResBean<UploadPhotoResBean> bean) {


            }
        };
        // The cache key is set on the observer before subscribing, so it is in place when results
        // arrive.
        observer.useCache("UPLOAD_IMG_INFO");
        // The result is delivered to the observer; nothing is stored on the activity.
        RxUtils.subscribeAsync(pubService.getFileSize(), observer);

    }

    private void showPermissionAgainDialog() {
        // Any exception during dialog setup is caught and dropped; then neither initThird nor
        // requestFileSize runs from this path.
        try {
            if (mPermissionAgainDialog == null) {
                // Back and outside touches are disabled, so only the two buttons can close it;
                // setWidth gets 275.
                mPermissionAgainDialog = new CustomDialog.Builder(this)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setContentView(R.layout.dialog_agreement_dialog)
                        .setWidth(275)
                        .create();
            }
            TextView tv_content = (TextView) mPermissionAgainDialog.getViewById(R.id.tv_content);
            // Each piece gets a color span from 0 to length(); SPAN_EXCLUSIVE_EXCLUSIVE keeps a
            // span from growing when text is inserted at either edge.
            SpannableString ss = new SpannableString("《隐私政策》");
            ss.setSpan(new ForegroundColorSpan(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFAC3E)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //第二个参数为开始的位置
            //第三个参数为结束位置
            //第四个参数为setSpan的模式

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // WebActivity receives the page title and address under "titleStr" and
                    // "linkUrl".
                    Bundle mBundle = new Bundle();
                    mBundle.putString("titleStr", "《隐私政策》");
                    mBundle.putString("linkUrl", "http://www.kindergarten.example/privacy.html");
                    start(LogoActivity.this, WebActivity.class, mBundle);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Overriding without calling super skips ClickableSpan's default link styling,
                    // so the ForegroundColorSpan color stays and no underline is drawn.
                    ds.setUnderlineText(false);
                }
            };
            // The clickable span covers the same full range as the color span.
            ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //开始响应点击事件
            SpannableString ss2 = new SpannableString("及");
            ss2.setSpan(new ForegroundColorSpan(ResourceHelper.getInstance(this).getColor2(R.color.color_FF121212)), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString ss3 = new SpannableString("《第三方隐私协议》");
            ss3.setSpan(new ForegroundColorSpan(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFAC3E)), 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //第二个参数为开始的位置
            //第三个参数为结束位置
            //第四个参数为setSpan的模式

            ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Same bundle keys as the first link; here the title differs from the text
                    // shown in the span.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("titleStr", "SDK隐私政策");
                    mBundle.putString("linkUrl", "https://cloud.tencent.com/document/product/269/58094");
                    start(LogoActivity.this, WebActivity.class, mBundle);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            // Only ss and ss3 are clickable; ss2 and ss4 carry color alone.
            ss3.setSpan(clickableSpan3, 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString ss4 = new SpannableString("\n如您仍不同意本隐私协议，很遗憾我们将无法继续为您提供服务。");
            ss4.setSpan(new ForegroundColorSpan(ResourceHelper.getInstance(this).getColor2(R.color.color_FF121212)), 0, ss4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // setText sets the intro, and each append adds the next piece in reading order: first
            // link, joining word, second link, closing note.
            tv_content.setText("您的信息仅用于为您提供服务，晨光园坚决保障您的隐私信息安全。\n您选择【同意】即表示您已充分阅读、理解并接受");
            tv_content.append(ss);
            tv_content.append(ss2);
            tv_content.append(ss3);
            tv_content.append(ss4);
            //使文字中的链接可以点击
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            // This sets the background shown while a link is pressed, here the color_00000000
            // resource.
            tv_content.setHighlightColor(ResourceHelper.getInstance(this).getColor2(R.color.color_00000000));


            TextView tv_agreen = (TextView) mPermissionAgainDialog.getViewById(R.id.tv_agreen);
            TextView tv_no_agreen = (TextView) mPermissionAgainDialog.getViewById(R.id.tv_no_agreen);
            tv_agreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guarded so a dialog that is not showing is not dismissed.
                    if (mPermissionAgainDialog != null && mPermissionAgainDialog.isShowing()) {
                        mPermissionAgainDialog.dismiss();
                    }
                    initThird();
                    requestFileSize();
                    // The flag is written after the flow starts, and a new row is inserted on
                    // every agree tap. On the next launch the onCreate check finds it and skips
                    // the dialog.
                    CacheDaoUtil.getInstance(LogoActivity.this).insert(new CacheBean("AGREEMENT_DIALOG", "AGREEMENT_DIALOG"));

                }
            });
            // Declining closes the dialog and leaves the app.
            tv_no_agreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this activity is finished; no other screen has been started at this
                    // point.
                    mPermissionAgainDialog.dismiss();
                    finish();
                }
            });
            // Skips show when the dialog is already visible, so a repeat call does not stack it.
            if (!mPermissionAgainDialog.isShowing())
                mPermissionAgainDialog.show();
        } catch (Exception e) {
        }


    }

    private void startMain() {
        // A non-null result sends the flow to the offline-message redirect instead of the main
        // screen.
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
        if (bean != null) {
            // Every callback here is a no-op; the two that return values give false and null.
            OfflineMessageDispatcher.redirect(LogoActivity.this, bean, new IBaseLiveListener() {
                @Override
                public boolean isDialingMessage(V2TIMMessage msg) {
                    return false;
                }

                @Override
                public void handleOfflinePushCall(OfflineMessageBean bean) {
                }


                @Override
                public void handleOfflinePushCall(Intent intent) {
                }

                @Override
                public void refreshUserInfo() {
                }

                @Override
                public Fragment getSceneFragment() {
                    return null;
                }

                @Override
                public Intent putCallExtra(Intent intent, String callId, V2TIMMessage msg) {
                    return null;
                }

                @Override
                public void redirectCall(OfflineMessageBean bean) {
                }
            });
            // Finishes in both branches, so this screen leaves the back stack either way.
            finish();
        } else {
            // Whatever getBundleExtra returns is passed on as MainActivity's extras.
            start(LogoActivity.this, MainActivity.class, getBundleExtra());
            finish();
        }
    }

    /**
     * 第三方统一初始化配置信息
     */
    private void initThird() {
        //极光初始化配置
        JPushInterface.setDebugMode(false);    // 关闭调试日志
        // Debug logging is turned off before init, so it applies from the start.
        JPushInterface.init(this);// 初始化 JPush
        // The registration id is read right after init and only logged.
        LogUtils.log("日志打印：registrationId:", JPushInterface.getRegistrationID(this));
        //Bugly初始化配置
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Runs after the Bugly setup call just above, in this fixed order each time initThird is
        // called.
        CrashHandler.getInstance().init(LogoActivity.this);
    }
}
