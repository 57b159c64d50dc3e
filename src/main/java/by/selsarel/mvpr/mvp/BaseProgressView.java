/*
 * Callbacks a view implements to show or hide loading and report server or connection errors.
 */
package by.selsarel.mvpr.mvp;

public interface BaseProgressView {


    void showLoading();

    void hideLoading();


    void showServerError();

    void showConnectionErrorMessage();



}
