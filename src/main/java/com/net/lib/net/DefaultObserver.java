/*
 * Turns RxJava emissions into four callbacks for responses wrapped in BaseResBean. onNext routes
 * by status code: 200 optionally caches the payload as JSON under the key set by useCache and then
 * calls onSuccess, 999 calls onLogin, and any other code calls onFail with the server message.
 * onError reports a fixed failure message, and both paths end with onFinish.
 */
package com.net.lib.net;

import android.content.Context;
import android.text.TextUtils;

import com.dralafen.lib.sql.util.CacheDaoUtil;
import com.google.gson.Gson;
import com.net.lib.base.BaseResBean;

import app.context.AppContext;
import d.g.a.logging.LogUtils;
import data.cache.lib.sql.bean.CacheBean;

import io.reactivex.rxjava3.core.Observer;

public abstract class DefaultObserver<T> implements Observer<T> {
    Context context;
    /**
     * Empty means no caching; useCache must set it before onNext for that response to be cached.
     */
    String caChe_Key = "";

    public DefaultObserver(Context context) {
        this.context = context;
        // Each new observer overwrites the shared static context.
        AppContext.context=this.context;
    }

    @Override
    public void onError(Throwable e) {
        onFail("网络请求失败了!", null);
        LogUtils.logInfo("网络请求失败了" + (e != null ? "————" + e.toString() : ""));
        onFinish();
    }

    @Override
    public void onNext(T value) {
        netSuccessParse(value);
    }

    private void netSuccessParse(T t) {
        // Any exception, including one thrown by onSuccess or onFail, is logged and reported
        // through onFail, and onFinish still runs.
        try {
            // Values that are not BaseResBean reach no callback except onFinish.
            if (t instanceof BaseResBean) {
                BaseResBean baseResBean = (BaseResBean) t;
                if (baseResBean.code == 200) {
                    if (!TextUtils.isEmpty(caChe_Key)) {
                        Gson gson = new Gson();
                        // Only data is cached, not code or message.
                        String str = gson.toJson(baseResBean.data);
                        CacheDaoUtil.getInstance(context).save(new CacheBean(caChe_Key, str));
                    }
                    onSuccess(t);
                    LogUtils.logInfo("请求返回200");
                } else if (baseResBean.code == 999) {
                    // Code 999 gets neither onSuccess nor onFail.
                    onLogin();
                    LogUtils.logInfo("请求返回" + baseResBean.code);
                } else {
                    onFail(baseResBean.message, null);
                    LogUtils.logInfo("请求返回" + baseResBean.code);
                }
            }
        } catch (Exception e) {
            LogUtils.logInfo("请求返回" + e.toString());
            try {
                onFail("数据处理失败了!", null);
            } catch (Exception failError) {
                LogUtils.logInfo("请求返回" + failError.toString());
            }
        }

        onFinish();

    }

    public void useCache(String caChe_Key) {
        this.caChe_Key = caChe_Key;
    }

    abstract public void onSuccess(T t);

    abstract public void onFail(String msg, T Data);

    abstract public void onLogin();

    abstract public void onFinish();

}
