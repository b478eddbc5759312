// Stand-in for the ad SDK's com.utility.ad.common.AbstractAd (maker's library, not published): base of the ad units, no ad network behind it.
package com.utility.ad.common;

public abstract class AbstractAd {
    public enum ADProvider {
        ADP_ADMOB,
        ADP_FACEBOOK,
        ADP_ADMOB_NATIVE
    }

    protected int level;

    public abstract ADProvider getProvider();

    public abstract String getDescription();

    public abstract String getID();
}
