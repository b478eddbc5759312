/*
 * Draws a five-pointed star as one closed ten-corner polygon, alternating outer tips and inner
 * notches.
 */
package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on the outline of a five-pointed star.
 */
public class PentagramAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        // The corners lie 36 degrees apart, starting at -90 degrees so the first tip points up.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + 36 * i);
            // Even corners are tips on the full radius; odd corners are notches at 0.4 of it.
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = (float) (r * Math.cos(angle));
            float y = (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
