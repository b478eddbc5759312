/*
 * Declares a Density scope with two suspending members, S and b0, each completed through a
 * Continuation and returning a nullable Object; DefaultImpls is empty.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Density;

import kotlin.Unit;

import coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PressGestureScope extends Density {
    @Nullable
    Object S(@NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object b0(@NotNull Continuation<? super Unit> continuation);

    final class DefaultImpls {}
}
