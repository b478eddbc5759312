// Stand-in for Tapjoy's com.tapjoy.TJGetCurrencyBalanceListener (offerwall SDK, not on Maven Central).
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
    void onGetCurrencyBalanceResponse(String currencyName, int balance);

    void onGetCurrencyBalanceResponseFailure(String error);
}
