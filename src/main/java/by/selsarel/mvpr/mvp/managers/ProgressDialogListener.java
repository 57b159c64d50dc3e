package by.selsarel.mvpr.mvp.managers;

/**
 * Listener for progress dialog events: showing, cancel and retry requests
 */
public interface ProgressDialogListener {

    /**
     * Same shape as DialogListener, except that the show callback is named for progress dialogs.
     */
    void onCancelRequest();

    void onRetryRequest();

    void onShowProgressDialog();

}
