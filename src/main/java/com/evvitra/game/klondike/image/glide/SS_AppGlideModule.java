package com.evvitra.game.klondike.image.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_Image;

/**
 * The app's Glide module (Glide's annotation processor generates GlideApp from it): every
 * SS_Image (card faces, card backs, backgrounds) loads through SS_ImageModelLoaderFactory.
 */
@GlideModule
public class SS_AppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(SS_Image.class, Bitmap.class, new SS_ImageModelLoaderFactory(context));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
