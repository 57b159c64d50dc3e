// Stand-in for com.tapjoy.TJEarnedCurrencyListener (Tapjoy, not on Maven Central).
package com.tapjoy;

public interface TJEarnedCurrencyListener {

    void onEarnedCurrency(String currencyName, int amount);
}
