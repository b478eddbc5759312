/*
 * Applies asset fonts to TextViews, creating each Typeface from its asset path only once and then
 * reusing it from a static map keyed by that path.
 */
package com.evvitra.game.klondike.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * util for font
 */
public class SS_FontUtils {
    public static final String           PATH_ERASDB = "font/erasbd.ttf";
    /**
     * Entries are never removed, so each distinct path loaded keeps its Typeface for the life of
     * the process.
     */
    private static final HashMap<String, Typeface> cache       = new HashMap<>();

    private SS_FontUtils() {
    }

    private static Typeface SS_getTypeface(AssetManager mgr, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(mgr, path);
            cache.put(path, typeface);
        }
        return typeface;
    }

    public static void SS_setTypeface(TextView v, String path) {
        AssetManager mgr = v.getContext()
                            .getAssets();
        Typeface tf = SS_getTypeface(mgr, path);
        v.setTypeface(tf);
    }
}
