package org.cydadex.library.hep.animations;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * Three circles about the centre, one inside the other; they turn, each the other way round from
 * the next.
 */
public class ThreeCircleRotationAnimation extends BaseCardsAnimation {
    private static final float[] RADII = {1f, 0.66f, 0.33f};

    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        for (float r : RADII) {
            path.addCircle(0, 0, radius * r, Path.Direction.CW);
        }
        return path;
    }

    @Override
    protected void getTarget(int index, int count, float radius, float t, PointF out) {
        // The ring is the one whose radius is nearest to the point's distance from the centre.
        float distance = points[index].length() / radius;
        int ring = 0;
        for (int i = 1; i < RADII.length; i++) {
            if (Math.abs(RADII[i] - distance) < Math.abs(RADII[ring] - distance)) {
                ring = i;
            }
        }
        float direction = ring % 2 == 0 ? 1 : -1;
        rotate(points[index], 0, 0, direction * t * 360, out);
    }
}
