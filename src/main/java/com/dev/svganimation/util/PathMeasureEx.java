package com.dev.svganimation.util;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class PathMeasureEx
{
    public interface OnPathStep
    {
        void step(int i, float[] pos, float[] tan, double scale, double rotate);
    }

    private static float[] pos = new float[2];
    private static float[] tan = new float[2];

    /**
     * Hands the point at distance along the path, its tangent and the tangent's angle in degrees
     * to onPathStep. Uses shared buffers, so call it from one thread at a time.
     */
    public static void forNode(PathMeasure pathMeasure, float distance, OnPathStep onPathStep, int index)
    {
        pathMeasure.getPosTan(distance, pos, tan);
        onPathStep.step(index, pos, tan, 1.0, Math.toDegrees(Math.atan2(tan[1], tan[0])));
    }

    /**
     * Spreads count nodes evenly over all contours of path, in order, and hands each to
     * onPathStep with its index.
     */
    public static void forEach(Path path, int count, OnPathStep onPathStep)
    {
        float length = 0;
        PathMeasure pathMeasure = new PathMeasure(path, false);
        do
        {
            length += pathMeasure.getLength();
        }
        while (pathMeasure.nextContour());

        // The nodes come in order of distance, so one measure walks the contours once.
        pathMeasure = new PathMeasure(path, false);
        float contourStart = 0;
        for (int i = 0; i < count; i++)
        {
            float distance = length * i / count;
            while (distance >= contourStart + pathMeasure.getLength())
            {
                float contourLength = pathMeasure.getLength();
                if (!pathMeasure.nextContour())
                {
                    break;
                }
                contourStart += contourLength;
            }
            forNode(pathMeasure, distance - contourStart, onPathStep, i);
        }
    }
}
