/*
 * Simulates an opponent for the online round: the constructor pre-rolls five answers, and startBot
 * replays them on a 500 ms main-thread tick. Each answer is appended to the shared
 * UserProgressInfo once a countdown falls to its rolled time, and after the fifth the bot reports
 * the finish to the fragment's worker.
 */
package ru.brivinor.auto.ui.game_online.custom;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Random;

import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;

public class Bot {

    public ArrayList<ProgressModel> resultBot;
    public UserProgressInfo mInfo;

    private int currentValue = 30;

    public Bot(UserProgressInfo info){
        mInfo = info;
        resultBot = new ArrayList<>();
        Random random = new Random();

        for (int i =0;i<5;i++) {
            ProgressModel model = new ProgressModel();
            model.status = random.nextBoolean();
            // Rolled values run from 18 to 25, so each answer lands after 6 to 13 ticks.
            model.value = random.nextInt(8) +18;
            resultBot.add(model);
        }

    }

    public void startBot(final OnlineGameFragment onlineGameFragment){

        currentValue = 30;

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mInfo.listEndingAnswer.size() <5){

                    // The answer count doubles as the index into resultBot. With a value of 20,
                    // the check fails while the countdown goes from 30 down to 21 and passes on
                    // the eleventh tick, when it reaches 20.
                    if (resultBot.get(mInfo.listEndingAnswer.size()).value >=currentValue){

                        ProgressModel model = new ProgressModel();
                        model.status = resultBot.get(mInfo.listEndingAnswer.size()).status;
                        model.value = resultBot.get(mInfo.listEndingAnswer.size()).value;

                        mInfo.listEndingAnswer.add(model);
                        currentValue = 30;
                        mInfo.valueProgress = 30;

                    }
                    else {
                        currentValue --;
                    }

                }

                if (mInfo.listEndingAnswer.size() == 5){
                    handler.removeCallbacks(this);
                    onlineGameFragment.mOnlineGameWorker.upWatchedCount(true);
                }
                else{
                    handler.postDelayed(this,500);
                }


            }
        },500);


    }

}
