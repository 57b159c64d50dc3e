/*
 * Draws a five-row progress panel for one player and runs that player's question timer. A cached
 * bitmap holds the five background bars. onDraw paints it, then one bar per recorded answer,
 * coloured by its status and sized by the time used, plus a shrinking bar for the current
 * question. startGame posts a 500 ms tick that counts UserProgressInfo.valueProgress down;
 * nextQuestion records an answer, resets the countdown to 30, sends the result through the
 * fragment's activity and reschedules the tick. setInfo must come before drawing or starting,
 * because both paths read and change that same info object.
 */
package ru.brivinor.auto.ui.game_online.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;

public class StatusGameView extends View{

    /**
     * Called when the timer, rather than the player, moves the game on.
     */
    public interface OnLineManager{
        void OnProgramiticalyNext();
    }

    private UserProgressInfo mInfo;

    private Bitmap mDefaultBitmap;

    private OnLineManager mOnlineListener;

    private Handler mHandler;
    private Runnable mRunnable;

    private OnlineGameFragment mGameFragment;

    public StatusGameView(Context context) {
        super(context);
        StatusSizeManager.calculate(context);
    }

    public StatusGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StatusSizeManager.calculate(context);
    }

    public StatusGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StatusSizeManager.calculate(context);
    }

    public void setFragmentGame(OnlineGameFragment fragment){
        mGameFragment = fragment;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background bitmap is built on the first draw only, and later draws reuse it.
        drawDefaultLines();
        canvas.drawBitmap(mDefaultBitmap,0,0,null);
        drawProgress(canvas);

    }

    private void drawProgress(Canvas canvas) {

        Paint paintWarning = getPaint(getResources().getColor(R.color.warning_color));
        Paint paintAccepted = getPaint(getResources().getColor(R.color.accepted_color));
        Paint paintProgress = getPaint(getResources().getColor(R.color.progress_color));

        // Row i starts at HEIGHT_PROGRESS*i + VERTICAL_OFFSET*(i+1) and is HEIGHT_PROGRESS tall,
        // so with 10 and 15 row 1 covers 40 to 50. The stored value is time left, so the bar shows
        // time used: a value of 20 with WIDTH 300 gives a bar 100 wide.
        for (int i =0 ;i<mInfo.listEndingAnswer.size();i++){

            if (mInfo.listEndingAnswer.get(i).status) {
                canvas.drawRect(0, StatusSizeManager.HEIGHT_PROGRESS * i + StatusSizeManager.VERTICAL_OFFSET * (i + 1), ((30 - mInfo.listEndingAnswer.get(i).value) * StatusSizeManager.WIDTH) / 30, i * StatusSizeManager.HEIGHT_PROGRESS + StatusSizeManager.VERTICAL_OFFSET * (i + 1) + StatusSizeManager.HEIGHT_PROGRESS, paintAccepted);
            }
            else {
                canvas.drawRect(0, StatusSizeManager.HEIGHT_PROGRESS * i + StatusSizeManager.VERTICAL_OFFSET * (i + 1), ((30 - mInfo.listEndingAnswer.get(i).value) * StatusSizeManager.WIDTH) / 30, i * StatusSizeManager.HEIGHT_PROGRESS + StatusSizeManager.VERTICAL_OFFSET * (i + 1) + StatusSizeManager.HEIGHT_PROGRESS, paintWarning);
            }
        }

        //Значения прогресса по времени
        if (mInfo.listEndingAnswer.size() <5) {

            // The live bar shrinks as time runs out: valueProgress 15 with WIDTH 300 draws it 150
            // wide. It sits in the row just below the last answer and is not drawn once five
            // answers exist.
            canvas.drawRect(0,
                    (mInfo.listEndingAnswer.size() ) * StatusSizeManager.HEIGHT_PROGRESS + StatusSizeManager.VERTICAL_OFFSET * (mInfo.listEndingAnswer.size()+1),
                    mInfo.valueProgress * StatusSizeManager.WIDTH / 30,
                    (mInfo.listEndingAnswer.size() ) * StatusSizeManager.HEIGHT_PROGRESS + StatusSizeManager.VERTICAL_OFFSET * (mInfo.listEndingAnswer.size()+1) + StatusSizeManager.HEIGHT_PROGRESS,
                    paintProgress);
        }

    }

    private void drawDefaultLines(){


        // Built once, at the static sizes current at the first draw; the five rects use the same
        // row formula as drawProgress.
        if (mDefaultBitmap == null) {

            mDefaultBitmap = Bitmap.createBitmap((int) StatusSizeManager.WIDTH, (int) StatusSizeManager.HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas mDefaultCanvas = new Canvas(mDefaultBitmap);
            Paint paintDefault = getPaint(getResources().getColor(R.color.default_color));

            mDefaultCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET + StatusSizeManager.HEIGHT_PROGRESS, paintDefault);
            mDefaultCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET * 2 + StatusSizeManager.HEIGHT_PROGRESS, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET * 2 + StatusSizeManager.HEIGHT_PROGRESS * 2, paintDefault);
            mDefaultCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET * 3 + StatusSizeManager.HEIGHT_PROGRESS * 2, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET * 3 + StatusSizeManager.HEIGHT_PROGRESS * 3, paintDefault);
            mDefaultCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET * 4 + StatusSizeManager.HEIGHT_PROGRESS * 3, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET * 4 + StatusSizeManager.HEIGHT_PROGRESS * 4, paintDefault);
            mDefaultCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET * 5 + StatusSizeManager.HEIGHT_PROGRESS * 4, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET * 5 + StatusSizeManager.HEIGHT_PROGRESS * 5, paintDefault);
            mDefaultCanvas.save();
        }

    }

    private final Paint getPaint(int color) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;

    }

    public void setInfo(UserProgressInfo info){
        mInfo = info;
    }



    public void startGame(OnLineManager listener){

        mOnlineListener = listener;

        // Only the first call creates and posts the runnable; later calls just replace the
        // listener, so no second countdown starts.
        if (mHandler == null || mRunnable == null) {
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {

                    // Each tick costs one unit, so a question reset to 30 lasts 30 ticks, about 15
                    // seconds. A valueProgress of 0 at start makes the very first tick a timeout.
                    if (mInfo.valueProgress > 0 && mInfo.listEndingAnswer.size() < 5) {
                        mInfo.valueProgress--;
                        mHandler.postDelayed(this, 500);
                    } else {

                        // While fewer than five answers exist, a timeout records a failed answer
                        // with the remaining value 0. nextQuestion reposts this runnable, which is
                        // why this branch does not post it itself.
                        nextQuestion(false);
                        //Переключаем на следующий вопрос
                        if (mOnlineListener != null) {
                            if (mInfo.listEndingAnswer.size() <=5) {
                                mOnlineListener.OnProgramiticalyNext();
                            }
                        }

                    }

                    invalidate();
                }
            };
            mHandler.postDelayed(mRunnable,500);
        }

    }

    public void nextQuestion(boolean status){

        if (mHandler != null || mRunnable != null){

            if ( mInfo.listEndingAnswer.size() < 5){
                // Removing the pending tick first keeps a player's answer and a timer tick from
                // both recording the same question.
                mHandler.removeCallbacks(mRunnable);

                ProgressModel pr = new ProgressModel();
                pr.status = status;
                pr.value = mInfo.valueProgress;

                mInfo.listEndingAnswer.add(pr);
                mInfo.valueProgress = 30;

                // The index sent is the zero-based position of the answer just added.
                if (mGameFragment != null) {
                    //Отправляем результат
                    mGameFragment.mActivity.sendMyResult(pr.status, pr.value, mInfo.listEndingAnswer.size()-1);
                }

                if (mInfo.listEndingAnswer.size() == 5){
                    mHandler.removeCallbacks(mRunnable);
                }
                else{
                    mHandler.postDelayed(mRunnable,500);
                }
            }
            else{
                mHandler.removeCallbacks(mRunnable);
            }

            invalidate();
        }

    }

}
