/*
 * Extends the alert view contract with activity-style calls: finishing, setting a result code with
 * an optional Intent, string lookup and keyboard control.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

import android.content.Intent;
import android.view.View;

public interface BaseUIView extends BaseAlertView {

    void finish();

    void setResult(int resultCode);

    void setResult(int resultCode, Intent data);

    String getString(int resId);

    void hideKeyboard();

    void hideKeyboard(View view);

    void showKeyboard(View v);

}
