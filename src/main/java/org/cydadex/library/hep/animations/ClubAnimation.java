package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on the outline of a club: three leaves on a stem.
 */
public class ClubAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        float leaf = radius * 0.33f;
        path.addCircle(0, -radius * 0.45f, leaf, Path.Direction.CW);
        path.addCircle(-radius * 0.42f, radius * 0.1f, leaf, Path.Direction.CW);
        path.addCircle(radius * 0.42f, radius * 0.1f, leaf, Path.Direction.CW);
        path.moveTo(0, radius * 0.1f);
        path.lineTo(radius * 0.25f, radius);
        path.lineTo(-radius * 0.25f, radius);
        path.close();
        return path;
    }
}
