/*
 * Base activity for the app's screens. On creation it sets up the status bar, inflates the layout
 * from getContentViewId, binds its views with ButterKnife and registers with the default EventBus;
 * onDestroy undoes the binding and the registration. Each posted EventBean reaches
 * onEventMainThread, which handles the shared close and logout flags and then passes the event to
 * the subclass's reciverMesssage.
 */
package com.briverex.kindergarten.ui.base;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.briverex.kindergarten.base.BaseActivity;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import d.g.a.statusbar.StatusBarUtils;

public abstract class KinderGartenActivity extends BaseActivity {
    /**
     * Set only when a layout id is given; it stays null otherwise, and onDestroy checks for that.
     */
    Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).init();
        StatusBarUtils.isDarkModeApplied(this);
        //自定义状态栏
        if (isStatusBarLightMode()) {
            StatusBarUtils.isDarkModeApplied(this);
        } else {
            StatusBarUtils.setDarkStatusBar(this);
        }
        // A subclass that returns 0 skips setContentView and binding, so unbinder stays null.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
            unbinder = ButterKnife.bind(this);
        }
        // The guard stops a second register call, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
        }
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        // CLOSEALL finishes every registered activity. LOGINLOUT clears the USER_LOGIN_INFO cache
        // and finishes every activity except LoginActivity, so the login screen stays open. In
        // both cases the event still goes on to reciverMesssage.
        if (TextUtils.equals("CLOSEALL", eventBean.getFlag())) {
            finish();
        } else if (TextUtils.equals(eventBean.getFlag(), "LOGINLOUT")) {
            if (!(this instanceof LoginActivity)) {
                CacheQueryUtils.clearCache(this, "USER_LOGIN_INFO");
                finish();
            }
        }
        reciverMesssage(eventBean);
    }

    protected abstract void reciverMesssage(EventBean eventBean);
}
