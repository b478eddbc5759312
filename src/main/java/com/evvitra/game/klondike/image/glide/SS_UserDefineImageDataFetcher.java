/*
 * Loads an image the user supplied from the app's private file storage, using the model's name as
 * the file name, and decodes it for Glide. Card backs are also passed through SS_drawFrame, which
 * clips the picture to a rounded rectangle and draws a white border and a faint outline on it.
 * Other models are returned as decoded.
 */
package com.evvitra.game.klondike.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_CardBack;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_Image;

import java.io.IOException;
import java.io.InputStream;

public class SS_UserDefineImageDataFetcher implements DataFetcher<Bitmap> {
    private final Context context;
    private final SS_Image model;

    SS_UserDefineImageDataFetcher(Context context, SS_Image model) {
        this.context = context;
        this.model = model;
    }

    public static Bitmap SS_drawFrame(Bitmap source) {
        final int height = source.getHeight();
        final int width = source.getWidth();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawARGB(0, 0, 0, 0);
        // The corner radius is 7% of the width, truncated, so a 200-pixel-wide image gets 14. The
        // same value serves as the border stroke width below.
        final int roundPx = (int) (width * 0.07);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the white rounded rectangle was filled, so the
        // corners outside it stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the bitmap edge, so roughly half its width falls outside the
        // bitmap and is cut off.
        paint.setStrokeWidth(roundPx);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // 1 << 30 is 0x40000000, which is black at alpha 64 of 255, giving a faint one-pixel
        // outline.
        paint.setColor(1 << 30);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        return result;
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
        try (InputStream stream = context.openFileInput(model.SS_getName())) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // decodeStream returns null for data it cannot decode rather than throwing, so that
            // case is reported as a failure explicitly.
            if (bitmap == null) {
                callback.onLoadFailed(new IOException("Could not decode image"));
                return;
            }
            callback.onDataReady((model instanceof SS_CardBack) ? SS_drawFrame(bitmap) : bitmap);
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {

    }

}
