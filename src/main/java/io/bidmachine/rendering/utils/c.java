package io.bidmachine.rendering.utils;

import androidx.annotation.Nullable;

public final class c {

    // Runs the action only when data is present; returns whether it ran.
    public static boolean a(@Nullable Executable action, Object data) {
        if (data != null) {
            action.execute(data);
            return true;
        }
        // Null data returns false without touching action.
        return false;
    }

}
