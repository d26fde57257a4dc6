/*
 * Binds BigImgActivity's ViewPager and page-counter TextView from a view tree, which by default is
 * the window's decor view. unbind nulls both fields again and throws if it is called twice.
 */
package com.briverex.kindergarten.ui.pub;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

/**
 * Binds BigImgActivity's pager and page counter.
 */
public class BigImgActivity_ViewBinding implements Unbinder {
  private BigImgActivity target;

  public BigImgActivity_ViewBinding(BigImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigImgActivity_ViewBinding(BigImgActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.vp_img = Utils.findRequiredViewAsType(source, R.id.vp_img, "field 'vp_img'", ViewPager.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    BigImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_img = null;
    target.tv_num = null;
  }
}
