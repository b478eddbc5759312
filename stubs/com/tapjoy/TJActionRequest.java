// Stand-in for Tapjoy's com.tapjoy.TJActionRequest (offerwall SDK, not on Maven Central): type only, never created.
package com.tapjoy;

public interface TJActionRequest {
}
