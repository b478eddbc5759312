/*
 * Runs the last step of the reminder schedule end to end. The game starts and sends its service
 * intent, then goes to the background with the game screen kept alive. The stored count is set one
 * below the end and the next reminder is made due now. The shared postedReminder helper then runs
 * one poll of the service, after which the tap target, the raised count and the cleared time are
 * checked.
 */
package com.evvitra.game.klondike.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the game screen still alive in the background the reminder opens it directly; the fifth reminder ends the
 *  schedule. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScheduleTest {

    @Test
    public void fifthReminderOpensTheLiveGameScreenAndEndsTheSchedule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.startGame();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        AppDriver.background();
        // A count of 4 makes the reminder about to be posted the fifth one.
        NotificationService.setSendNotificationCount(app, 4);
        NotificationService.setNotificationTime(app, System.currentTimeMillis());

        Notification notification = NotificationServiceTest.postedReminder(serviceIntent);
        assertEquals(SS_KlondikeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(5, NotificationService.getSendNotificationCount(app));
        // Reading 0 rather than the -1 default shows that the time was written back as zero, not
        // removed.
        assertEquals(0, app.getSharedPreferences("notification", Application.MODE_PRIVATE).getLong("NOTIFICATION_TIME", -1));
    }
}
