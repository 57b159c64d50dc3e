/*
 * Fills ExtendedWebView's bound color field from its resource, using the view's own context or a
 * given one; every constructor funnels into the Context form.
 */
package ru.brivinor.auto.ui.webview;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import ru.brivinor.auto.R;

public class ExtendedWebView_ViewBinding implements Unbinder {
  @UiThread
  public ExtendedWebView_ViewBinding(ExtendedWebView target) {
    this(target, target.getContext());
  }

  @Deprecated
  @UiThread
  public ExtendedWebView_ViewBinding(ExtendedWebView target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public ExtendedWebView_ViewBinding(ExtendedWebView target, Context context) {
    target.mBackgroundColor = ContextCompat.getColor(context, R.color.webViewBackgroundColor);
  }

  /**
   * Only a color value was assigned and no views or listeners are held, so there is nothing to
   * release.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
