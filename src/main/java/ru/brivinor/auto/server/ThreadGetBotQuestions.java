/*
 * Builds a five-question set for an online game against a bot on a background thread. onPreExecute
 * shows a loading dialog on the UI thread, doInBackground parses every question and picks five
 * distinct ones at random, and onPostExecute hands them to the fragment's onlineGameQuestions,
 * starts the level and closes the dialog.
 */
package ru.brivinor.auto.server;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;

@SuppressWarnings("unchecked")
public class ThreadGetBotQuestions extends AsyncTask<Void, Void, ArrayList<Question>> {
    private final int COUNT_QUESTION = 5;
    private Dialog mDialog;
    private OnlineGameFragment mFragment;

    public ThreadGetBotQuestions(OnlineGameFragment fragment) {
        mFragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mDialog == null) {
            mDialog = new Dialog(mFragment.mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.dialog_progress);

            TextView tvMessage = mDialog.findViewById(R.id.tvMessage_DP);
            tvMessage.setText(mFragment.getString(R.string.loading));

            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    protected ArrayList<Question> doInBackground(Void... voids) {
        ArrayList<Question> listQuestions = JSONDataParser.getParseQuestions(mFragment.mActivity);
        ArrayList<Question> resQuestions = new ArrayList<>();
        int[] nums = new int[COUNT_QUESTION];
        Random random = new Random();
        // Rejection sampling: a draw matching an earlier index repeats the same i. Example: with
        // 40 questions, draws 7, 12, 7 keep 7 and 12 and redraw the third. The parsed list must
        // hold at least five questions, and nextInt throws on an empty list.
        for (int i = 0; i < COUNT_QUESTION; i++) {
            int temp = random.nextInt(listQuestions.size());
            boolean check = true;
            for (int j = 0; j < i; j++) {
                if (nums[j] == temp) {
                    check = false;
                    break;
                }
            }
            if (check) {
                nums[i] = temp;
                resQuestions.add(listQuestions.get(temp));
            } else i--;
        }
        return resQuestions;
    }

    @Override
    protected void onPostExecute(ArrayList<Question> questions) {
        super.onPostExecute(questions);
        if(questions != null) {
            mFragment.onlineGameQuestions = questions;
            // The list is stored before initializeLevel(true) runs, so the level starts with these
            // questions.
            mFragment.initializeLevel(true);
        }
        else mFragment.onlineGameQuestions = new ArrayList<>();
        // The dialog closes after the level is set up, and also on the empty-list branch.
        if(mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }
}
