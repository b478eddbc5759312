/*
 * Loads the selected built-in card face through GlideApp into a plain ImageView at 60×90. It then
 * polls the main looper until the view holds a decoded bitmap.
 */
package com.evvitra.game.klondike.image.glide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.evvitra.game.klondike.image.ImageResourceManagerProvider;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_CardFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A built-in card face loads through the registered SS_Image model loader into an ImageView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SS_AppGlideModuleTest {

    @Test
    public void cardFaceLoadsIntoImageView() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        SS_CardFace face = ImageResourceManagerProvider.getImageResourceManager(context).SS_getSelectedCardFace();
        ImageView imageView = new ImageView(context);
        GlideApp.with(context).load(face).override(60, 90).into(imageView);
        // Glide decodes off the main thread and posts the result to the main looper. The loop
        // sleeps 20 ms and idles the looper up to 200 times, about four seconds, before the checks
        // below.
        for (int i = 0; i < 200 && !(imageView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) imageView.getDrawable()).getBitmap());
    }
}
