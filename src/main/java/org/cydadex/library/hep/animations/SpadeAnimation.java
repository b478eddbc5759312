package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on the outline of a spade: an upside-down heart on a stem.
 */
public class SpadeAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        Path path = heart(radius * 0.85f, -1, -radius * 0.15f);
        path.moveTo(0, radius * 0.35f);
        path.lineTo(radius * 0.3f, radius);
        path.lineTo(-radius * 0.3f, radius);
        path.close();
        return path;
    }
}
