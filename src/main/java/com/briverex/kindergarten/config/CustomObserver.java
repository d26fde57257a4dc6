package com.briverex.kindergarten.config;

import android.content.Context;
import android.content.Intent;

import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.login.LoginActivity;
import com.net.lib.net.DefaultObserver;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The app's observer for server calls: it keeps its context and handles an expired session.
 */
public abstract class CustomObserver<T> extends DefaultObserver<T> {

    private final Context mContext;

    public CustomObserver(Context context) {
        super(context);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    /**
     * The server no longer knows the session (code 999): the cached user is cleared and the login
     * screen opens.
     */
    @Override
    public void onLogin() {
        CacheQueryUtils.clearCache(mContext, "USER_LOGIN_INFO");
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
