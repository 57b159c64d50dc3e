package by.selsarel.mvpr.mvp.managers;

/**
 * Listener for dialog events: showing, cancel and retry requests
 */
public interface DialogListener {

    /**
     * The error dialog calls this when it is cancelled, including through its negative button.
     */
    void onCancelRequest();

    void onRetryRequest();

    /**
     * Called just before a dialog is shown.
     */
    void onShowDialog();
}
