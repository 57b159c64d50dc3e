/*
 * Builds product IDs; for example getProductIdCoins(300) gives "ru.brivinor.words.300coins".
 */
package ru.brivinor.auto.server.billing;

public abstract class G {
    public static final String getProductIdCoins(int mony) {
        return "ru.brivinor.words." + mony + "coins";
    }

    public static String getAds() {
        return "ru.brivinor.words.ads";
    }
}
