/*
 * Navigation for the web page screen: it opens the start screen with the flags below and finishes
 * the current activity, so back cannot return to it.
 */
package ru.brivinor.auto.ui.webview;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import by.selsarel.mvpr.mvp.presenter.ui.BaseRouter;

import ru.brivinor.auto.ui.StartActivity;

public class WebViewActivityRouter extends BaseRouter {

    public WebViewActivityRouter(FragmentActivity activity) {
        super(activity);
    }

    public void openMainActivity() {
        Intent intent = new Intent(getActivity(), StartActivity.class);
        // reuse the existing start screen and drop the activities above it
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
}
