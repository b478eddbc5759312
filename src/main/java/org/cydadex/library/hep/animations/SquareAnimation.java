package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on the outline of a square.
 */
public class SquareAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        path.addRect(-radius * 0.8f, -radius * 0.8f, radius * 0.8f, radius * 0.8f, Path.Direction.CW);
        return path;
    }
}
