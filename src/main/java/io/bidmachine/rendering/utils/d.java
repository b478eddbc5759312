package io.bidmachine.rendering.utils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

public final class d {

    // Default error handling does nothing.
    public static void a(@NonNull SafeRunnable task, Throwable th) {
    }

    @CallSuper
    public static void b(SafeRunnable task) {
        try {
            task.onRun();
        } catch (Throwable th) {
            // The handler is wrapped as well, so b never throws, whatever onRun or onThrows does.
            try {
                task.onThrows(th);
            } catch (Throwable e) {
                // Errors thrown by the error handler itself are ignored.
            }
        }
    }

}
