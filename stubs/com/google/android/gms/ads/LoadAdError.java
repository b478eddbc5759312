// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (no usable version on Maven Central): the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError {
    LoadAdError() {
    }
}
