/*
 * Lays the cards on a clockwise circle of the full radius around the centre.
 */
package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on a circle.
 */
public class CircleAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        path.addCircle(0, 0, radius, Path.Direction.CW);
        return path;
    }
}
