/*
 * Base for the app's fragments. onCreateView inflates the layout from getLayoutId, keeps the
 * Unbinder returned by ButterKnife.a, runs initView, then calls c_2.c().d(this) unless
 * c_2.c().a(this) holds. onDestroyView unbinds and calls f(this) under the same a(this) test.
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

import org.greenrobot.eventbus.c_2;
import org.greenrobot.eventbus.l;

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
        unbinder = ButterKnife.a(this, view);
        initView();
        // d(this) uses the same a(this) test as the f(this) call in onDestroyView, so the two
        // calls stay paired.
        if (!c_2.c().a(this))
            c_2.c().d(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each teardown step has its own try, so an exception from unbind is dropped and the
        // f(this) step still runs.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
        }
        try {
            if (c_2.c().a(this))
                c_2.c().f(this);
        } catch (Exception e) {

        }
    }

    @l
    public void onEventMainThread(EventBean eventBean) {
        // No filtering by flag happens here, so reciverMesssage receives every EventBean delivered
        // to this method.
        reciverMesssage(eventBean);
    }


}
