package com.evvitra.game.klondike;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The start of the app under Robolectric, in the device launcher's part (run by the README's start command, not by
 * the test suite): the app from the manifest, its launcher activity, each activity that opens until the game screen
 * stands; prints them and the texts of the game screen and saves a screenshot. The app data lives in target/app-data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp") // a common phone: the board the code lays out is 354 dp wide
public class AppLauncher {
    private static final String TARGET = System.getProperty("buildDir", "target");
    private static final File SAVED = new File(TARGET, "app-data");

    @Test
    public void start() throws Exception {
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(BuildConfig.APPLICATION_ID + "-dataDir");
        copy(SAVED.toPath(), dataDir);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        SS_KlondikeActivity game = AppDriver.startGame();

        System.out.println("Screen: " + game.getClass().getName());
        printTexts(game.getWindow().getDecorView());
        AppDriver.screenshot(game, new File(TARGET, "screenshot.png"));
        System.out.println("Screenshot: " + TARGET + "/screenshot.png");
        AppDriver.close(game);
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null); // preferences written
        copy(dataDir, SAVED.toPath());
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
