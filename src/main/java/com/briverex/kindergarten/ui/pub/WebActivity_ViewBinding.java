/*
 * Binds WebActivity's title and WebView into its fields and attaches a debouncing listener to the
 * back icon that calls the activity's onClick. unbind reverses both steps and throws on a second
 * call.
 */
package com.briverex.kindergarten.ui.pub;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

/**
 * Binds WebActivity's title and web view, and routes the back tap to its onClick.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View ivBackView;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    // The back icon is not stored on the activity. Its view is kept here only so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // ButterKnife's debouncing base class filters rapid repeat taps before doClick forwards them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.web_view = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
