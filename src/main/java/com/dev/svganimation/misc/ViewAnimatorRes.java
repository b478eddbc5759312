package com.dev.svganimation.misc;

import java.util.Random;

/**
 * Resources shared by the animations.
 */
public class ViewAnimatorRes {
    public static final Random random = new Random();
}
