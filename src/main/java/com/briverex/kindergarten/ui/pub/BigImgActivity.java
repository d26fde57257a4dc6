/*
 * Shows a swipeable gallery. The Intent's "imgUrl" list feeds a ViewPager that builds one
 * ImageView per URL, loads each through GlideImageLoader with a default placeholder, and starts at
 * "currentPosition". A page-change listener, plus one direct call at start, keeps tv_num showing
 * the current page over the total.
 */
package com.briverex.kindergarten.ui.pub;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.tools.lib.glide.GlideImageLoader;

import butterknife.BindView;

import java.util.ArrayList;

/**
 * 大图预览：Intent 里的 imgUrl 为图片地址列表，currentPosition 为起始页
 */
public class BigImgActivity extends KinderGartenActivity {
    @BindView(R.id.vp_img)
    ViewPager vp_img;
    @BindView(R.id.tv_num)
    TextView tv_num;

    ArrayList<String> imgUrl;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_big_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgUrl = getIntent().getStringArrayListExtra("imgUrl");
        // A missing extra becomes an empty list, so getCount and setNum never read a null list.
        if (imgUrl == null) {
            imgUrl = new ArrayList<>();
        }
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        vp_img.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrl.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // test is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                GlideImageLoader.loadImage(R.mipmap.ic_default_img, imgUrl.get(position), imageView);
                // Each instantiated page gets a new ImageView that fills the pager. destroyItem
                // removes it again when the pager drops that page.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_img.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setNum(position);
            }
        });
        vp_img.setCurrentItem(currentPosition);
        // ViewPager clamps the start index into the page range. Reading getCurrentItem back gives
        // the page actually shown. Setting the counter here does not depend on the listener firing
        // for the first page.
        setNum(vp_img.getCurrentItem());
    }

    //页码 如 2/5
    private void setNum(int position) {
        tv_num.setText((position + 1) + "/" + imgUrl.size());
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }
}
