/*
 * Shows a dialog for picking one of four stakes. Each choice writes 25, 50, 75 or 100 into the
 * shared static GlobalVariables.selectedCoins, dismisses the dialog and then calls
 * listener.onChoosed. The value is already set when the listener reads it. Closing the dialog
 * skips the listener and leaves selectedCoins as it was.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_online.GlobalVariables;
import ru.brivinor.auto.ui.game_online.RateListener;

public abstract class DialogRateOnline {

    public static void showRateDialog(final StartActivity activity, final RateListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rate);
        dialog.setCancelable(true);
        // The dialog is shown before the click handlers are attached. Views can be found once
        // setContentView has run.
        dialog.show();
        dialog.findViewById(R.id.imCloseDialogRate_DR).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvMinimalRate_DR).setOnClickListener(v -> {
            // The stake is assigned before onChoosed on purpose, so the listener sees the new
            // value. The same order is used for every option.
            GlobalVariables.selectedCoins = 25;
            dialog.dismiss();
            listener.onChoosed();
        });
        dialog.findViewById(R.id.tvMiddleRate_DR).setOnClickListener(v -> {
            GlobalVariables.selectedCoins = 50;
            dialog.dismiss();
            listener.onChoosed();
        });
        dialog.findViewById(R.id.tvHighRate_DR).setOnClickListener(v -> {
            GlobalVariables.selectedCoins = 75;
            dialog.dismiss();
            listener.onChoosed();
        });
        dialog.findViewById(R.id.tvVipRate_DR).setOnClickListener(v -> {
            GlobalVariables.selectedCoins = 100;
            dialog.dismiss();
            listener.onChoosed();
        });
    }

}
