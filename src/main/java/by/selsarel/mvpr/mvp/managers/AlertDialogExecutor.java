/*
 * Lets a caller configure the builder that AlertDialogManager shows.
 */
package by.selsarel.mvpr.mvp.managers;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

public interface AlertDialogExecutor {

    @NonNull
    MaterialDialog.Builder setup(MaterialDialog.Builder builder);
}
