// Stand-in for the ad SDK's com.utility.ad.common.AdRevReporter (maker's library, not published): the ad-revenue callback type.
package com.utility.ad.common;

public interface AdRevReporter {
    void onAdRevPaid(String network, String instance, String id, String type, double revenue, String currency);
}
