/*
 * Base for the app's fragments. onCreateView inflates the layout from getLayoutId, keeps the
 * Unbinder returned by ButterKnife.bind, runs initView, then calls
 * EventBus.getDefault().register(this) unless EventBus.getDefault().isRegistered(this) holds.
 * onDestroyView unbinds and calls unregister(this) under the same isRegistered(this) test.
 * onEventMainThread hands each EventBean to the subclass's reciverMesssage.
 */
package com.briverex.kindergarten.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briverex.kindergarten.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;

    protected Unbinder unbinder;

    //控件初始化
    protected abstract void initView();

    //获取布局
    protected abstract int getLayoutId();

    //接收消息
    protected abstract void reciverMesssage(EventBean eventBean);

    protected BaseActivity getKinderGartenActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException when
        // the fragment attaches.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // register uses the same isRegistered test as the unregister in onDestroyView, so the
        // two calls stay paired.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each teardown step has its own try, so an exception from unbind is dropped and the
        // unregister step still runs.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
        }
        try {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        // No filtering by flag happens here, so reciverMesssage receives every EventBean delivered
        // to this method.
        reciverMesssage(eventBean);
    }


}
