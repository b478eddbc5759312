/*
 * Checks the built-in image lists under two UI strategies. The image manager singleton is reset
 * after the strategy is pinned, so the manager built next reads the lists for that strategy. The
 * card face, card back and background lists must each be non-empty. Every image in them is then
 * decoded through SS_BuildInImageDataFetcher at 60×90 and at 90×60. Native graphics mode makes the
 * decoded bitmaps carry real dimensions.
 */
package com.evvitra.game.klondike.image.glide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.image.ImageResourceManagerProvider;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_Image;
import com.evvitra.game.klondike.image.impl.SS_ImageResourceManagerImpl;
import com.evvitra.game.klondike.strategy.UIExperiment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** The built-in image lists (raw cardface/cardback/background json, or their ui2_ forms in the new UI) that the
 *  image repository reads, each image loaded from the assets as the app's Glide fetcher loads it, in both
 *  orientations. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuiltInImagesTest {
    private final int strategy;

    public BuiltInImagesTest(int strategy) {
        this.strategy = strategy;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "ui strategy {0}")
    public static Collection<Object[]> variants() {
        // The strategies are the none and A groups of the UI experiment.
        return Arrays.asList(new Object[][]{{UIExperiment.STRATEGY_NONE}, {UIExperiment.STRATEGY_A}});
    }

    @Test
    public void everyListedImageLoads() throws ReflectiveOperationException {
        // The strategy is pinned before the reset so that the manager built by
        // getImageResourceManager reads the image lists for that strategy.
        AppDriver.pinUi(strategy);
        Field instance = SS_ImageResourceManagerImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        SS_ImageResourceManager images = ImageResourceManagerProvider.getImageResourceManager(app);

        List<SS_Image> all = new ArrayList<>();
        for (List<? extends SS_Image> list : Arrays.asList(images.SS_listCardFace(), images.SS_listCardBack(),
                images.SS_listBackground())) {
            // An empty list fails here, before any of its images is loaded.
            assertFalse(list.isEmpty());
            all.addAll(list);
        }
        for (SS_Image image : all) {
            // Each pair is width then height, so each image is loaded both portrait and landscape.
            for (int[] size : new int[][]{{60, 90}, {90, 60}}) {
                // A one-element array holds the result, because the anonymous callback can only
                // capture effectively final locals.
                final Bitmap[] loaded = new Bitmap[1];
                // The check below expects the callback to run before loadData returns. A result
                // delivered later would leave loaded[0] null.
                new SS_BuildInImageDataFetcher(app, image, size[0], size[1]).loadData(Priority.NORMAL,
                        new DataFetcher.DataCallback<Bitmap>() {
                            @Override
                            public void onDataReady(Bitmap data) {
                                loaded[0] = data;
                            }

                            @Override
                            public void onLoadFailed(@NonNull Exception e) {
                                // A failed load becomes an assertion error named after the image,
                                // with the cause kept.
                                throw new AssertionError(image.SS_getName(), e);
                            }
                        });
                assertNotNull(image.SS_getName(), loaded[0]);
                assertTrue(loaded[0].getWidth() > 0);
            }
        }
    }
}
