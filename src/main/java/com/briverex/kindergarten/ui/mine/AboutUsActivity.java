package com.briverex.kindergarten.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;

import app.system.SystemUtils;
import butterknife.BindView;
import butterknife.OnClick;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends KinderGartenActivity {
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_version.setText("V" + SystemUtils.getVersionName(this));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }
}
