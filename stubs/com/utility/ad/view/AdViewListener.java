// Stand-in for the ad SDK's com.utility.ad.view.AdViewListener (maker's library, not published).
package com.utility.ad.view;

public interface AdViewListener {
    void onFailure(AdView adView);

    void onSuccess(AdView adView);

    void onClick(AdView adView);
}
