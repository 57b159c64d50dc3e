/*
 * Screen that downloads a page's HTML through the presenter and shows it in an ExtendedWebView,
 * with a submit button that records privacy-policy acceptance. onCreate builds the presenter by
 * hand, enables cookies and wires the web view's listener, whose callbacks open the dialer or mail
 * app, toast when offline and drive the progress bar. Back navigation walks the web history first,
 * then defers to the presenter, which calls superOnBackPressed when leaving is allowed.
 */
package ru.brivinor.auto.ui.webview;

import activitystarter.Arg;
import activitystarter.MakeActivityStarter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import by.selsarel.mvpr.common.Layout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.gson.Gson;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.modules.NetworkApiModule;
import ru.brivinor.auto.ui.webview.modules.OkHttpClientModule;
import ru.brivinor.auto.ui.webview.repositories.ApiRepositoryImpl;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

@Layout(R.layout.activity_webview)
@MakeActivityStarter
public class WebViewActivity extends BaseAppActivity<WebViewActivityPresenter, WebViewActivityRouter> implements WebViewActivityView {

    /**
     * Title and page URL come in through WebViewActivityStarter, which reads them from saved state
     * or the intent.
     */
    @Arg
    String mPageTitle;

    @Arg
    String mPageUtl;

    @BindView(R.id.webView)
    ExtendedWebView mWebView;

    @BindView(R.id.roundCornerProgressBar)
    RoundCornerProgressBar mLoadingProgressBar;

    @BindView(R.id.submitButton)
    Button mSubmitButton;

    WebViewActivityPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so getPresenter is non-null from the very start, including
        // during the base class setup.
        createPresenter();
        super.onCreate(savedInstanceState);
        showBackButtonOnToolbar(true);

        setTitle(mPageTitle);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // setAcceptThirdPartyCookies exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        setupWebView();
    }

    private void createPresenter(){
        // Dependencies are built by hand, matching hasInjection returning false; one lower-case
        // Gson instance serves both the preferences-backed settings and the network API.
        SharedPreferences prefs = this.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        GsonModule gsonModule = new GsonModule();
        Gson gson = gsonModule.provideLowerCaseGson();
        DataModule dataSource = new DataModule();
        DataUserRepositoryImpl dataUserRepository = new DataUserRepositoryImpl(dataSource.providesAppSettings(gson, prefs));

        NetworkApiModule networkApiModule = new NetworkApiModule();
        OkHttpClientModule okHttpModule = new OkHttpClientModule();
        ApiRepositoryImpl apiRepository = networkApiModule.providesApiRepositoryImpl(
                networkApiModule.providesApiService(gson, okHttpModule.providesOkHttpClient()));

        mPresenter = new WebViewActivityPresenter(dataUserRepository, apiRepository);
    }

    @Override
    public void onBackPressed() {
        // The web view's own history is used up first, so back only reaches the presenter on the
        // first page.
        if (mWebView.canGoBack()){
            mWebView.goBack();
        }
        else {
            getPresenter().onBackPressed();
        }
    }

    @Override
    public void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setSubmitButtonVisibility(Boolean privacyPolicySubmitted) {
        // The button is hidden once the policy is submitted; the Boolean is unboxed here, so a
        // null value would throw.
        mSubmitButton.setVisibility(privacyPolicySubmitted ? View.GONE : View.VISIBLE);
    }

    private void setupWebView(){

        mWebView.setListener(this,new ExtendedWebViewListener() {
            @Override
            public void telUrlLoading(String telPhoneNumber) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telPhoneNumber));
                startActivity(intent);
            }

            @Override
            public void mailToUrlLoading(String mailTo) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailTo));
                startActivity(intent);
            }

            @Override
            public void onError() {
                // Errors while online are ignored; only a missing connection produces a toast.
                if (!isInternetConnected()) {
                    toastLong(R.string.error_internet);
                }
            }

            @Override
            public void onProgressChanged(int newProgress) {
                // At 100 the bar becomes INVISIBLE, keeping its layout space; for example, 35
                // shows the bar filled to 35.
                if (newProgress != 100)
                    mLoadingProgressBar.setVisibility(View.VISIBLE);
                else
                    mLoadingProgressBar.setVisibility(View.INVISIBLE);
                mLoadingProgressBar.setProgress(newProgress);
            }
        });
        // The presenter reads this URL when it builds its download subscription, so it must be set
        // before that subscription is created.
        getPresenter().setFileUrl(mPageUtl);
    }

    @Override
    public void onDataLoaded(String data) {
        // The page is rendered from the downloaded text rather than by navigating to the URL, with
        // empty base and history URLs.
        mWebView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
    }

    @Override
    protected boolean hasInjection() {
        return false;
    }

    @NonNull @Override
    protected WebViewActivityRouter createRouter() {
        return new WebViewActivityRouter(this);
    }

    @NonNull @Override
    protected WebViewActivityPresenter getPresenter() {
        return mPresenter;
    }

    @OnClick(R.id.submitButton)
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.submitButton:
                getPresenter().submitButtonClicked();
                break;
        }
    }
}
