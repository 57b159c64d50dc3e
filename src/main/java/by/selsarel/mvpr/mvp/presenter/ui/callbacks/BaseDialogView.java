/*
 * Contract for a view that a caller can close through dismiss.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

public interface BaseDialogView {

    void dismiss();

}
