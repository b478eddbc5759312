// Stand-in for Tapjoy's com.tapjoy.TJConnectListener (offerwall SDK, not on Maven Central).
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
