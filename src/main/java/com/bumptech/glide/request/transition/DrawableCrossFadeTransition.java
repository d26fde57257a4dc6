/*
 * Cross-fades from the drawable the view adapter currently shows to the new one by putting both as
 * layers in a TransitionDrawable and starting it with the configured duration.
 */
package com.bumptech.glide.request.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class DrawableCrossFadeTransition implements Transition<Drawable> {
  private final int durationMillis;
  private final boolean crossFadeEnabled;

  public DrawableCrossFadeTransition(int durationMillis, boolean crossFadeEnabled) {
    this.durationMillis = durationMillis;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public boolean transition(Drawable current, ViewAdapter adapter) {
    Drawable previous = adapter.getDrawable();
    // With nothing shown yet, a ColorDrawable of color 0 (fully transparent) takes its place, so
    // the new image fades in from clear.
    if (previous == null) {
      previous = new ColorDrawable(0);
    }
    TransitionDrawable transitionDrawable =
        new TransitionDrawable(new Drawable[] {previous, current});
    transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
    transitionDrawable.startTransition(durationMillis);
    adapter.setDrawable(transitionDrawable);
    // Returns true because the adapter has already been given the new drawable here; NoTransition
    // returns false instead.
    return true;
  }
}
