/*
 * Static float and PointF helpers for interpolation, clamping, vector length and direction, and
 * sign comparison. lerp and alerp are inverses: alerp maps a value to its fraction between two
 * bounds and lerp maps a fraction back, so alerp(10, 20, 15) = 0.5 and lerp(10, 20, 0.5) = 15.
 */
package com.dev.svganimation.util;

import android.graphics.PointF;

public class MathEx
{
    private static PointF tempPointF = new PointF();

    public static float alerp(float minValue, float maxValue, float value)
    {
        // The result is not clamped: values outside the range give fractions below 0 or above 1,
        // and equal bounds divide by zero.
        return (value - minValue) / (maxValue - minValue);
    }

    public static float normalize(float f)
    {
        // Returns 1 or -1 by sign; 0 gives 0/0, which is NaN.
        return f / Math.abs(f);
    }

    public static PointF normalize(PointF pointF)
    {
        return new PointF(normalize(pointF.x), normalize(pointF.y));
    }

    /**
     * 在vector方向上移动p0点，距离为len
     */
    public static void moveVector(PointF p0, PointF vector, float len)
    {
        // The offset is len along the unit vector, so vector (3, 4) with len 10 gives unit (0.6,
        // 0.8) and moves p0 by (6, 8); p0 is changed in place.
        PointF unit = unitVector(vector);

        unit.x *= len;
        unit.y *= len;

        p0.x += unit.x;
        p0.y += unit.y;
    }

    /**
     * 单位方向向量
     */
    public static PointF unitVector(PointF vector)
    {
        float len = vectorLength(vector);

        PointF result = new PointF(vector.x / len, vector.y / len);

        return result;
    }

    /**
     * 向量长度
     */
    public static float vectorLength(PointF vector)
    {
        return (float) Math.sqrt(Math.pow(vector.x, 2) + Math.pow(vector.y, 2));
    }

    public static float lerp(float f0, float f1, float alerp)
    {
        return f0 + alerp * (f1 - f0);
    }

    public static void lerp(PointF p0, PointF p1, float alerp, PointF out)
    {
        out.x = lerp(p0.x, p1.x, alerp);
        out.y = lerp(p0.y, p1.y, alerp);
    }

    public static float saturate(float f)
    {
        if (f < 0)
        {
            return 0;
        }

        if (f > 1)
        {
            return 1;
        }

        return f;
    }

    public static float distance(PointF p0, PointF p1)
    {
        return (float) Math.sqrt(Math.pow(p0.x - p1.x, 2) + Math.pow(p0.y - p1.y, 2));
    }

    public static boolean sameSign(float f0, float f1)
    {
        // Compares the ±1 sign of each value; if either is 0 its sign is NaN, which equals
        // nothing, so the method returns false.
        return f0 / Math.abs(f0) == f1 / Math.abs(f1);
    }

    public static boolean sameDirection(float p00X, float p00Y, float p01X, float p01Y, float p10X, float p10Y, float p11X, float p11Y)
    {
        // True only when segments p00→p01 and p10→p11 point the same way on both axes; a segment
        // with zero extent on an axis gives false.
        return (sameSign(p01X - p00X, p11X - p10X) && sameSign(p01Y - p00Y, p11Y - p10Y));
    }

    public static boolean sameDirection(PointF p00, PointF p01, PointF p10, PointF p11)
    {
        return (sameSign(p01.x - p00.x, p11.x - p10.x) && sameSign(p01.y - p00.y, p11.y - p10.y));
    }

    public static boolean sameDirection(PointF p0, PointF p1)
    {
        return (sameSign(p0.x, p1.x) && sameSign(p0.y, p1.y));
    }
}
