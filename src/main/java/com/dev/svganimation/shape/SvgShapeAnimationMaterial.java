package com.dev.svganimation.shape;

import com.caverock.androidsvg.SVGExporter;

/**
 * Settings of one shape animation, as AnimationEditor reads them: the SVG (by raw resource name,
 * resolved to svgId), how long the cards fly in, hold the shape and fly back, and over how long
 * their starts are spread.
 */
public class SvgShapeAnimationMaterial {
    public String svgName;
    public int svgId;
    public long flyDuration;
    public long holdDuration;
    public long backDuration;
    public long delay;
    public SVGExporter svgExporter;

    public void set(SvgShapeAnimationMaterial other) {
        svgName = other.svgName;
        svgId = other.svgId;
        flyDuration = other.flyDuration;
        holdDuration = other.holdDuration;
        backDuration = other.backDuration;
        delay = other.delay;
        svgExporter = other.svgExporter;
    }
}
