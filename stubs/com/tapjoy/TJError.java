// Stand-in for Tapjoy's com.tapjoy.TJError (offerwall SDK, not on Maven Central): the error a failed request reports.
package com.tapjoy;

public class TJError {
    TJError() {
    }
}
