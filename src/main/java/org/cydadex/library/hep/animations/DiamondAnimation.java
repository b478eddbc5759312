package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on the outline of a diamond (rhombus).
 */
public class DiamondAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        path.moveTo(0, -radius);
        path.lineTo(radius * 0.65f, 0);
        path.lineTo(0, radius);
        path.lineTo(-radius * 0.65f, 0);
        path.close();
        return path;
    }
}
