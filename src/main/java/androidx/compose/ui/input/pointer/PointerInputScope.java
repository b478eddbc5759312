/*
 * Declares a Density scope whose G0 takes a block typed to receive an AwaitPointerEventScope and a
 * Continuation of R, linking the two scopes, plus ViewConfiguration access and a void member t0
 * taking a boolean.
 */
package androidx.compose.ui.input.pointer;

import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;

import coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import functions.Function2;

public interface PointerInputScope extends Density {
    @Nullable
    <R> Object G0(@NotNull Function2<? super AwaitPointerEventScope, ? super Continuation<? super R>, ? extends Object> block, @NotNull Continuation<? super R> continuation);

    @NotNull
    ViewConfiguration getViewConfiguration();

    void t0(boolean value);

    final class DefaultImpls {}
}
