package com.evvitra.game.klondike.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver targeted by the alarm that SS_NotificationUtil schedules; it declares the
 * extra keys for the notification id, repeat count and delay.
 */
public class SS_ShowNotification extends BroadcastReceiver {
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION_TIMES = "notification-times";
    public static String NOTIFICATION_DELAY = "notification-delay";

    public SS_ShowNotification() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
