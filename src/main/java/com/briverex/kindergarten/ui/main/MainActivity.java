package com.briverex.kindergarten.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.mine.MineFragment;
import com.briverex.kindergarten.ui.msg.MsgFragment;
import com.briverex.kindergarten.ui.park.ParkFragment;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import butterknife.BindView;
import butterknife.OnClick;
import d.g.a.resources.ResourceHelper;

/**
 * 主界面：底部标签切换园区、消息、我的
 * 三个页面只添加一次，之后用 show/hide 切换，页面在 onHiddenChanged 里刷新
 */
public class MainActivity extends KinderGartenActivity {
    @BindView(R.id.tv_tab_park)
    TextView tv_tab_park;
    @BindView(R.id.tv_tab_msg)
    TextView tv_tab_msg;
    @BindView(R.id.tv_tab_mine)
    TextView tv_tab_mine;

    ParkFragment parkFragment;
    MsgFragment msgFragment;
    MineFragment mineFragment;
    //当前显示的页面
    Fragment currFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            parkFragment = new ParkFragment();
            msgFragment = new MsgFragment();
            mineFragment = new MineFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, parkFragment)
                    .add(R.id.fl_content, msgFragment)
                    .hide(msgFragment)
                    .add(R.id.fl_content, mineFragment)
                    .hide(mineFragment)
                    .commit();
        } else {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof ParkFragment) parkFragment = (ParkFragment) f;
                else if (f instanceof MsgFragment) msgFragment = (MsgFragment) f;
                else if (f instanceof MineFragment) mineFragment = (MineFragment) f;
            }
            getSupportFragmentManager().beginTransaction()
                    .show(parkFragment)
                    .hide(msgFragment)
                    .hide(mineFragment)
                    .commit();
        }
        currFragment = parkFragment;
        setTabSelect(tv_tab_park);
        //版本检查
        KinderGartenUtils.updateVersion(this);
    }

    @OnClick({R.id.tv_tab_park, R.id.tv_tab_msg, R.id.tv_tab_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_park:
                showFragment(parkFragment);
                break;
            case R.id.tv_tab_msg:
                showFragment(msgFragment);
                break;
            case R.id.tv_tab_mine:
                showFragment(mineFragment);
                break;
        }
        setTabSelect((TextView) view);
    }

    private void showFragment(Fragment fragment) {
        if (fragment == currFragment) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(currFragment).show(fragment).commit();
        currFragment = fragment;
    }

    //选中的标签变色
    private void setTabSelect(TextView tab) {
        for (TextView textView : new TextView[]{tv_tab_park, tv_tab_msg, tv_tab_mine}) {
            textView.setTextColor(ResourceHelper.getInstance(this).getColor2(textView == tab ? R.color.color_FF50C5C1 : R.color.color_FF97969B));
        }
    }

    /**
     * 我的页面以本界面打开人脸采集(1001)，结果转给它上传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }
}
