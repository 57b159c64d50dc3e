// Stand-in for com.tapjoy.TJGetCurrencyBalanceListener (Tapjoy, not on Maven Central).
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {

    void onGetCurrencyBalanceResponse(String currencyName, int balance);

    void onGetCurrencyBalanceResponseFailure(String error);
}
