/*
 * Runs as a WorkManager Worker that posts at most one reminder per run, using a target time and a
 * sent count kept in a private SharedPreferences file. scheduleNotification sets the target one
 * day ahead. doWork sends only when that target is set, falls on today's date and the app is not
 * in front. It then picks a random text type, fills the text from the saved SS_GameStat figures
 * and posts it through showNotification. Finally it moves the target forward one day, or clears it
 * after the fifth send.
 */
package com.evvitra.game.klondike.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.splash.SS_SplashActivity;
import com.evvitra.game.klondike.util.SS_DrawStat;
import com.evvitra.game.klondike.util.Utils;
import com.evvitra.game.klondike.util.SS_TimeFormatUtil;

import java.util.Calendar;
import java.util.Random;

import com.evvitra.game.klondike.R;

public class NotificationWorker extends Worker {
    /**
     * doWork and the public static helpers all read and write the same preferences file under
     * these keys, so renaming one leaves any value already saved unread.
     */
    private static String COUNT_KEY = "KEY_SEND_NOTIFICATION_COUNT";
    private static String PREFS_NAME = "notification";
    private static String TIME_KEY = "NOTIFICATION_TIME";

    public NotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * textType indexes R.array.notification_content directly, so that array needs at least eight
     * entries for types 0 to 7; types 1 to 6 also fill a value into their entry's format string.
     */
    private String getNotificationText(Context context, int textType) {
        String[] stringArray = context.getResources().getStringArray(R.array.notification_content);
        SS_GameStat gameStat = SS_GameStat.getInstance(context);
        SS_DrawStat drawOneStat = gameStat.getDrawOneStat();
        SS_DrawStat drawThreeStat = gameStat.getDrawThreeStat();
        // 100 is the fallback for types 1 and 3 when the stats hold no positive value.
        int value = 100;
        switch (textType) {
            case 0:
                return stringArray[textType];
            case 1:
                int minScore = minScore(drawOneStat, drawThreeStat);
                if (minScore != 0) {
                    value = minScore;
                }
                return String.format(stringArray[textType], new Object[]{String.format("%s:%s", new Object[]{SS_TimeFormatUtil.SS_formatMinute(value), SS_TimeFormatUtil.SS_formatSecond(value)})});
            case 2:
                int maxScore = maxScore(drawOneStat, drawThreeStat);
                // A best score of 0 means neither mode has one, so the message shows 10000
                // instead.
                if (maxScore == 0) {
                    maxScore = 10000;
                }
                return String.format(stringArray[textType], new Object[]{Integer.valueOf(maxScore)});
            case 3:
                int minStockCount = minStockCount(drawOneStat, drawThreeStat);
                if (minStockCount != 0) {
                    value = minStockCount;
                }
                return String.format(stringArray[textType], new Object[]{Integer.valueOf(value)});
            case 4:
                float timeDiscount = (new Random().nextFloat() * 0.050000004f) + 0.1f;
                int lowestTime = minScore(drawOneStat, drawThreeStat);
                // The discount lies between about 0.1 and 0.15; with 0.125 and no best time the
                // target is (int) 78.75 = 78, and a best time of 60 gives (int) 52.5 = 52, while
                // best times above 90 are first capped at 90.
                int targetTime = lowestTime == 0 ? (int) (90.0f * (1.0f - timeDiscount)) : (int) (((float) Math.min(lowestTime, 90)) * (1.0f - timeDiscount));
                return String.format(stringArray[textType], new Object[]{String.format("%s:%s", new Object[]{SS_TimeFormatUtil.SS_formatMinute(targetTime), SS_TimeFormatUtil.SS_formatSecond(targetTime)})});
            case 5:
                float scoreBonus = (new Random().nextFloat() * 0.050000004f) + 0.1f;
                int highestScore = maxScore(drawOneStat, drawThreeStat);
                // With a bonus of 0.125, no best score gives 11200 * 1.125 = 12600, a best of 5000
                // is raised to 11200 and also gives 12600, and a best of 20000 gives 22500.
                return String.format(stringArray[textType], new Object[]{Integer.valueOf(highestScore == 0 ? (int) ((scoreBonus + 1.0f) * 11200.0f) : (int) (((float) Math.max(highestScore, 11200)) * (scoreBonus + 1.0f)))});
            case 6:
                float stockDiscount = (new Random().nextFloat() * 0.050000004f) + 0.1f;
                int lowestStockCount = minStockCount(drawOneStat, drawThreeStat);
                // The result never drops below 32: with a discount of 0.125, no stock count gives
                // (int) 75.25 = 75, a count of 40 gives 35, and a count of 30 gives 26, which is
                // lifted to 32; counts above 86 are first capped at 86.
                return String.format(stringArray[textType], new Object[]{Integer.valueOf(Math.max(32, lowestStockCount == 0 ? (int) (86.0f * (1.0f - stockDiscount)) : (int) ((1.0f - stockDiscount) * ((float) Math.min(lowestStockCount, 86)))))});
            case 7:
                return stringArray[textType];
            default:
                // doWork passes only types 0 to 7 from pickNotificationType, so it never gets null
                // here.
                return null;
        }
    }

    private String getNotificationTicker(Context context, int textType) {
        // Only type 7 uses the second ticker string; types 0 to 6 share the first.
        return textType == 7 ? context.getString(R.string.notification_ticker_2) : context.getString(R.string.notification_ticker_1);
    }

    private static long getLastNotificationTime(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the default 0 means no target is set, which doWork
        // treats as nothing to send.
        return context.getSharedPreferences(PREFS_NAME, 0).getLong(TIME_KEY, 0);
    }

    public static int getSentNotificationCount(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getInt(COUNT_KEY, 0);
    }

    private boolean isKlondikeInForeground() {
        return Utils.getActivity(SS_KlondikeActivity.class) != null;
    }

    private int maxScore(SS_DrawStat stat, SS_DrawStat otherStat) {
        return Math.max(stat.getBestScore(), otherStat.getBestScore());
    }

    // Smallest positive value of the two stats, or 0 if neither has one.
    private int minScore(SS_DrawStat stat, SS_DrawStat otherStat) {
        int first = stat.getBestTime();
        int second = otherStat.getBestTime();
        // For example, 0 and 75 give 75, 120 and 75 give 75, and 0 and -1 give 0.
        if (first <= 0 || second <= 0) {
            if (first <= 0) {
                first = second > 0 ? second : 0;
            }
            return first;
        }
        return Math.min(first, second);
    }

    // Smallest positive value of the two stats, or 0 if neither has one.
    private int minStockCount(SS_DrawStat stat, SS_DrawStat otherStat) {
        int first = stat.getBestStockCount();
        int second = otherStat.getBestStockCount();
        if (first <= 0 || second <= 0) {
            if (first <= 0) {
                first = second > 0 ? second : 0;
            }
            return first;
        }
        return Math.min(first, second);
    }

    // Players who have not played yet only get type 0 or types 4 to 7.
    private int pickNotificationType(Context context) {
        int type;
        SS_GameStat gameStat = SS_GameStat.getInstance(context);
        SS_DrawStat drawOneStat = gameStat.getDrawOneStat();
        SS_DrawStat drawThreeStat = gameStat.getDrawThreeStat();
        Random random = new Random();
        if ((drawOneStat.getPlayedCount() + drawThreeStat.getPlayedCount()) > 0) {
            // With at least one game played, each of the eight types has a one-in-eight chance.
            type = random.nextInt(8);
        } else {
            int nextInt = random.nextInt(5);
            if (nextInt == 0) {
                return nextInt;
            }
            // Draws 1 to 4 map onto types 4 to 7, so each of the five outcomes has a one-in-five
            // chance.
            type = nextInt + 3;
        }
        return type;
    }

    public static void saveNotificationTime(Context context, long time) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putLong(TIME_KEY, time).apply();
    }

    public static void saveSentNotificationCount(Context context, int count) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(COUNT_KEY, count).apply();
    }

    public static void scheduleNotification(Context context) {
        // 86400000 ms is 24 hours, so the first send is due on the date that falls one day after
        // this call.
        saveNotificationTime(context, System.currentTimeMillis() + 86400000);
    }

    private void showNotification(Context context, String title, String text, String ticker, int textType) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping opens SS_KlondikeActivity when Utils.getActivity finds one, and the splash
        // activity otherwise.
        Intent intent = new Intent(context, isKlondikeInForeground() ? SS_KlondikeActivity.class : SS_SplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a worker's non-activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FROM_NOTIFICATION", true);
        intent.putExtra("TEXT_TYPE", textType);
        // Request code 0 with the same target class matches any earlier PendingIntent, because
        // extras are ignored when matching. FLAG_UPDATE_CURRENT gives the matched PendingIntent the
        // new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLargeIcon(largeIcon).setSmallIcon(R.drawable.ic_notification_message).setContentTitle(title).setContentText(text).setTicker(ticker).setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true);
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            String packageName = context.getPackageName();
            String channelId = packageName + "_1";
            String channelName = packageName + "_channel";
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every call with the same package-based id keeps one channel.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, builder.build());
    }

    @Override
    @NonNull
    public ListenableWorker.Result doWork() {
        Context applicationContext = getApplicationContext();
        long lastNotificationTime = getLastNotificationTime(applicationContext);
        if (lastNotificationTime > 0) {
            Calendar scheduled = Calendar.getInstance();
            scheduled.setTimeInMillis(lastNotificationTime);
            Calendar now = Calendar.getInstance();
            // Fields 1, 2 and 6 are YEAR, MONTH and DAY_OF_YEAR, so the stored time must fall on
            // today's date and be at most 24 hours before now; a time later today also passes,
            // because the difference is then negative.
            if (now.get(1) == scheduled.get(1) && now.get(2) == scheduled.get(2) && now.get(6) == scheduled.get(6) && now.getTimeInMillis() - scheduled.getTimeInMillis() <= 86400000) {
                // When the app is in front, nothing is sent and neither the count nor the saved time
                // changes.
                if (!Utils.isApplicationInForeground()) {
                    int pickNotificationType = pickNotificationType(applicationContext);
                    showNotification(applicationContext, applicationContext.getString(R.string.app_name), getNotificationText(applicationContext, pickNotificationType), getNotificationTicker(applicationContext, pickNotificationType), pickNotificationType);
                    // Nothing in this class resets the count, so after five sends in total any
                    // later send clears the time at once.
                    int sentNotificationCount = getSentNotificationCount(applicationContext) + 1;
                    saveSentNotificationCount(applicationContext, sentNotificationCount);
                    if (sentNotificationCount < 5) {
                        // The next target is the stored time plus one day, not now plus one day,
                        // which keeps the time of day; if a day's run is missed the date no longer
                        // matches, and no sends happen until a new time is saved.
                        saveNotificationTime(applicationContext, lastNotificationTime + 86400000);
                    } else {
                        // Saving 0 stops sends until scheduleNotification or saveNotificationTime
                        // sets a new time.
                        saveNotificationTime(applicationContext, 0);
                    }
                } else {
                    return ListenableWorker.Result.success();
                }
            }
        }
        // Every path reports success, so WorkManager does not retry a run that was skipped.
        return ListenableWorker.Result.success();
    }
}
