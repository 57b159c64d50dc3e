/*
 * One recorded answer: whether it passed, and the time units left, 30 by default.
 */
package ru.brivinor.auto.ui.game_online.model;

public class ProgressModel {

    public boolean status;
    public int value = 30;
}
