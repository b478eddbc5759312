package com.evvitra.game.klondike.ui.theme;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** Robolectric's own MediaStore.Images.Media.getBitmap answers a blank 100x100 stand-in; this reads the picture
 *  as the framework does, so a picked and cropped file reaches the app. */
@Implements(MediaStore.Images.Media.class)
public class RealMediaImages {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
