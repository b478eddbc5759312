/*
 * Runs a background poll that posts a Klondike reminder notification when a stored schedule time
 * falls on today and the app is not in the foreground, then moves the schedule forward by one day.
 * Static helpers let other components write the schedule time and the send counter into the same
 * "notification" preferences file that the poll reads. Each send picks a text type, fills it with
 * the player's best stats or a target derived from them, and builds a notification whose tap opens
 * the game activity if one is alive, or else the splash screen. Once the stored send count reaches
 * five, the schedule time is cleared to 0, which stops further sends.
 */
package com.evvitra.game.klondike.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.splash.SS_SplashActivity;
import com.evvitra.game.klondike.util.SS_DrawStat;
import com.evvitra.game.klondike.util.SS_TimeFormatUtil;
import com.evvitra.game.klondike.util.Utils;

import java.util.Calendar;
import java.util.Random;

public class NotificationService extends Service {

    /**
     * Extras keys put on the launch intent, so the opened activity can tell it was started from a
     * notification and which text type was shown.
     */
    public static final String KEY_FROM_NOTIFICATION = "FROM_NOTIFICATION";
    public static final String KEY_STYLE = "NOTIFICATION_STYLE";
    public static final String KEY_TEXT_TYPE = "TEXT_TYPE";

    /**
     * The instance reads and the static helpers must use this same file name, or the poll never
     * sees times scheduled from elsewhere.
     */
    private static String SP_NAME = "notification";
    private static String KEY_SEND_NOTIFICATION_COUNT = "KEY_SEND_NOTIFICATION_COUNT";
    private static String KEY_NOTIFICATION_TIME = "NOTIFICATION_TIME";
    private SharedPreferences mSharedPreferences;
    /**
     * Created on the first start command; later start commands on the same service instance reuse
     * it, so only one poll runs per instance.
     */
    private Thread mThread;

    @Override
    public void onCreate() {
        super.onCreate();
        mSharedPreferences = getSharedPreferences(SP_NAME, MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mThread == null) {
            mThread = new NotificationPollThread();
            mThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which starts a
        // fresh poll thread.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    /**
     * 根据类型生成通知文本，类型1-6会填入玩家的最佳成绩或随机调整后的目标值
     */
    private String getNotificationContent(int index) {
        // Types 0 to 7 index straight into this array, so it needs at least eight entries, and
        // entries 1 to 6 need one format placeholder each.
        String[] notificationContent = getResources().getStringArray(R.array.notification_content);

        SS_GameStat SSGameStat = SS_GameStat.SS_getInstance(this);

        SS_DrawStat SSDraw1Stat = SSGameStat.SS_getDraw1();
        SS_DrawStat SSDraw3Stat = SSGameStat.SS_getDraw3();

        int score;
        int etime;
        int move;

        switch (index) {
            case 0:
                return notificationContent[index];
            case 1:
                etime = getPlayerBestWonTime(SSDraw1Stat, SSDraw3Stat);
                // A best time of 0 means no recorded win, so a fallback of 100 is formatted
                // instead.
                if (etime == 0) {
                    etime = 100;
                }
                String etimeText = String.format("%s:%s", SS_TimeFormatUtil.SS_formatMinute(etime), SS_TimeFormatUtil.SS_formatSecond(etime));
                return String.format(notificationContent[index], etimeText);
            case 2:
                score = getPlayerBestScore(SSDraw1Stat, SSDraw3Stat);
                if (score == 0) {
                    score = 10000;
                }
                return String.format(notificationContent[index], score);
            case 3:
                move = getPlayerBestWonMoves(SSDraw1Stat, SSDraw3Stat);
                if (move == 0) {
                    move = 100;
                }
                return String.format(notificationContent[index], move);
            case 4:
                // The percent lies between 0.10 and about 0.15, and the target is the best time,
                // capped at 90, reduced by that share. For example, a best of 120 with a percent
                // of 0.12 gives 90 × 0.88 = 79.2, which truncates to 79.
                float percent1 = new Random().nextFloat() * 0.050000004f + 0.1f;
                etime = getPlayerBestWonTime(SSDraw1Stat, SSDraw3Stat);
                if (etime == 0) {
                    etime = (int)((1 - percent1) * 90);
                } else {
                    etime = (int)(Math.min(etime, 90) * (1 - percent1));
                }
                String text = String.format("%s:%s", SS_TimeFormatUtil.SS_formatMinute(etime), SS_TimeFormatUtil.SS_formatSecond(etime));
                return String.format(notificationContent[index], text);
            case 5:
                float percent2 = new Random().nextFloat() * 0.050000004f + 0.1f;
                score = getPlayerBestScore(SSDraw1Stat, SSDraw3Stat);
                if (score == 0) {
                    score = (int)((1 + percent2) * 11200);
                } else {
                    // The target is raised above the best score, with a floor base of 11200. For
                    // example, a best of 10000 with a percent of 0.10 gives 11200 × 1.10 = 12320.
                    score = (int)(Math.max(score, 11200) * (1 + percent2));
                }
                return String.format(notificationContent[index], score);
            case 6:
                float percent3 = new Random().nextFloat() * 0.050000004f + 0.1f;
                move = getPlayerBestWonMoves(SSDraw1Stat, SSDraw3Stat);
                if (move == 0) {
                    move = (int)((1 - percent3) * 86);
                } else {
                    move = (int)(Math.min(move, 86) * (1 - percent3));
                }
                // Keeps the move target at 32 or more. For example, a best of 30 with a percent of
                // 0.12 gives 26.4, truncated to 26, which is raised to 32.
                move = Math.max(32, move);
                return String.format(notificationContent[index], move);
            case 7:
                return notificationContent[index];
        }
        // Reached only for an index outside 0 to 7, which getNotificationIndex never returns.
        return null;
    }

    /**
     * Takes the higher of the two draw modes' recorded highest standard scores.
     */
    private int getPlayerBestScore(SS_DrawStat SSDraw1Stat, SS_DrawStat SSDraw3Stat) {
        int score;
        int draw1BestScore = SSDraw1Stat.SS_getHighestStandardScore();
        int draw3BestScore = SSDraw3Stat.SS_getHighestStandardScore();
        score = Math.max(draw1BestScore, draw3BestScore);
        return score;
    }

    private int getPlayerBestWonTime(SS_DrawStat SSDraw1Stat, SS_DrawStat SSDraw3Stat) {
        int draw1FewestWon = SSDraw1Stat.SS_getShortestWonTime();
        int draw3FewestWon = SSDraw3Stat.SS_getShortestWonTime();

        // 获取赢局中的最短用时
        int minWonTime = 0;
        // A value of 0 or less counts as no win in that mode. For example, draw-1 0 and draw-3 140
        // give 140, and 0 is returned only when neither mode has a positive value.
        if (draw1FewestWon > 0 && draw3FewestWon > 0) {
            minWonTime = Math.min(draw1FewestWon, draw3FewestWon);
        } else if (draw1FewestWon > 0) {
            minWonTime = draw1FewestWon;
        } else if (draw3FewestWon > 0) {
            minWonTime = draw3FewestWon;
        }
        return minWonTime;
    }

    private int getPlayerBestWonMoves(SS_DrawStat SSDraw1Stat, SS_DrawStat SSDraw3Stat) {
        int draw1FewestWon = SSDraw1Stat.SS_getFewestWonMoves();
        int draw3FewestWon = SSDraw3Stat.SS_getFewestWonMoves();

        // 获取赢局中的最少回合数
        int minWonMoves = 0;
        // Same rule as the best time: non-positive values are ignored, and the smaller positive
        // one wins.
        if (draw1FewestWon > 0 && draw3FewestWon > 0) {
            minWonMoves = Math.min(draw1FewestWon, draw3FewestWon);
        } else if (draw1FewestWon > 0) {
            minWonMoves = draw1FewestWon;
        } else if (draw3FewestWon > 0) {
            minWonMoves = draw3FewestWon;
        }
        return minWonMoves;
    }

    /**
     * A value of 0 means nothing is scheduled, and the poll skips its check.
     */
    private long getNotificationTime() {
        return mSharedPreferences.getLong(KEY_NOTIFICATION_TIME, 0);
    }

    public static void setNotificationTime(Context context, long time) {
        context.getSharedPreferences(SP_NAME, MODE_PRIVATE).edit().putLong(KEY_NOTIFICATION_TIME, time).apply();
    }

    public static void resetNotificationTime(Context context) {
        // Schedules the next reminder one day from now and leaves the send counter unchanged.
        setNotificationTime(context, System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
    }

    public static int getSendNotificationCount(Context context) {
        return context.getSharedPreferences(SP_NAME, MODE_PRIVATE).getInt(KEY_SEND_NOTIFICATION_COUNT, 0);
    }

    public static void setSendNotificationCount(Context context, int count) {
        context.getSharedPreferences(SP_NAME, MODE_PRIVATE).edit().putInt(KEY_SEND_NOTIFICATION_COUNT, count).apply();
    }

    private String getNotificationTicker(int type) {
        // Type 7 gets the second ticker string, and every other type gets the first.
        return type == 7 ? getString(R.string.notification_ticker_2) : getString(R.string.notification_ticker_1);
    }

    /**
     * 有赢局时从全部8种文本中随机选择；
     * 没有赢局时只选择类型0或4-7
     */
    private int getNotificationIndex() {
        SS_GameStat SSGameStat = SS_GameStat.SS_getInstance(this);

        SS_DrawStat SSDraw1Stat = SSGameStat.SS_getDraw1();
        SS_DrawStat SSDraw3Stat = SSGameStat.SS_getDraw3();

        int wonCount = SSDraw1Stat.SS_getWonCnt() + SSDraw3Stat.SS_getWonCnt();

        Random random = new Random();
        // Types 1 to 3 quote the player's real best values, so they are only drawn after at least
        // one win. Types 4 to 6 have fallbacks when there is no record.
        if (wonCount > 0) {
            return random.nextInt(8);
        } else {
            // Maps 0 to type 0 and maps 1 to 4 onto types 4 to 7, so each of the five allowed
            // types is equally likely.
            int i = random.nextInt(5);
            if (i == 0) {
                return i;
            } else {
                return i + 3;
            }
        }
    }

    private class NotificationPollThread extends Thread {
        /**
         * The poll wakes every ten seconds to compare the schedule with the clock.
         */
        private long checkIntervalMillis = 10 * DateUtils.SECOND_IN_MILLIS;

        @Override
        public void run() {
            while (!isInterrupted()) {
                try {
                    Thread.sleep(checkIntervalMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                long notificationTime = getNotificationTime();
                if (notificationTime > 0) {
                    Calendar notificationCalendar = Calendar.getInstance();
                    notificationCalendar.setTimeInMillis(notificationTime);

                    Calendar currentCalendar = Calendar.getInstance();
                    // Fires when now is on the same calendar day as the schedule and at most one
                    // day past it. A time earlier on that day gives a negative difference that
                    // also passes, so a send can happen anywhere on the scheduled day, but only
                    // while the app is in the background.
                    if (currentCalendar.get(Calendar.YEAR) == notificationCalendar.get(Calendar.YEAR) && currentCalendar.get(Calendar.MONTH) == notificationCalendar.get(Calendar.MONTH) && currentCalendar.get(Calendar.DAY_OF_YEAR) == notificationCalendar.get(Calendar.DAY_OF_YEAR) && currentCalendar.getTimeInMillis() - notificationCalendar.getTimeInMillis() <= DateUtils.DAY_IN_MILLIS && !Utils.isApplicationInForeground()) {
                        int notificationIndex = getNotificationIndex();
                        sendNotification(getString(R.string.app_name), getNotificationContent(notificationIndex), getNotificationTicker(notificationIndex), notificationIndex);
                        int sendCount = getSendNotificationCount(NotificationService.this);
                        sendCount++;
                        setSendNotificationCount(NotificationService.this, sendCount);
                        // The counter is checked after the increment. Sends 1 to 4 reschedule, and
                        // the fifth send stores 0, which ends the sequence.
                        if (sendCount < 5) {
                            long nextNotificationTime = getNotificationTime();
                            // Moving the schedule to the next day makes every later poll today
                            // fail the same-day test, so one send happens per day instead of one
                            // every ten seconds.
                            nextNotificationTime += DateUtils.DAY_IN_MILLIS;
                            setNotificationTime(NotificationService.this, nextNotificationTime);
                        } else {
                            setNotificationTime(NotificationService.this, 0);
                        }
                    }
                }
            }
        }
    }

    private boolean isKlondikeActivityAlive() {
        // Returns true when Utils reports a live instance of the game activity.
        return Utils.getActivity(SS_KlondikeActivity.class) != null;
    }

    private void sendNotification(String title, String content, String ticker, int index) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // If the game is already running, the tap returns the player to it; otherwise the app
        // starts from the splash screen.
        Intent intent = new Intent(this, isKlondikeActivityAlive() ? SS_KlondikeActivity.class : SS_SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NotificationService.KEY_FROM_NOTIFICATION, true);
        intent.putExtra(NotificationService.KEY_TEXT_TYPE, index);
        // The fixed request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
        // its extras with the latest type. An explicit mutability flag is required on Android 12
        // and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_message)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);
        // Android 8.0 and later drop notifications that have no channel. The fixed channel id
        // means repeated creation refers to the same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getPackageName() + "_" + 1;
            String channelName = getPackageName() + "_channel";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }
        // The constant id 0 makes each new reminder replace the previous one rather than stack.
        notificationManager.notify(0, builder.build());
    }
}
