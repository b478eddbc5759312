/*
 * Plays short suit-card particle bursts over a view using the leonids ParticleSystem. Both public
 * methods pick a drawable by suit index and load it at a density computed from the physical screen
 * size rather than the device's reported density. They then configure particle systems and emit
 * them into the given container. The first method fires four systems from the container's four
 * edges; the second fires fifteen single-particle systems from random points near the center, each
 * aimed outward. No state is kept between calls.
 */
package org.cydadex.library.hep;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cydadex.library.R;

public class CardAnimationHelper {



    /**
     * Tuning for the four-edge burst: each system holds up to 4 particles, emits 3, lives 600 ms
     * and has a 500 ms fade-out.
     */
    private static final int MAX_PARTICLE = 4;
    private static final int NUM_PARTICLE = 3;
    private static final int TIME_FADE_OUT = 500;
    private static final int TIME_LIVE = 600;
    private static final int MAX_ROTATION = 360;
    private static final int MIN_ROTATION = 0;
    private static final float MIN_SPEED = 0.08f;
    private static final float MAX_SPEED = 0.1f;

    /**
     * Index 0 to 3 selects the suit, and the UI2 array orders its suits club, diamond, heart,
     * spade; any other fourType makes the lookup throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] LITTLE_CARD_FOR_PAD_ARRAY = new int[]{R.drawable.meihua_40, R.drawable.fang_40, R.drawable.aixin_40, R.drawable.heitao_40};
    private static final int[] LITTLE_CARD_ARRAY = new int[]{R.drawable.meihua_25, R.drawable.fang_25, R.drawable.aixin_25, R.drawable.heitao_25};
    private static final int[] LITTLE_CARD_ARRAY_UI2 = new int[]{R.drawable.ui2_particle_club, R.drawable.ui2_particle_diamond, R.drawable.ui2_particle_heart, R.drawable.ui2_particle_spade};


    /**
     * Derives a density from the shorter screen side, so orientation does not matter. Near-square
     * screens (short/long above 0.7) treat 480 px as 160 dpi, others treat 360 px as 160 dpi.
     * Example: 1080x1920 gives a ratio of 0.5625, so 1080/360*160 = 480; 1536x2048 gives 0.75, so
     * 1536/480*160 = 512.
     */
    private static int getDensity(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        int minWH = Math.min(width, height);
        int maxWH = Math.max(width, height);
        float minOverMax = ((float) minWH / maxWH);

        if (minOverMax > 0.7f) {
            return (int) ((minWH / 480.0f) * 160.0f);
        } else {
            return (int) ((minWH / 360.0f) * 160.0f);
        }
    }


    /**
     * Returns the full display height, including system decorations, through getRealSize on API 17
     * and up. Below that it falls back to getSize, and it uses the resource display metrics when
     * no WindowManager is available.
     */
    private static int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            DisplayMetrics dm = c.getResources().getDisplayMetrics();
            return dm.heightPixels;

        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /**
     * Mirror of getScreenHeight for the x dimension.
     */
    private static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            DisplayMetrics dm = c.getResources().getDisplayMetrics();
            return dm.widthPixels;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }


    /**
     * Emits three particles from each edge of container, one system per edge. Non-pad devices use
     * the _25 drawables and halve the speeds to 0.04–0.05.
     */
    public static void showLittleCardExplosion(Activity activity, View container, int fourType, boolean isPad) {
        int resid = isPad ? LITTLE_CARD_FOR_PAD_ARRAY[fourType] : LITTLE_CARD_ARRAY[fourType];
        List<ParticleSystem> mPsList = new ArrayList<ParticleSystem>();
        float minSpeed = isPad ? MIN_SPEED : MIN_SPEED / 2;
        float maxSpeed = isPad ? MAX_SPEED : MAX_SPEED / 2;
        Drawable drawable = activity.getResources().getDrawableForDensity(resid, getDensity(activity));
        ParticleSystem tempPS1 = new ParticleSystem(activity, MAX_PARTICLE, drawable, TIME_LIVE);
        ParticleSystem tempPS2 = new ParticleSystem(activity, MAX_PARTICLE, drawable, TIME_LIVE);
        ParticleSystem tempPS3 = new ParticleSystem(activity, MAX_PARTICLE, drawable, TIME_LIVE);
        ParticleSystem tempPS4 = new ParticleSystem(activity, MAX_PARTICLE, drawable, TIME_LIVE);
        // Angle ranges pair with the emit calls below: 180–360 for the top system, 90–270 for
        // start, 270–90 for end and 0–180 for bottom.
        tempPS1.setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 180, 360);
        tempPS2.setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 90, 270);
        tempPS3.setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 270, 90);
        tempPS4.setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 180);
        mPsList.add(tempPS1);
        mPsList.add(tempPS2);
        mPsList.add(tempPS3);
        mPsList.add(tempPS4);
        for (ParticleSystem ps : mPsList) {
            ps.setInitialRotationRange(MIN_ROTATION, MAX_ROTATION);
            ps.setFadeOut(TIME_FADE_OUT);
        }

        tempPS1.emitWithGravity(container, Gravity.TOP, NUM_PARTICLE, TIME_LIVE);
        tempPS2.emitWithGravity(container, Gravity.START, NUM_PARTICLE, TIME_LIVE);
        tempPS3.emitWithGravity(container, Gravity.END, NUM_PARTICLE, TIME_LIVE);
        tempPS4.emitWithGravity(container, Gravity.BOTTOM, NUM_PARTICLE, TIME_LIVE);

    }

    /**
     * Bursts fifteen particles of the UI2 suit drawable from the center region of container over
     * one second; fourType must be 0 to 3.
     */
    public static void showLittleCardExplosion2(Activity activity, View container, int fourType) {
        int resid = LITTLE_CARD_ARRAY_UI2[fourType];
        long allTime = 1000;
        // Timing within the 1000 ms life: scale grows during the first 250 ms (fadeOut). Alpha
        // falls from its start value to 0 during the last 400 ms (fadeInTime), and that same value
        // is also passed as the library fade-out.
        long fadeOut = (long) (allTime * 0.25f);
        long fadeInTime = (long) (allTime * 0.4f);

        Drawable drawable = activity.getResources().getDrawableForDensity(resid, getDensity(activity));
        int num = 15;

        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.0f);

        Random r = new Random();

        // Start offsets span ±35% of the container's width and height and are passed to oneShot
        // together with Gravity.CENTER.
        float xBound = container.getWidth() * 0.7f;
        float yBound = container.getHeight() * 0.7f;

        float minX = -xBound / 2;
        float maxX = xBound / 2;
        float minY = -yBound / 2;
        float maxY = yBound / 2;

        for (int i = 0; i < num; i++) {
            final ParticleSystem particleSystem = new ParticleSystem(activity, 1, drawable, allTime);
            int startX = (int) (r.nextFloat() * (maxX - minX) + minX);
            int startY = (int) (r.nextFloat() * (maxY - minY) + minY);

            // Aims each particle along the line from the origin to its start offset; atan2 yields
            // -180..180, which is shifted to 0..360. Example: offset (10, -10) gives -45, stored
            // as 315.
            int rotationDegree = (int) Math.toDegrees(Math.atan2(startY, startX));
            if (rotationDegree < 0) {
                rotationDegree += 360;
            }
            // Per-particle variety: the final scale is 0.7–1.0, starting at 20% of that value, and
            // the starting alpha is 128–255.
            float scale = r.nextFloat() * 0.3f + 0.7f;
            int alpha = r.nextInt(128) + 128;
            particleSystem.setSpeedModuleAndAngleRange(0.04f, 0.04f, rotationDegree, rotationDegree)
                    .setInitialRotationRange(0, 360)
                    .setFadeOut(fadeInTime)
                    .addModifier(new AlphaModifier(alpha, 0, allTime - fadeInTime, allTime))
                    .addModifier(new ScaleModifier(0.2f * scale, scale, 0, fadeOut));


            particleSystem.oneShot(container, Gravity.CENTER, 1, decelerateInterpolator, startX, startY);
        }
    }

}
