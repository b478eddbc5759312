/*
 * Owns the app's local reminder notification through a single instance that SS_init creates on the
 * application context. That instance registers activity lifecycle callbacks, and each activity
 * resume cancels the notification with the fixed id. SS_getNotification builds the notification,
 * first creating its channel on API 26+, and tapping it opens the splash activity.
 * SS_scheduleNotification sets a wakeup alarm that delivers a broadcast to SS_ShowNotification.
 * SS_getInstance throws unless SS_init ran first.
 */
package com.evvitra.game.klondike.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.splash.SS_SplashActivity;

public class SS_NotificationUtil {

    /**
     * This channel id is used both when the channel is created and by the builder; on API 26+ the
     * two must match for the notification to show.
     */
    public static final String CHANNEL_NOTIFICATION = "notification";
    /**
     * The same id is put in the alarm extras and used by cancel.
     */
    public final static int mNotificationId = 1;
    private final static String TAG = "NotificationUtil";
    /**
     * Set once by SS_init and never cleared.
     */
    private static SS_NotificationUtil instance;
    /**
     * Always the application context, so the singleton never keeps an activity alive.
     */
    private final Context mContext;
    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof SS_KlondikeActivity) {
                Log.i(TAG, "initialize schedule notification");
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Any activity of the app returning to the foreground dismisses the reminder.
            Log.i(TAG, "cancel notification");
            SS_NotificationUtil.this.SS_cancelNotification();
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * The constructor registers the lifecycle callbacks itself.
     */
    private SS_NotificationUtil(Context ctx) {
        mContext = ctx;
        SS_initialize();
    }

    private void SS_cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(mNotificationId);
    }

    public static synchronized SS_NotificationUtil SS_getInstance() {
        if (instance != null) {
            return instance;
        }
        // Fails fast instead of creating the instance lazily, because creation needs a Context.
        throw new RuntimeException("NotificationUtil#init first");
    }

    public static Notification SS_getNotification(Context context, String content) {
        Intent ourActivityIntent = new Intent(context, SS_SplashActivity.class);
        String appName = context.getResources().getString(R.string.app_name);
        // The channel must exist before a notification is posted on it on API 26+. Creating a
        // channel whose id already exists is allowed.
        SS_prepareNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_NOTIFICATION);
        builder.setContentTitle(appName);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(context.getText(R.string.notification_ticker));
        // Request code 0 with FLAG_IMMUTABLE; an immutable flag is required for PendingIntents on
        // API 31+.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, ourActivityIntent, PendingIntent.FLAG_IMMUTABLE));
        return builder.build();
    }

    public static synchronized void SS_init(Context context) {
        if (instance != null) {
            return;
        }
        // Only the application context is stored, so passing an activity does not retain it.
        instance = new SS_NotificationUtil(context.getApplicationContext());
    }

    private void SS_initialize() {
        Log.i(TAG, "initialize");
        ((Application) mContext.getApplicationContext()).registerActivityLifecycleCallbacks(mCallbacks);
    }

    /**
     * Schedules one reminder after 432,000,000 ms (five days), but returns early on devices whose
     * manufacturer string matches the fixed name.
     */
    private void SS_initializeSchedule() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            return;
        }
        new SS_NotificationUtil(mContext).SS_scheduleNotification(432_000_000, 1);
    }

    private static void SS_prepareNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        CharSequence name = context.getString(R.string.app_name);
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_NOTIFICATION, name, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * delay_time is in milliseconds on the elapsed-realtime clock, which keeps counting through
     * sleep and ignores wall-clock changes.
     */
    void SS_scheduleNotification(long delay_time, int notification_times) {
        Intent notificationIntent = new Intent(mContext, SS_ShowNotification.class);
        notificationIntent.putExtra(SS_ShowNotification.NOTIFICATION_ID, mNotificationId);
        notificationIntent.putExtra(SS_ShowNotification.NOTIFICATION_TIMES, notification_times);
        notificationIntent.putExtra(SS_ShowNotification.NOTIFICATION_DELAY, delay_time);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        long triggerAfter = SystemClock.elapsedRealtime() + delay_time;
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // API 31+ uses inexact set, which needs no exact-alarm permission. M through R use
        // setExactAndAllowWhileIdle so the alarm fires in Doze. KitKat through L use setExact,
        // since plain set became inexact from KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAfter, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAfter, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAfter, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAfter, pendingIntent);
        }
    }
}
