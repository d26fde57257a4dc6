/*
 * Lets a transition read and replace a view's drawable through ViewAdapter when a new resource
 * arrives.
 */
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;

public interface Transition<R> {

  interface ViewAdapter {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
  }

  boolean transition(R current, ViewAdapter adapter);
}
