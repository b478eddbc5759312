/*
 * Declares a Density scope made only of members that return nothing and take one value each: a
 * float, a long, a boolean, a non-null Shape or a nullable RenderEffect.
 */
package androidx.compose.ui.graphics;

import androidx.compose.ui.unit.Density;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GraphicsLayerScope extends Density {
    void B(float value);

    void Q(@NotNull Shape shape);

    void b(float value);

    void d(float value);

    void f(float value);

    void g(float value);

    void h(float value);

    void i(float value);

    void j0(long value);

    void k(float value);

    void l(@Nullable RenderEffect renderEffect);

    void m0(long value);

    void n(float value);

    void o(float value);

    void x(boolean value);

    void y(long value);

    final class DefaultImpls {}
}
