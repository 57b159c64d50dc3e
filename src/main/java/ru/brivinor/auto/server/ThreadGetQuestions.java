/*
 * Loads the full question list for an offline game. A loading dialog appears on the UI thread, the
 * background step parses every question from the asset, and onPostExecute gives the list to the
 * GameActivity and closes the dialog.
 */
package ru.brivinor.auto.server;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.ui.game_offline.GameActivity;

@SuppressWarnings("unchecked")
public class ThreadGetQuestions extends AsyncTask<Void, Void, ArrayList<Question>> {

    private Dialog mDialog;
    /**
     * Must be a GameActivity, since onPostExecute casts it to reach listQuestions,
     * mActionGameWorker and initializeLevel().
     */
    private Activity mActivity;

    public ThreadGetQuestions(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected ArrayList<Question> doInBackground(Void... voids) {
        return JSONDataParser.getParseQuestions(mActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mDialog == null) {
            mDialog = new Dialog(mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.dialog_progress);

            TextView tvMessage = mDialog.findViewById(R.id.tvMessage_DP);
            tvMessage.setText(mActivity.getString(R.string.loading));

            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Question> listQuestions) {
        super.onPostExecute(listQuestions);
        // The list, and its size as the question maximum, are set first so both are in place when
        // initializeLevel() runs.
        if (listQuestions != null) {
            ((GameActivity) mActivity).listQuestions = listQuestions;
            ((GameActivity) mActivity).mActionGameWorker.setMaxQuestions(listQuestions.size());
            ((GameActivity) mActivity).initializeLevel();
        } else ((GameActivity) mActivity).listQuestions = new ArrayList<>();
        // Dismissed only after the level is initialized; the check skips a dialog that is already
        // gone.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }
}
