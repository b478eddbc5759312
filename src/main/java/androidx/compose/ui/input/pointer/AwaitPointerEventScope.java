/*
 * Declares a Density scope with suspending members that take a PointerEventPass, or a timeout in
 * milliseconds plus a block, along with direct access to a PointerEvent, two long values and the
 * ViewConfiguration.
 */
package androidx.compose.ui.input.pointer;

import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;

import coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import functions.Function2;

public interface AwaitPointerEventScope extends Density {
    @Nullable
    Object z(@NotNull PointerEventPass pass, @NotNull Continuation<? super PointerEvent> continuation);

    @Nullable
    <T> Object A0(long timeMillis, @NotNull Function2<? super AwaitPointerEventScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation);

    @Nullable
    <T> Object a0(long timeMillis, @NotNull Function2<? super AwaitPointerEventScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation);

    @NotNull
    PointerEvent u0();

    long k0();

    long a();

    @NotNull
    ViewConfiguration getViewConfiguration();

    final class DefaultImpls {}
}
