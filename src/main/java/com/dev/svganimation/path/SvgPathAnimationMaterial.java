package com.dev.svganimation.path;

import com.caverock.androidsvg.SVGExporter;

/**
 * Settings of the path animation: the SVG whose paths the cards make up, how long they take to
 * get there, and how they leave.
 */
public class SvgPathAnimationMaterial {
    public enum EndAnima {
        RestoreToOrigin
    }

    public int svgId;
    public long pathDuration;
    public long endDuration;
    public EndAnima endAnima;
    public SVGExporter svgExporter;
}
