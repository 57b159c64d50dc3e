/*
 * Per-player round state: the live countdown and the answers recorded so far.
 */
package ru.brivinor.auto.ui.game_online.model;

import java.util.ArrayList;

public class UserProgressInfo {

    public int valueProgress;
    public ArrayList<ProgressModel> listEndingAnswer;
}
