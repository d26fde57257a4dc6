/*
 * Displays one web page. The bundle extra supplies the title text and the URL, which is loaded
 * into a JavaScript-enabled WebView. The back icon closes the screen.
 */
package com.briverex.kindergarten.ui.pub;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 网页界面：EXTRA 里的 titleStr 为标题，linkUrl 为网址
 */
public class WebActivity extends KinderGartenActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        web_view.getSettings().setJavaScriptEnabled(true);
        //页面内的跳转留在本界面
        web_view.setWebViewClient(new WebViewClient());
        // Without a bundle, the title keeps its layout text and no page is loaded.
        Bundle bundle = getBundleExtra();
        if (bundle != null) {
            tv_title.setText(bundle.getString("titleStr"));
            web_view.loadUrl(bundle.getString("linkUrl"));
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }
}
