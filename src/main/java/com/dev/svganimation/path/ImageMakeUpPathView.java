package com.dev.svganimation.path;

import com.dev.svganimation.shape.ImageMakeUpShapeView;

/**
 * Draws the cards of the path animation; it draws them as the shape animation's view does.
 */
public class ImageMakeUpPathView extends ImageMakeUpShapeView {
}
