/*
 * Builds and shows one-off modal popups with no title bar and a transparent window background: a
 * daily coins notice, an info notice, a win or lose answer, and a weekly offer that leads into
 * StartActivity. Each static method creates a new Dialog on every call and keeps no reference to
 * it. Once it is shown, only its own buttons or the back key (each is cancelable) can close it.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

public abstract class DialogEveryDayCoins {
	public static void show(Context context) {
		final Dialog dialogMessageCoins = new Dialog(context);
		dialogMessageCoins
				.requestWindowFeature(dialogMessageCoins.getWindow().FEATURE_NO_TITLE);
		dialogMessageCoins.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogMessageCoins.setContentView(R.layout.dialog_every_day_coins);
		dialogMessageCoins.setCancelable(true);
		dialogMessageCoins.show();
		// The listener is attached after show(). findViewById still finds the button because
		// setContentView has already inflated the layout.
		dialogMessageCoins.findViewById(R.id.btnOk_DADC).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogMessageCoins.dismiss();
					}
				});

	}

	public static void showInfo(Context context) {
		final Dialog dialog_info = new Dialog(context);
		dialog_info
				.requestWindowFeature(dialog_info.getWindow().FEATURE_NO_TITLE);
		dialog_info.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// showInfo reuses the daily coins layout and only replaces the message text, so both
		// dialogs share the same view ids and OK handling.
		dialog_info.setContentView(R.layout.dialog_every_day_coins);
		dialog_info.setCancelable(true);
		dialog_info.show();
		((TextView) dialog_info.findViewById(R.id.tvMessage_DADC))
				.setText(context.getString(R.string.info));
		dialog_info.findViewById(R.id.btnOk_DADC).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_info.dismiss();
					}
				});
	}

	/**
	 * title is drawn black when isWin is true and red otherwise. messaage goes into the same
	 * message id the coins layout uses, so dialog_answer must contain tvMessage_DADC and
	 * btnOk_DADC, or the casts and listener calls fail on null.
	 */
	public static void showAnswer(Context context, String messaage,
			String title, boolean isWin) {
		final Dialog dialogAnswer = new Dialog(context);
		dialogAnswer
				.requestWindowFeature(dialogAnswer.getWindow().FEATURE_NO_TITLE);
		dialogAnswer.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogAnswer.setContentView(R.layout.dialog_answer);
		dialogAnswer.setCancelable(true);
		dialogAnswer.show();
		((TextView) dialogAnswer.findViewById(R.id.dialog_title))
				.setText(title);
		if (isWin) {
			((TextView) dialogAnswer.findViewById(R.id.dialog_title))
					.setTextColor(Color.BLACK);
		} else {
			((TextView) dialogAnswer.findViewById(R.id.dialog_title))
					.setTextColor(Color.RED);
		}
		((TextView) dialogAnswer.findViewById(R.id.tvMessage_DADC))
				.setText(messaage);
		dialogAnswer.findViewById(R.id.btnOk_DADC).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogAnswer.dismiss();
					}
				});
		
	}

	/**
	 * The single isVK flag picks both the message text and the action the OK button runs, so the
	 * text and the follow-up always match.
	 */
	public static void showWeekInfo(final StartActivity startActivity,
			final boolean isVK) {
		final Dialog dialog_info = new Dialog(startActivity);
		dialog_info
				.requestWindowFeature(dialog_info.getWindow().FEATURE_NO_TITLE);
		dialog_info.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog_info.setContentView(R.layout.dialog_every_week_coins);
		dialog_info.setCancelable(true);
		dialog_info.show();
		((TextView) dialog_info.findViewById(R.id.tvMessage_DEWC))
				.setText(startActivity.getString(isVK ? R.string.vk_actions_dialog_text
						: R.string.video_actions_dialog_text));
		dialog_info.findViewById(R.id.btnOk_DEWC).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The chosen StartActivity method runs before dismiss, so the follow-up
						// starts while this dialog is still on screen. Cancel only closes, with no
						// follow-up.
						if (isVK) {
							startActivity.showVKDialog();
						} else {
							startActivity.showVideoinApp();
						}
						dialog_info.dismiss();
					}
				});

		dialog_info.findViewById(R.id.btnCancel_DEWC).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_info.dismiss();
					}
				});
	}
}
