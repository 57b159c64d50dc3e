/*
 * Passes the page title and URL into WebViewActivity through intent extras and keeps them across
 * recreation through the saved-instance Bundle, each under a fixed package-qualified key.
 */
package ru.brivinor.auto.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

 public final class WebViewActivityStarter {

  private static final String M_PAGE_TITLE_KEY = "ru.brivinor.auto.ui.webview.mPageTitleStarterKey";

  private static final String M_PAGE_UTL_KEY = "ru.brivinor.auto.ui.webview.mPageUtlStarterKey";

  public static void fill(WebViewActivity target, Bundle savedInstanceState) {
    final Intent intent = target.getIntent();
    // Saved state wins over the intent for each key separately; if neither holds a key, the field
    // keeps its current value.
    if (savedInstanceState != null && savedInstanceState.containsKey(M_PAGE_TITLE_KEY)) {
      target.mPageTitle = savedInstanceState.getString(M_PAGE_TITLE_KEY);
    } else if (intent.hasExtra(M_PAGE_TITLE_KEY)) {
      target.mPageTitle = intent.getStringExtra(M_PAGE_TITLE_KEY);
    }
    if (savedInstanceState != null && savedInstanceState.containsKey(M_PAGE_UTL_KEY)) {
      target.mPageUtl = savedInstanceState.getString(M_PAGE_UTL_KEY);
    } else if (intent.hasExtra(M_PAGE_UTL_KEY)) {
      target.mPageUtl = intent.getStringExtra(M_PAGE_UTL_KEY);
    }
  }

  public static void save(WebViewActivity target, Bundle outState) {
    // Both keys are always written, even for null values, so fill later finds them in saved state
    // and prefers them over the intent.
    outState.putString(M_PAGE_TITLE_KEY, target.mPageTitle);
    outState.putString(M_PAGE_UTL_KEY, target.mPageUtl);
  }

  public static Intent getIntent(Context context, String mPageTitle, String mPageUtl) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra(M_PAGE_TITLE_KEY, mPageTitle);
    intent.putExtra(M_PAGE_UTL_KEY, mPageUtl);
    return intent;
  }

  public static void start(Context context, String mPageTitle, String mPageUtl) {
    context.startActivity(getIntent(context, mPageTitle, mPageUtl));
  }

  public static void startWithFlags(Context context, String mPageTitle, String mPageUtl, int flags) {
    Intent intent = getIntent(context, mPageTitle, mPageUtl);
    // addFlags ORs the given flags into the intent's existing ones.
    intent.addFlags(flags);
    context.startActivity(intent);
  }
}
