/*
 * Builds cross-fade transitions for drawables and skips the animation when a resource comes from
 * the memory cache. The Builder fixes the duration and the cross-fade flag. build() then sends
 * each request either to the shared no-op transition or to one lazily created cross-fade
 * transition, which is reused for every later load that did not come from the memory cache.
 */
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
  private final int durationMillis;
  private final boolean crossFadeEnabled;
  private DrawableCrossFadeTransition cachedTransition;

  public static class Builder {
    private final int durationMillis;
    private boolean crossFadeEnabled;

    public Builder() {
      // The default fade lasts 300 ms.
      this(300);
    }

    public Builder(int durationMillis) {
      this.durationMillis = durationMillis;
    }

    public DrawableCrossFadeFactory build() {
      return new DrawableCrossFadeFactory(durationMillis, crossFadeEnabled);
    }
  }

  protected DrawableCrossFadeFactory(int durationMillis, boolean crossFadeEnabled) {
    this.durationMillis = durationMillis;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
    // A memory-cache hit gets the shared no-op transition, so that image appears at once;
    // isFirstResource is not consulted.
    return dataSource == DataSource.MEMORY_CACHE ? NoTransition.getNoTransition() : getCachedTransition();
  }

  private Transition<Drawable> getCachedTransition() {
    // The transition is created on first use and then reused for every later build.
    if (cachedTransition == null) {
      cachedTransition = new DrawableCrossFadeTransition(durationMillis, crossFadeEnabled);
    }
    return cachedTransition;
  }
}
