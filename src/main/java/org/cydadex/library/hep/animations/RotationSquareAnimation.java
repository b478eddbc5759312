package org.cydadex.library.hep.animations;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * The cards stand on the outline of a square that turns about the centre.
 */
public class RotationSquareAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        path.addRect(-radius * 0.7f, -radius * 0.7f, radius * 0.7f, radius * 0.7f, Path.Direction.CW);
        return path;
    }

    @Override
    protected void getTarget(int index, int count, float radius, float t, PointF out) {
        rotate(points[index], 0, 0, t * 360, out);
    }
}
