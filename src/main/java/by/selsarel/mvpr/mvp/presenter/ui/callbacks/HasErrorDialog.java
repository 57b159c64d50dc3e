/*
 * Declares error dialogs for network failures and for custom messages given as text or resource
 * ids with button labels.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

public interface HasErrorDialog {

    void showNetworkErrorDialog();

    void showNoNetworkErrorDialog();

    void showErrorDialog(String message, String buttonText, String negativeText);

    void showErrorDialog(String message);

    void showErrorDialog(int messageResId, int buttonTextResId, int negativeTextResId);
}
