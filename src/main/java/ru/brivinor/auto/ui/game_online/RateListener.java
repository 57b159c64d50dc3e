/*
 * Single-method callback interface; implementers react to onChoosed.
 */
package ru.brivinor.auto.ui.game_online;

public interface RateListener {
    void onChoosed();
}
