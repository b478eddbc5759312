package com.evvitra.game.klondike.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.format.DateUtils;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.splash.SS_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The reminder service that the game screen starts posts the due daily reminder while the app is in the background;
 *  tapping it opens the splash, which hands the notification extras on to the game screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /** Starts the service as the system does for the intent the game screen sent, wakes its poll thread from its
     *  10-second sleep for one check (waiting on that thread, not on the clock), and returns the notification posted. */
    static Notification postedReminder(Intent serviceIntent) throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class, serviceIntent)
                .create().startCommand(0, 1).get();
        Field thread = NotificationService.class.getDeclaredField("mThread");
        thread.setAccessible(true);
        Thread poll = (Thread) thread.get(service);
        NotificationManager manager = (NotificationManager) service.getSystemService(Application.NOTIFICATION_SERVICE);
        awaitThat(() -> poll.getState() == Thread.State.TIMED_WAITING);
        poll.interrupt();
        awaitThat(() -> shadowOf(manager).size() > 0);
        awaitThat(() -> poll.getState() == Thread.State.TIMED_WAITING);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(service.getPackageName() + "_1", notification.getChannelId());
        assertTrue(shadowOf(manager).getNotificationChannels().stream()
                .anyMatch(c -> c.getId().equals(notification.getChannelId())));
        return notification;
    }

    /** Waits for the poll thread to reach a state (at most 30 s). */
    private static void awaitThat(BooleanSupplier reached) throws InterruptedException {
        for (int i = 0; i < 3000 && !reached.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(reached.getAsBoolean());
    }

    @Test
    public void dueReminderInTheBackgroundOpensTheSplashWhichHandsItsExtrasToTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SS_KlondikeActivity game = AppDriver.startGame();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), serviceIntent.getComponent().getClassName());
        AppDriver.close(game);
        AppDriver.background();
        long due = System.currentTimeMillis();
        NotificationService.setNotificationTime(app, due);

        Notification notification = postedReminder(serviceIntent);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        int textType = tap.getIntExtra(NotificationService.KEY_TEXT_TYPE, -1);
        String text = app.getResources().getStringArray(R.array.notification_content)[textType];
        assertTrue(shadowOf(notification).getContentText().toString().startsWith(text.split("%")[0]));
        assertEquals(1, NotificationService.getSendNotificationCount(app));
        assertEquals(due + DateUtils.DAY_IN_MILLIS,
                app.getSharedPreferences("notification", Application.MODE_PRIVATE).getLong("NOTIFICATION_TIME", 0));

        assertEquals(SS_SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(NotificationService.KEY_FROM_NOTIFICATION, false));
        Activity splash = AppDriver.open(tap);
        SS_KlondikeActivity opened = AppDriver.openNext(splash, SS_KlondikeActivity.class);
        assertTrue(opened.getIntent().getBooleanExtra("FROM_NOTIFICATION", false));
        assertEquals(textType, opened.getIntent().getIntExtra("TEXT_TYPE", -1));
    }
}
