/*
 * Empty marker interface with no methods; implementing it adds no obligations.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

public interface BaseApplicationView {
}
