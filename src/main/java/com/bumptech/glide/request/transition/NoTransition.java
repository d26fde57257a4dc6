/*
 * Provides one shared do-nothing transition and one factory for it, both cast to any resource
 * type. transition leaves the adapter untouched and returns false.
 */
package com.bumptech.glide.request.transition;

import com.bumptech.glide.load.DataSource;

@SuppressWarnings("unchecked")
public class NoTransition<R> implements Transition<R> {
  @SuppressWarnings("rawtypes")
  static final NoTransition<?> INSTANCE = new NoTransition();
  private static final TransitionFactory<?> FACTORY = new Factory();

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) FACTORY;
  }

  @SuppressWarnings("unchecked")
  public static <R> Transition<R> getNoTransition() {
    return (Transition<R>) INSTANCE;
  }

  @Override
  public boolean transition(Object current, ViewAdapter adapter) {
    return false;
  }

  /**
   * Ignores the data source and the first-resource flag and always returns INSTANCE.
   */
  public static class Factory<R> implements TransitionFactory<R> {

    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      return (Transition<R>) INSTANCE;
    }
  }
}
