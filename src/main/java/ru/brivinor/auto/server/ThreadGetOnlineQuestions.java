/*
 * Rebuilds a five-question online game from question indexes given to execute(). The loading
 * dialog shows first, the background step parses all questions and looks up each index, and
 * onPostExecute stores the list in the fragment, starts the level and closes the dialog.
 */
package ru.brivinor.auto.server;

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
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;

@SuppressWarnings("unchecked")
public class ThreadGetOnlineQuestions extends AsyncTask<int[], Void, ArrayList<Question>> {
    private final int COUNT_QUESTION = 5;
    private Dialog mDialog;
    private OnlineGameFragment mFragment;

    public ThreadGetOnlineQuestions(OnlineGameFragment fragment) {
        mFragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mDialog == null) {
            mDialog = new Dialog(mFragment.getActivity());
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
    protected ArrayList<Question> doInBackground(int[]... ints) {
        ArrayList<Question> listQuestions = JSONDataParser.getParseQuestions(mFragment.getActivity());
        ArrayList<Question> resQuestions = new ArrayList<>();
        int[] nums = ints[0];
        for (int i = 0; i < COUNT_QUESTION; i++) {
            resQuestions.add(listQuestions.get(nums[i]));
        }
        return resQuestions;
    }

    @Override
    protected void onPostExecute(ArrayList<Question> onlineGameQuestions) {
        super.onPostExecute(onlineGameQuestions);
        // The fragment gets the list before initializeLevel(true) runs; the dialog is closed last
        // on either branch.
        if(onlineGameQuestions != null) {
            mFragment.onlineGameQuestions = onlineGameQuestions;
            mFragment.initializeLevel(true);
        }
        else mFragment.onlineGameQuestions = new ArrayList<>();
        if(mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }
}
