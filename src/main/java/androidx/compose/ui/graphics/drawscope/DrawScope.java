/*
 * Declares a Density scope whose many members each take alpha, a nullable ColorFilter and an int
 * blend mode, with positions and sizes passed as long values and a non-null DrawStyle where one is
 * taken. The nested Companion computes two int defaults once and shares them through A1.
 * DefaultImpls.a forwards an argument list shaped like K's, plus a mask and marker, to a_2.e. The
 * scope also returns a non-null DrawContext and the current LayoutDirection.
 */
package androidx.compose.ui.graphics.drawscope;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.BlendMode;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.FilterQuality;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.PathEffect;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import e.a_2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DrawScopeMarker
public interface DrawScope extends Density {
    @NotNull
    Companion A1 = Companion.a;

    // Default BlendMode and FilterQuality values.
    final class Companion {
        static final Companion a = new Companion();
        /**
         * Both defaults are read once when Companion is initialized, and a() and b() then return
         * them unchanged.
         */
        private static final int b = BlendMode.b.B();
        private static final int c = FilterQuality.b.a();

        private Companion() {
        }

        public final int a() {
            return b;
        }

        public final int b() {
            return c;
        }
    }

    final class DefaultImpls {
        // Bridge for calling K with default arguments selected by mask.
        public static void a(DrawScope scope, long color, float radius, long center, float alpha, DrawStyle style,
                ColorFilter colorFilter, int blendMode, int mask, Object marker) {
            // Every argument, including mask and marker, is passed through unchanged, so any
            // substitution of defaults happens inside a_2.e.
            a_2.e(scope, color, radius, center, alpha, style, colorFilter, blendMode, mask, marker);
        }
    }

    void M(long color, float startAngle, float sweepAngle, boolean useCenter, long topLeft, long size, float alpha,
            @NotNull DrawStyle style, @Nullable ColorFilter colorFilter, int blendMode);

    /**
     * K's parameters match DefaultImpls.a without the trailing mask and marker, so a change here
     * needs the same change there.
     */
    void K(long color, float radius, long center, float alpha, @NotNull DrawStyle style,
            @Nullable ColorFilter colorFilter, int blendMode);

    void D(@NotNull ImageBitmap image, long topLeft, float alpha, @NotNull DrawStyle style,
            @Nullable ColorFilter colorFilter, int blendMode);

    /**
     * O0 is the only member that takes a second int, filterQuality, after blendMode.
     */
    void O0(@NotNull ImageBitmap image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha,
            @NotNull DrawStyle style, @Nullable ColorFilter colorFilter, int blendMode, int filterQuality);

    /**
     * F and J0 take no DrawStyle but a strokeWidth, an int cap and a nullable PathEffect instead,
     * and differ only in a color long versus a Brush.
     */
    void F(long color, long start, long end, float strokeWidth, int cap, @Nullable PathEffect pathEffect, float alpha,
            @Nullable ColorFilter colorFilter, int blendMode);

    void J0(@NotNull Brush brush, long start, long end, float strokeWidth, int cap, @Nullable PathEffect pathEffect,
            float alpha, @Nullable ColorFilter colorFilter, int blendMode);

    void w0(long color, long topLeft, long size, float alpha, @NotNull DrawStyle style,
            @Nullable ColorFilter colorFilter, int blendMode);

    void G(@NotNull Path path, long color, float alpha, @NotNull DrawStyle style, @Nullable ColorFilter colorFilter,
            int blendMode);

    void u(@NotNull Path path, @NotNull Brush brush, float alpha, @NotNull DrawStyle style,
            @Nullable ColorFilter colorFilter, int blendMode);

    /**
     * I0 takes a non-null list of Offset values and an int pointMode instead of a single position.
     */
    void I0(@NotNull List<Offset> points, int pointMode, long color, float strokeWidth, int cap,
            @Nullable PathEffect pathEffect, float alpha, @Nullable ColorFilter colorFilter, int blendMode);

    void E(@NotNull Brush brush, long topLeft, long size, float alpha, @NotNull DrawStyle style,
            @Nullable ColorFilter colorFilter, int blendMode);

    /**
     * o0 takes style before alpha, while D0 below takes alpha before style, so positional callers
     * must follow each order.
     */
    void o0(long color, long topLeft, long size, long cornerRadius, @NotNull DrawStyle style, float alpha,
            @Nullable ColorFilter colorFilter, int blendMode);

    void D0(@NotNull Brush brush, long topLeft, long size, long cornerRadius, float alpha, @NotNull DrawStyle style,
            @Nullable ColorFilter colorFilter, int blendMode);

    @NotNull
    DrawContext U();

    @NotNull
    LayoutDirection getLayoutDirection();

    long c();

    long W();
}
