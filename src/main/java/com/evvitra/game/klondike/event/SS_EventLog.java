/*
 * Keeps an occurrence counter per event key in a private SharedPreferences file named "event".
 * SS_send adds one to the stored count, SS_getOccurredCount reads it (0 if never sent), and
 * SS_hasOccurred tests it against 0. The preferences handle is made lazily from the application
 * context, or earlier by SS_init with a given context. Every method is synchronized on the class,
 * so the read-then-write in SS_send cannot interleave with another call here.
 */
package com.evvitra.game.klondike.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitra.game.klondike.SS_App;

public class SS_EventLog {
    private static SharedPreferences sharedPreferences;
    private static final String SP_NAME = "event";
    private static final int DEFAULT_OCCURRED_COUNT = 0;

    private static synchronized void SS_checkInit() {
        if (sharedPreferences == null) {
            sharedPreferences = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    public static synchronized void SS_init(Context context) {
        if (sharedPreferences != null) return;
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized boolean SS_hasOccurred(String eventKey) {
        SS_checkInit();
        int occurredCount = SS_getOccurredCount(eventKey);
        return occurredCount != DEFAULT_OCCURRED_COUNT;
    }

    public static synchronized void SS_send(String eventKey) {
        SS_checkInit();
        int count = SS_getOccurredCount(eventKey);
        // apply updates the in-memory value at once and writes to disk in the background.
        sharedPreferences.edit().putInt(eventKey, count + 1).apply();
    }

    public static synchronized int SS_getOccurredCount(String eventKey) {
        SS_checkInit();
        return sharedPreferences.getInt(eventKey, DEFAULT_OCCURRED_COUNT);
    }
}
