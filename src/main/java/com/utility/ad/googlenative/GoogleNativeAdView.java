/*
 * Shows one Google native ad inside an inflated NativeAdView that the auto-refresh base class
 * reloads through _reloadAd and _isLoading. Each reload builds an AdLoader whose native callback
 * binds the new ad into the view and destroys the previous one. The shared adListener clears the
 * loading flag and reports success, failure or clicks to the base class. The view starts fully
 * transparent and becomes visible only after a successful load, and it is attached to at most one
 * container at a time.
 */
package com.utility.ad.googlenative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.view.AutoRefreshAdView;

import org.json.JSONObject;

public class GoogleNativeAdView extends AutoRefreshAdView {
    private final Context context;
    private final String adUnitId;
    private final NativeAdView nativeAdView;
    /**
     * One listener instance serves every reload; both load outcomes clear loading, so _isLoading
     * is true only while a request is in flight.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            onClick(GoogleNativeAdView.this);
        }

        @Override
        public void onAdLoaded() {
            loading = false;
            // The constructor set alpha to 0, so the empty layout stays invisible until the first
            // ad has loaded.
            nativeAdView.setAlpha(1f);
            onSuccess(GoogleNativeAdView.this);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            loading = false;
            onFailure(GoogleNativeAdView.this);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }
    };

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Registers the layout's widgets as the ad's asset views and fills them. Body and icon are
     * optional assets: when null they become INVISIBLE, which keeps their layout space so the
     * banner does not reflow between ads. setNativeAd comes last, after every asset view is
     * registered.
     */
    private static void bindNativeAd(NativeAd nativeAd, NativeAdView view) {
        LinearLayout btn_layout = view.findViewById(R.id.ad_container);
        TextView tv_headline = view.findViewById(R.id.ad_headline);
        ImageView im_app_icon = view.findViewById(R.id.ad_app_icon);
        TextView tv_body = view.findViewById(R.id.ad_body);

        // The whole ad_container layout, not a single button, acts as the call-to-action target.
        view.setCallToActionView(btn_layout);
        view.setHeadlineView(tv_headline);
        view.setIconView(im_app_icon);
        view.setBodyView(tv_body);

        tv_headline.setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            tv_body.setVisibility(View.INVISIBLE);
        } else {
            tv_body.setVisibility(View.VISIBLE);
            tv_body.setText(nativeAd.getBody());
        }

        if (nativeAd.getIcon() == null) {
            im_app_icon.setVisibility(View.INVISIBLE);
        } else {
            im_app_icon.setVisibility(View.VISIBLE);
            im_app_icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        view.setNativeAd(nativeAd);
    }

    GoogleNativeAdView(Context context, String adUnitId, int level) {
        this(context, adUnitId, level, null);
    }

    GoogleNativeAdView(Context context, String adUnitId, int level, JSONObject extra) {
        super(level, extra);
        this.context = context;
        this.adUnitId = adUnitId;
        // The layout is inflated without a parent, and its root must be a NativeAdView or this
        // cast throws ClassCastException.
        this.nativeAdView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        nativeAdView.setAlpha(0f);
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_ADMOB_NATIVE;
    }

    @Override
    public String getDescription() {
        return "google-native";
    }

    @Override
    public String getID() {
        return adUnitId;
    }

    /**
     * Visibility is applied to the native view only, independent of the alpha-based reveal on
     * load.
     */
    @Override
    public void setVisibility(int visibility) {
        nativeAdView.setVisibility(visibility);
    }

    /**
     * Set true when a request starts in _reloadAd and cleared by either load outcome in
     * adListener.
     */
    private boolean loading = false;
    private NativeAd currentNativeAd = null;

    @Override
    protected boolean _isLoading() {
        return loading;
    }

    @Override
    protected void _reloadAd() {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The new ad is bound before the old one is destroyed, so the view never
                        // points at a released ad. The identity check keeps the ad just bound from
                        // being destroyed if the same instance is delivered again.
                        GoogleNativeAdView.bindNativeAd(nativeAd, nativeAdView);
                        if (currentNativeAd != null && currentNativeAd != nativeAd) {
                            currentNativeAd.destroy();
                        }
                        currentNativeAd = nativeAd;
                    }
                })
                .withAdListener(adListener)
                .build();

        // The flag is set before loadAd so a callback arriving from the request always finds it
        // true.
        loading = true;
        adLoader.loadAd(buildAdRequest());
    }

    private ViewGroup container = null;
    @Override
    public void addInViewGroup(@NonNull ViewGroup container) {
        // A view that still has a parent cannot be added to another ViewGroup (Android throws
        // IllegalStateException), so it is detached first.
        removeFromContainer();
        this.container = container;
        container.addView(nativeAdView);
    }

    @Override
    public void removeFromContainer() {
        // Returns early when the view is not attached, so repeated calls do nothing.
        if (this.container == null) return;

        this.container.removeView(nativeAdView);
        this.container = null;
    }
}
