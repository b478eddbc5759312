package com.evvitra.game.klondike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.spider.SpiderPresenter;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.util.SS_NoDoubleClickUtil;
import com.evvitra.game.klondike.ui.game.presenter.SS_GamePresenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Drives the app as a device would under Robolectric: the launcher start, screens that open, their results. */
public final class AppDriver {
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private AppDriver() {
    }

    /** Starts the app from the manifest's launcher activity and follows it to the game screen; the rules screen of
     *  a first start is closed as a user closes it. */
    public static SS_KlondikeActivity startGame() {
        SS_KlondikeActivity game = launch();
        Intent next;
        while ((next = shadowOf(game).getNextStartedActivity()) != null) {
            Activity screen = open(next);
            screen.onBackPressed();
            returnResult(game, next, screen);
        }
        return game;
    }

    /** Starts the app from the launcher up to the game screen and leaves the screens the game screen opened at its
     *  start unopened (follow them with openNext). */
    public static SS_KlondikeActivity launch() {
        allowClicks();
        Application app = RuntimeEnvironment.getApplication();
        Activity opened = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!(opened instanceof SS_KlondikeActivity)) {
            Intent intent = shadowOf(opened).getNextStartedActivity();
            assertNotNull("no screen opened after " + opened.getClass().getName(), intent);
            opened = open(intent);
        }
        return (SS_KlondikeActivity) opened;
    }

    /** Opens the screen that {@code from} started last, checks its class, and returns it created and resumed. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(open(intent));
    }

    /** Builds, creates and resumes the activity that an intent names, then lets the main looper run. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            System.out.println("Activity: " + type.getName());
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The controller that drives the lifecycle of a screen opened here. */
    public static ActivityController<? extends Activity> controllerOf(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** Leaves a screen as the system does when the user leaves it: paused, stopped, destroyed. */
    public static void close(Activity activity) {
        CONTROLLERS.remove(activity).pause().stop().destroy();
        idle();
    }

    /** Sends the app to the background as the home key does: every screen still open is paused and stopped. */
    public static void background() {
        for (ActivityController<? extends Activity> controller : CONTROLLERS.values()) {
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication()) {
                controller.pause().stop();
            }
        }
        idle();
    }

    /** Hands the result that a finished screen set back to the screen that started it for a result. */
    public static void returnResult(Activity from, Intent started, Activity screen) {
        idle();
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(from).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** The Klondike game that the game screen's presenter plays. */
    public static SS_Klondike klondike(SS_KlondikeActivity game) {
        try {
            Field presenter = SS_KlondikeActivity.class.getDeclaredField("mPresenter");
            presenter.setAccessible(true);
            return ((SS_GamePresenter) presenter.get(game)).mGame;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Spider presenter of the game screen (it plays when Spider is chosen). */
    public static SpiderPresenter spider(SS_KlondikeActivity game) {
        try {
            Field presenter = SS_KlondikeActivity.class.getDeclaredField("mPresenter");
            presenter.setAccessible(true);
            return ((SS_GamePresenter) presenter.get(game)).SS_getSpiderPresenter();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pins the UI variant before startGame(): stores the group (UIExperiment.STRATEGY_A = new UI) and drops the
     *  group the app drew when it was created, so the screens read the stored one. */
    public static void pinUi(int strategy) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ui_experiment_v2.15.0", android.content.Context.MODE_PRIVATE)
                .edit().putInt("strategy", strategy).commit();
        try {
            Field instance = com.evvitra.game.klondike.strategy.UIExperiment.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on a view: a press and a release at its centre. */
    public static void tap(View v) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, v.getLeft() + x, v.getTop() + y, 0);
            event.setLocation(x, y);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Clears the click guards that outlive a test in static fields: the app's double-tap guard (it reads the wall
     *  clock, which the looper does not move) and ButterKnife's debounce (re-enabled by a post that a test may end
     *  before), as a new process starts without them. */
    public static void allowClicks() {
        try {
            Field last = SS_NoDoubleClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws a screen into a PNG file (the test class runs in native graphics mode) to look at. */
    public static void screenshot(Activity activity, File file) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run the work posted for the next seconds (animations and delayed steps). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
