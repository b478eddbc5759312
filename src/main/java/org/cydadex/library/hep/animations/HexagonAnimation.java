package org.cydadex.library.hep.animations;

import android.graphics.Path;

/**
 * The cards stand on the outline of a hexagon.
 */
public class HexagonAnimation extends BaseCardsAnimation {
    @Override
    protected Path createShape(float radius) {
        return polygon(radius, 6, -90);
    }
}
