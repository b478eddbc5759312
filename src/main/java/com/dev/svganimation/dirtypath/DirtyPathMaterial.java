package com.dev.svganimation.dirtypath;

/**
 * Settings of one dirty-path animation: which SVG path to stamp the cards along, and how long.
 */
public class DirtyPathMaterial {
    public enum AnimaType {
        Swirl,
        Pentagram,
        Doller
    }

    public AnimaType type;
    public int svgId;
    public long duration;
}
