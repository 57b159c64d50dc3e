/*
 * Shows the result popup at the end of an online game, colouring the title, the coins and the
 * background for a win or a loss. The dialog is not cancelable, so its OK button is the only way
 * out. That button closes the dialog and hands control back to StartActivity, which refreshes the
 * leaderboard, clears the running-game flag and goes back.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

public abstract class DialogOnlineResult {
	public static void show(final Activity activity, final boolean isWin,
			int coins, int tourneyScore) {
		final Dialog dialogResultGame = new Dialog(activity);
		dialogResultGame
				.requestWindowFeature(dialogResultGame.getWindow().FEATURE_NO_TITLE);
		dialogResultGame.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogResultGame.setContentView(R.layout.dialog_result_online_game);
		dialogResultGame.setCancelable(false);
		dialogResultGame.show();
		// A win puts a plus before the coins, so 15 shows as +15, while a loss prints coins as
		// given, so 5 shows as 5. In both branches the tournament score shows 0 when it is zero
		// and otherwise gets a plus, so 12 shows as +12.
		if (isWin) {
			((TextView) dialogResultGame
					.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG))
					.setTextColor(activity.getResources()
							.getColor(R.color.win));
			((TextView) dialogResultGame
					.findViewById(R.id.tvCoinsValue_DROG)).setTextColor(activity
							.getResources()
							.getColor(R.color.win));
			((TextView) dialogResultGame
					.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG))
					.setText(activity.getString(R.string.you_win));
			((TextView) dialogResultGame
					.findViewById(R.id.tvCoinsValue_DROG)).setText("+"+coins);
			((TextView) dialogResultGame.findViewById(R.id.tvTournamentValue_DROG)).setText(tourneyScore==0?"0":"+"+tourneyScore);
			dialogResultGame.findViewById(R.id.bgResultOnlineGame_DROG)
					.setBackgroundResource(R.drawable.bg_winner);
			// The OK button's background is swapped together with the dialog background, lime for
			// a win and the lose selector otherwise.
			dialogResultGame.findViewById(R.id.btnOk_DROG).setBackgroundResource(R.drawable.selector_btn_lime);
		} else {
			((TextView) dialogResultGame
					.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG))
					.setTextColor(activity
							.getResources()
							.getColor(R.color.lose));
			((TextView) dialogResultGame
					.findViewById(R.id.tvCoinsValue_DROG))
					.setTextColor(activity.getResources()
							.getColor(R.color.lose));
			((TextView) dialogResultGame
					.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG))
					.setText(activity.getString(R.string.you_lose));
			((TextView) dialogResultGame
					.findViewById(R.id.tvCoinsValue_DROG)).setText(Integer
					.toString(coins));
			((TextView) dialogResultGame.findViewById(R.id.tvTournamentValue_DROG)).setText(tourneyScore==0?"0":"+"+tourneyScore);
			dialogResultGame.findViewById(R.id.bgResultOnlineGame_DROG)
					.setBackgroundResource(R.drawable.bg_loser);
			dialogResultGame.findViewById(R.id.btnOk_DROG).setBackgroundResource(R.drawable.selector_btn_lose);
		}
		dialogResultGame.findViewById(R.id.btnOk_DROG).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is dismissed first, so it is already gone when the activity
						// navigates back.
						dialogResultGame.dismiss();
						showMenuActivity(activity);
					}
				});
	}

	/**
	 * activity must be a StartActivity, or the casts throw ClassCastException. The steps run in
	 * order: the leaderboard update and the cleared flag both happen before onBackPressed leaves
	 * the screen.
	 */
	private static void showMenuActivity(Activity activity) {
		((StartActivity) activity).upLeaderboard();
		((StartActivity) activity).setRunGame(false);
		activity.onBackPressed();
	}
}
