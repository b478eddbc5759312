package com.evvitra.game.klondike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * The start of the app under Robolectric, in the device launcher's part (run by the README's start command, not by
 * the test suite): the app from the manifest, its launcher activity, each activity that opens until the game screen
 * stands; prints them and the texts of the game screen and saves a screenshot. The app data lives in target/app-data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLauncher {
    private static final String TARGET = System.getProperty("buildDir", "target");
    private static final File SAVED = new File(TARGET, "app-data");

    @Test
    public void start() throws Exception {
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(BuildConfig.APPLICATION_ID + "-dataDir");
        copy(SAVED.toPath(), dataDir);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity game = null;
        while (intent != null && game == null) {
            Activity opened = open(intent);
            if (opened instanceof SS_KlondikeActivity) game = opened;
            else intent = shadowOf(opened).getNextStartedActivity();
        }
        Intent next;
        while (game != null && (next = shadowOf(game).getNextStartedActivity()) != null) {
            // A screen that the game opens on a first start (the rules): closed as a user closes it.
            Activity opened = open(next);
            opened.onBackPressed();
            idle();
            ShadowActivity shadow = shadowOf(opened);
            shadowOf(game).receiveResult(next, shadow.getResultCode(), shadow.getResultIntent());
            idle();
        }
        if (game == null) throw new IllegalStateException("the game screen did not open");

        View root = game.getWindow().getDecorView();
        System.out.println("Screen: " + game.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(TARGET + "/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + TARGET + "/screenshot.png");
        game.finish();
        idle();
        copy(dataDir, SAVED.toPath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Activity: " + type.getName());
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void copy(Path from, Path to) throws Exception {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
