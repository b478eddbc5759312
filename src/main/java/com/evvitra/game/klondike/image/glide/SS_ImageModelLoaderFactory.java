/*
 * Tells Glide how SS_Image models become Bitmaps. Every model is accepted, and each request is
 * routed by type either to the user-defined-image fetcher or to the built-in asset fetcher, each
 * paired with its own cache key.
 */
package com.evvitra.game.klondike.image.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_Image;
import com.evvitra.game.klondike.image.impl.SS_UserDefineImage;

public class SS_ImageModelLoaderFactory implements ModelLoaderFactory<SS_Image, Bitmap> {
    private final Context context;

    SS_ImageModelLoaderFactory(Context context) {
        // The application context is kept so that fetchers built later do not hold on to a
        // shorter-lived context.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public ModelLoader<SS_Image, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ImageModelLoader();
    }

    @Override
    public void teardown() {

    }

    private class ImageModelLoader implements ModelLoader<SS_Image, Bitmap> {
        @Override
        public boolean handles(@NonNull SS_Image model) {
            return true;
        }

        @Nullable
        @Override
        public LoadData<Bitmap> buildLoadData(@NonNull SS_Image model, int width, int height, @NonNull Options options) {
            if (model instanceof SS_UserDefineImage) {
                SS_UserDefineImage udImage = (SS_UserDefineImage) model;
                return new LoadData<>(new SS_UserDefineImageKey(udImage), new SS_UserDefineImageDataFetcher(context, model));
            }

            // Width and height go into the key because the built-in fetcher picks a portrait or
            // landscape asset from them, so different sizes must be cached separately.
            return new LoadData<>(new SS_ImageKey(model, width, height), new SS_BuildInImageDataFetcher(context, model, width, height));
        }
    }
}
