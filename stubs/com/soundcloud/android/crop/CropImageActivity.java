// Stand-in for android-crop's com.soundcloud.android.crop.CropImageActivity: crops the source picture to the largest centred area of the asked aspect, without a screen, and writes it as JPEG to the output file.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    /**
     * Answers RESULT_OK with the output Uri in MediaStore.EXTRA_OUTPUT, or RESULT_CANCELED when the
     * picture cannot be read or written.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        setResult(RESULT_CANCELED);
        try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source != null) {
                int width = source.getWidth();
                int height = source.getHeight();
                if (aspectX > 0 && aspectY > 0) {
                    if ((long) width * aspectY > (long) height * aspectX) {
                        width = (int) ((long) height * aspectX / aspectY);
                    } else {
                        height = (int) ((long) width * aspectY / aspectX);
                    }
                }
                Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                        (source.getHeight() - height) / 2, width, height);
                try (OutputStream out = new FileOutputStream(output.getPath())) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
