package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on the outline of a heart.
 */
public class HeartAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        return heart(radius, 1, 0);
    }
}
