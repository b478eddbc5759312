/*
 * Loads a bundled image from the app's assets as a Bitmap for Glide, choosing the asset folder and
 * file extension from the model's type (card face, card back or background). loadData first tries
 * an orientation-specific folder, picked by comparing the requested width and height, and falls
 * back to the plain folder when that asset is missing. The stream is opened, decoded and closed
 * within the one call, so the fetcher holds no state between calls.
 */
package com.evvitra.game.klondike.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_Background;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_CardBack;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_CardFace;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_Image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SS_BuildInImageDataFetcher implements DataFetcher<Bitmap> {

    private static final String DIR_CARD_FACE = "cardface";
    private static final String DIR_CARD_BACK = "cardback";
    private static final String DIR_BACKGROUND = "background";

    private static final String SUFFIX_CARD_FACE = ".png";
    private static final String SUFFIX_CARD_BACK = ".png";
    private static final String SUFFIX_BACKGROUND = ".webp";

    private static final String QUALIFIER_PORT = "-port";
    private static final String QUALIFIER_LAND = "-land";

    private final Context context;
    private final SS_Image model;
    private final int width;
    private final int height;

    SS_BuildInImageDataFetcher(Context context, SS_Image model, int width, int height) {
        this.context = context;
        this.model = model;
        this.width = width;
        this.height = height;
    }

    /**
     * Any SS_Image other than the three handled types throws a RuntimeException, which loadData
     * does not catch, since it only handles IOException.
     */
    private String SS_findDir(final SS_Image model) {
        if (model instanceof SS_CardFace) {
            return DIR_CARD_FACE;
        } else if (model instanceof SS_CardBack) {
            return DIR_CARD_BACK;
        } else if (model instanceof SS_Background) {
            return DIR_BACKGROUND;
        }

        throw new RuntimeException("unknown image model:" + model);
    }

    private String SS_findSuffix(final SS_Image model) {
        if (model instanceof SS_CardFace) {
            return SUFFIX_CARD_FACE;
        } else if (model instanceof SS_CardBack) {
            return SUFFIX_CARD_BACK;
        } else if (model instanceof SS_Background) {
            // The background named "bg0" is stored as .png; every other background uses .webp.
            if (model.SS_getName().equals("bg0")) {
                return SUFFIX_CARD_BACK;
            }
            return SUFFIX_BACKGROUND;
        }

        throw new RuntimeException("unknown image model:" + model);
    }

    private String SS_getDefaultPath() {
        return SS_findDir(model) + File.separator + model.SS_getName() + SS_findSuffix(model);
    }

    /**
     * A request narrower than it is tall gets the portrait qualifier, and a wider one gets
     * landscape. A square request gets no qualifier, so this path equals the default one. For
     * example, a card face "k1" requested at 100x150 resolves to "cardface-port/k1.png".
     */
    private String SS_getQualifierPath() {
        String qualifier = "";
        if (width < height) {
            qualifier = QUALIFIER_PORT;
        } else if (width > height) {
            qualifier = QUALIFIER_LAND;
        }

        return SS_findDir(model) + qualifier + File.separator + model.SS_getName() + SS_findSuffix(model);
    }

    @NonNull
    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
        InputStream is;
        try {
            // The qualified asset is tried first, and only FileNotFoundException leads to the
            // default path. A failure on that second open reaches the outer catch and is reported
            // as a load failure.
            try {
                is = context.getAssets().open(SS_getQualifierPath());
            } catch (FileNotFoundException e) {
                is = context.getAssets().open(SS_getDefaultPath());
            }

            Bitmap bitmap;
            // Closing in finally releases the asset stream even if decoding throws.
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
            callback.onDataReady(bitmap);
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    /**
     * There is nothing to release here, because loadData closes its stream before returning.
     */
    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

}
