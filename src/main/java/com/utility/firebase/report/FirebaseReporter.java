/*
 * Reports paid ad revenue to Firebase Analytics and keeps two running totals in the private
 * "fa_logs" SharedPreferences file. Each onAdRevPaid call logs impression events and adds the
 * revenue to a per-UTC-day total. Crossing a Remote Config threshold with that total fires a
 * one-time milestone event. The same revenue also goes into a small accumulator that is emitted as
 * a total-revenue event once it reaches 0.01. Thresholds are read in the constructor and again
 * after the Remote Config fetch completes, and in debug mode every event is written to the log
 * instead of being sent.
 */
package com.utility.firebase.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.utility.CULogUtil;
import com.utility.ConfigUtility;
import com.utility.ad.AdManager;
import com.utility.ad.common.AdRevReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FirebaseReporter implements AdRevReporter {
    private SharedPreferences prefs;

    FirebaseAnalytics analytics;

    /**
     * logTopEvent and the five thresholds are overwritten together by loadThresholds, which runs
     * at construction and after each successful fetch.
     */
    private boolean logTopEvent;
    private double top50Threshold;
    private double top40Threshold;
    private double top30Threshold;
    private double top20Threshold;
    private double top10Threshold;

    /**
     * Copies the current Remote Config values into fields, so later reports read plain fields
     * instead of querying Remote Config each time.
     */
    private void loadThresholds() {
        logTopEvent = remoteConfig.getBoolean("log_top_event");
        top50Threshold = remoteConfig.getDouble("top_50_threshold");
        top40Threshold = remoteConfig.getDouble("top_40_threshold");
        top30Threshold = remoteConfig.getDouble("top_30_threshold");
        top20Threshold = remoteConfig.getDouble("top_20_threshold");
        top10Threshold = remoteConfig.getDouble("top_10_threshold");
    }


    FirebaseRemoteConfig remoteConfig;

    public FirebaseReporter() {
        Context context = AdManager.getContext();
        prefs = context.getSharedPreferences("fa_logs", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(context);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // With a 3600-second minimum interval, fetchAndActivate reuses a fetch made within the
        // last hour instead of hitting the network.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // 1 hour
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults); // Default values for the parameters

        // Called before the fetch finishes so the thresholds already hold whatever Remote Config
        // currently provides.
        loadThresholds();
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            CULogUtil.d("Config params updated: " + updated);
                            // Thresholds are reloaded after every successful fetch, even when
                            // updated is false.
                            loadThresholds();
                        } else {
                            CULogUtil.d("Config params fetch failed");
                        }
                    }
                });
    }

    @Override
    public void onAdRevPaid(String network, String instance, String id, String type, double revenue, String currency) {
        // Zero or negative revenue is rejected before any event is logged or any cached total
        // changes.
        if (revenue <= 0.0) {
            CULogUtil.d("error occur on Rev Report: " + network);
            return;
        }

        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, instance);
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, type);
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, id);
        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, network);
        if (ConfigUtility.getInstance().isDebug()) {
            CULogUtil.d(String.format(Locale.US, "Firebase Log Impression: %s %s %s %s%.4f", network, instance, type, currency, revenue));
        } else {
            analytics.logEvent("ad_impression_revenue", params);
            // Both events carry the same parameter bundle.
            analytics.logEvent("ad_impression", params);
        }

        // TAICHI-CPA
        SharedPreferences.Editor editor = prefs.edit();
        // This must run before the read below: it commits a zero total when the stored UTC date
        // differs from today, so the first payment of a new day starts from 0.
        resetDailyRevenue(editor);

        float dailyRevenue = prefs.getFloat("TaichitCPAOnedayAdRevenueCache", 0);
        float newDailyRevenue = (float) (dailyRevenue + revenue);
        editor.putFloat("TaichitCPAOnedayAdRevenueCache", newDailyRevenue);
        editor.commit();

        // Passing the totals from before and after this payment lets each threshold fire only on
        // the call that crosses it.
        logTopThresholdEvents(dailyRevenue, newDailyRevenue);

        // TAICHI-ROAS
        float prevRevenue = prefs.getFloat("TaichiTroasCache", 0f);
        float newRevenue = (float) (prevRevenue + revenue);
        // For example, a cache of 0.004 plus 0.003 gives 0.007, which is stored. A later payment
        // of 0.005 makes 0.012, which is logged in full and resets the cache to 0.
        if (newRevenue >= 0.01) {
            logTotalRevenue(newRevenue);
            editor.putFloat("TaichiTroasCache", 0);
        } else {
            editor.putFloat("TaichiTroasCache", newRevenue);
        }
        editor.commit();
    }

    private void logTotalRevenue(float totalRevenue) {
        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, totalRevenue);
        // The currency is fixed to USD here, whatever currency the individual payments reported.
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        if (ConfigUtility.getInstance().isDebug()) {
            CULogUtil.d(String.format(Locale.US, "Firebase Log: Total_Ads_Revenue_001 %.4f", totalRevenue));
        } else {
            analytics.logEvent("Total_Ads_Revenue_001", params);
        }
    }

    /**
     * Thresholds are checked in Top50-to-Top10 order, and the array index selects the event name.
     * A single large payment that crosses several thresholds fires one event for each. For
     * example, with thresholds 0.05 and 0.08, going from 0.04 to 0.09 fires both the Top50 and
     * Top40 events.
     */
    private void logTopThresholdEvents(float previousRevenue, float newRevenue) {
        if (!logTopEvent) return;

        double[] thresholds = {top50Threshold, top40Threshold, top30Threshold, top20Threshold, top10Threshold};
        for (int i = 0; i < thresholds.length; i++) {
            double threshold = thresholds[i];
            if (previousRevenue < threshold && newRevenue >= threshold) {
                Bundle bundle = new Bundle();
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, threshold);
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                String eventName;
                switch (i) {
                    case 0:
                        eventName = "AdLTV_OneDay_Top50Percent";
                        break;
                    case 1:
                        eventName = "AdLTV_OneDay_Top40Percent";
                        break;
                    case 2:
                        eventName = "AdLTV_OneDay_Top30Percent";
                        break;
                    case 3:
                        eventName = "AdLTV_OneDay_Top20Percent";
                        break;
                    default:
                        eventName = "AdLTV_OneDay_Top10Percent";
                }
                if (ConfigUtility.getInstance().isDebug()) {
                    CULogUtil.d(String.format(Locale.US, "Firebase Log: %s", eventName));
                } else {
                    analytics.logEvent(eventName, bundle);
                }
            }
        }
    }

    private void resetDailyRevenue(SharedPreferences.Editor editor) {
        String saveDate = prefs.getString("TaichitCPAOnedayAdRevenueDate", "");
        // Dates are formatted in UTC, so the day rolls over at UTC midnight regardless of the
        // device's time zone. An empty saved date, as on first use, never matches today and
        // triggers a reset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String newDate = sdf.format(new Date());
        if (!newDate.equals(saveDate)) { // reset
            CULogUtil.d("CPAOnedayAdRevenue expired and reset");
            editor.putString("TaichitCPAOnedayAdRevenueDate", newDate);
            editor.putFloat("TaichitCPAOnedayAdRevenueCache", 0);
            editor.commit();
        }
    }
}
