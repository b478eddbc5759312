/*
 * Builds a joker outline as several contours: a face circle, an open zigzag hat line, two eye
 * circles and a smile arc.
 */
package org.cydadex.library.hep.animations;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The cards make up a joker: a face with eyes and a smile under a three-pointed jester hat.
 */
public class JokerAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        Path path = new Path();
        // The face centre sits 0.3 radius below the shape centre, so the hat above fits within the
        // radius.
        path.addCircle(0, radius * 0.3f, radius * 0.55f, Path.Direction.CW);
        // The hat begins at the face's left edge, rises through three points with the middle one
        // at -radius, and ends at the right edge without closing.
        path.moveTo(-radius * 0.55f, radius * 0.05f);
        path.lineTo(-radius * 0.85f, -radius * 0.8f);
        path.lineTo(-radius * 0.25f, -radius * 0.3f);
        path.lineTo(0, -radius);
        path.lineTo(radius * 0.25f, -radius * 0.3f);
        path.lineTo(radius * 0.85f, -radius * 0.8f);
        path.lineTo(radius * 0.55f, radius * 0.05f);
        path.addCircle(-radius * 0.2f, radius * 0.2f, radius * 0.08f, Path.Direction.CW);
        path.addCircle(radius * 0.2f, radius * 0.2f, radius * 0.08f, Path.Direction.CW);
        // The sweep runs from 20 to 160 degrees, clockwise with y pointing down, so the arc bows
        // below its centre as a smile.
        path.addArc(new RectF(-radius * 0.3f, radius * 0.1f, radius * 0.3f, radius * 0.6f), 20, 140);
        return path;
    }
}
