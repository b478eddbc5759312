package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on the outline of a rectangle, wider than high.
 */
public class RectangleAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        path.addRect(-radius * 1.2f, -radius * 0.7f, radius * 1.2f, radius * 0.7f, Path.Direction.CW);
        return path;
    }
}
