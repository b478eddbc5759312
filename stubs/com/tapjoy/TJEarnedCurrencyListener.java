// Stand-in for Tapjoy's com.tapjoy.TJEarnedCurrencyListener (offerwall SDK, not on Maven Central): never called, no currency is ever earned.
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
