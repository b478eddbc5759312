package org.cydadex.library.hep.animations;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * Four circles, one per card list, in a square; each turns about its own centre, neighbours the
 * other way round.
 */
public class FourCircleRotationAnimation extends BaseCardsAnimation {
    private static final float[][] CENTRES = {{-0.5f, -0.5f}, {0.5f, -0.5f}, {0.5f, 0.5f}, {-0.5f, 0.5f}};

    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        for (float[] centre : CENTRES) {
            path.addCircle(centre[0] * radius, centre[1] * radius, radius * 0.45f, Path.Direction.CW);
        }
        return path;
    }

    @Override
    protected void getTarget(int index, int count, float radius, float t, PointF out) {
        int circle = index * CENTRES.length / count;
        float direction = circle % 2 == 0 ? 1 : -1;
        rotate(points[index], CENTRES[circle][0] * radius, CENTRES[circle][1] * radius, direction * t * 360, out);
    }
}
