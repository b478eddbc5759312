/*
 * Context wrapper whose resources come back with the device's original density restored through
 * SS_ScreenAdaptive.SS_restore, and which reports itself as its own application context.
 */
package com.evvitra.game.klondike.util.screen;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class SS_OriginContextWrapper extends ContextWrapper {
    public SS_OriginContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        return SS_ScreenAdaptive.SS_restore(super.getResources());
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        // Goes through super so it reaches the base's real application context; this class's
        // getApplicationContext returns the wrapper itself.
        super.getApplicationContext().registerComponentCallbacks(callback);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.getApplicationContext().unregisterComponentCallbacks(callback);
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }
}
