/*
 * Static holder for the coin stake that the round result adds or subtracts.
 */
package ru.brivinor.auto.ui.game_online;

public abstract class GlobalVariables {
    public static int selectedCoins;
}
