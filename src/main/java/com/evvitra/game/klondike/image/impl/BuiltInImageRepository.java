/*
 * Loads the built-in card faces, card backs and backgrounds from three JSON raw resources once,
 * when the object is built, and hands out read-only views of the parsed lists. A UI experiment
 * flag, read only in the constructor, picks which set of resources is parsed.
 */
package com.evvitra.game.klondike.image.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.util.CloseUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

class BuiltInImageRepository {
    private static final Charset UTF8 = Charset.forName("utf-8");
    private final Gson gson;

    private final List<SS_ImageJson> cardFaces;
    private final List<SS_ImageJson> cardBacks;
    private final List<SS_ImageJson> backgrounds;

    BuiltInImageRepository(Context context) {
        gson = new Gson();

        // The flag is read once, so a later change to the experiment does not reload these final
        // lists.
        boolean newUI = UIExperiment.getInstance().useNewUI();
        this.cardFaces = readImageList(context, newUI ? R.raw.ui2_cardface : R.raw.cardface);
        this.cardBacks = readImageList(context, newUI ? R.raw.ui2_cardback : R.raw.cardback);
        this.backgrounds = readImageList(context, newUI ? R.raw.ui2_background : R.raw.background);
    }

    private List<SS_ImageJson> readImageList(Context context, int resource) {
        InputStream in = context.getResources().openRawResource(resource);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds a list
        // of SS_ImageJson objects instead of untyped maps.
        TypeToken<List<SS_ImageJson>> tokenType = new TypeToken<List<SS_ImageJson>>() {};
        JsonReader reader = new JsonReader(new InputStreamReader(in, UTF8));
        try {
            return gson.fromJson(reader, tokenType.getType());
        } finally {
            // Runs whether parsing succeeds or throws, so the reader is passed to CloseUtils on
            // both paths.
            CloseUtils.closeIO(reader);
        }
    }

    public List<SS_ImageJson> getBackgrounds() {
        // Each call wraps the same loaded list, so callers can read it but cannot add, remove or
        // replace entries.
        return Collections.unmodifiableList(backgrounds);
    }

    public List<SS_ImageJson> getCardBacks() {
        return Collections.unmodifiableList(cardBacks);
    }

    public List<SS_ImageJson> getCardFaces() {
        return Collections.unmodifiableList(cardFaces);
    }
}
