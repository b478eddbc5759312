package com.evvitra.game.klondike.spider.hep;

import android.graphics.Point;
import android.view.View;

import java.util.List;

/**
 * Moves card views without animation.
 */
public class AnimHep {

    /**
     * Puts every view at the point, shifted by (dx, dy), at once: the views keep their layout and
     * get the translation that the deal animators start from (point - left/top).
     */
    public static void moveToSpecificPointImmediately(List<? extends View> views, Point point, int dx, int dy) {
        for (View view : views) {
            view.setTranslationX(point.x + dx - view.getLeft());
            view.setTranslationY(point.y + dy - view.getTop());
        }
    }
}
