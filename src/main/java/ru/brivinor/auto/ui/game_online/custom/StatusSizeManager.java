/*
 * Reads the panel's dimension resources into static fields, which every StatusGameView constructor
 * refreshes; the gaps are a tenth and the bars a fifteenth of the height.
 */
package ru.brivinor.auto.ui.game_online.custom;

import android.content.Context;

import ru.brivinor.auto.R;

public class StatusSizeManager {

    public static float WIDTH;
    public static float HEIGHT;
    public static int VERTICAL_OFFSET;
    public static int HEIGHT_PROGRESS;

    public static void calculate(Context context){
        WIDTH = context.getResources().getDimension(R.dimen.width_5_step_pb);
        HEIGHT = context.getResources().getDimension(R.dimen.width_height_user_face);
        VERTICAL_OFFSET = (int)(HEIGHT/10);
        HEIGHT_PROGRESS = (int)(HEIGHT/15);
    }
}
