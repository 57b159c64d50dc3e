/*
 * Presenter for the web page screen that combines a file download from the API repository with a
 * stored privacy-policy flag. Its two subscriptions fetch the page HTML for the view and set the
 * submit button's visibility, and only the download gets a progress bar and error toasts from
 * RxNetworkUtils. Submitting stores the flag and routes to the start screen. Back presses read the
 * flag before leaving.
 */
package ru.brivinor.auto.ui.webview;

import by.selsarel.mvpr.mvp.presenter.ui.BaseRxPresenter;

import com.utils.rxandroid.RxNetworkUtils;

import java.util.Arrays;
import java.util.List;

import ru.brivinor.auto.ui.webview.repositories.ApiRepositoryImpl;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepository;

import rx.Subscription;

public class WebViewActivityPresenter extends BaseRxPresenter<WebViewActivityView, WebViewActivityRouter> {

    /**
     * Must be set through setFileUrl before createSubscriptions runs, since the download request
     * is built from it.
     */
    String mFileUrl;

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    private final DataUserRepository mDataUserRepository;

    private final ApiRepositoryImpl mRxService;

    public WebViewActivityPresenter(DataUserRepository dataUserRepository, ApiRepositoryImpl rxService) {
        this.mDataUserRepository = dataUserRepository;
        this.mRxService = rxService;
    }

    @Override
    public List<Subscription> createSubscriptions() {
        return Arrays.asList(
                getFileDataSubscription(),
                getPrivacyPolicySubmitted()
        );
    }

    private Subscription getPrivacyPolicySubmitted() {
        // getView()::setSubmitButtonVisibility binds the view when the subscription is built, not
        // when items arrive, so a view must be attached at that point.
        return execute(
                mDataUserRepository.
                        isPrivacyPolicySubmitted()
                        .compose(RxNetworkUtils.builder().async().build())
                        .doOnNext(getView()::setSubmitButtonVisibility));
    }

    private Subscription getFileDataSubscription() {
        return execute(
                mRxService
                        .downloadFile(mFileUrl)
                        .compose(RxNetworkUtils.builder(getView()).async().progressBar().errorToast().build())
                        .doOnNext(getView()::onDataLoaded));
    }

    public void submitButtonClicked() {
        // The router opens the start screen only after the flag write emits.
        execute(mDataUserRepository
                .setPrivacyPolicy(true)
                .compose(RxNetworkUtils.builder().async().build())
                .doOnNext(b -> getRouter().openMainActivity())
        );
    }

    public void onBackPressed() {
        execute(mDataUserRepository
                .isPrivacyPolicySubmitted()
                .compose(RxNetworkUtils.builder().async().build())
                .doOnNext(b -> {
                    // With the flag set, back leaves at once; otherwise a confirmation dialog asks
                    // first, and only the positive button leaves.
                    if (b)
                        getView().superOnBackPressed();
                    else
                        getView().showAlertDialog("Выйти", "Вы хотите закрыть стр.?", (dialog, which) -> {
                            switch (which) {
                                case POSITIVE:
                                    getView().superOnBackPressed();
                                    dialog.dismiss();
                                    break;
                                case NEGATIVE:
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        });
                }));
    }
}
