package by.selsarel.mvpr.mvp.presenter.service.callbacks;

/**
 * The interface Base service view.
 */
public interface BaseServiceView {

    /**
     * Returns true when an internet connection is available.
     */
    boolean isInternetConnected();

}
