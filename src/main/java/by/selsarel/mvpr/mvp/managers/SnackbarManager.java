/*
 * Gives the HasSnackBar contract a manager type without adding members.
 */
package by.selsarel.mvpr.mvp.managers;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.HasSnackBar;

public interface SnackbarManager extends HasSnackBar {
}
