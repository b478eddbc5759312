package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on the outline of a triangle, point up.
 */
public class TriangleAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        return polygon(radius, 3, -90);
    }
}
