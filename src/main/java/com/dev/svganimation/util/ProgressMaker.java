/*
 * Maps an overall progress value onto a sub-range, giving 0 up to minEmitP, 1 from maxEmitP on,
 * and the linear fraction in between.
 */
package com.dev.svganimation.util;

public class ProgressMaker
{
    float minEmitP;
    float maxEmitP;

    public static float getProgressBase(float minEmitP, float maxEmitP, float progress)
    {

        // These checks run before alerp, so equal bounds never reach its division; with both
        // fields at their default 0, any positive progress returns 1.
        if (progress <= minEmitP)
        {
            return 0;
        }

        if (progress >= maxEmitP)
        {
            return 1;
        }

        return MathEx.alerp(minEmitP, maxEmitP, progress);
    }

    public float getProgress(float origin)
    {
        return getProgressBase(minEmitP, maxEmitP, origin);
    }
}
