/*
 * Drives a countdown on a send-code TextView. setView disables the view and colours it, onTick
 * shows the seconds left, and onFinish makes it clickable again with the get-code text. setView
 * must be called before start(), because both callbacks use the view it stores.
 */
package com.briverex.kindergarten.tools;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briverex.kindergarten.R;

import d.g.a.resources.ResourceHelper;

public class CountTimer extends CountDownTimer {
    Context context;

    public CountTimer(Context context,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    TextView tv_timer ;


    @Override
    public void onFinish() {
        //计时finish时，点击事件开启
        tv_timer.setClickable(true);
        tv_timer.setText(ResourceHelper.getInstance(context).getString2(R.string.text_get_code));
        tv_timer.setTextColor(ResourceHelper.getInstance(context).getColor2(R.color.color_FFEF8642));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59999 ms left shows as 已发送(59s).
        tv_timer.setText("已发送(" + millisUntilFinished / 1000 + "s)");
    }

    //设置点击的view
    public void setView(TextView tV){
        tV.setClickable(false);
        tV.setTextColor(ResourceHelper.getInstance(context).getColor2(R.color.color_FFEF8642));
        this.tv_timer = tV;
    }
}
