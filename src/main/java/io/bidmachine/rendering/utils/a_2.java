/*
 * Wraps a call to UiUtils.c on the stored view; run passes this object to d.b, which calls onRun
 * and routes any throwable to onThrows.
 */
package io.bidmachine.rendering.utils;

import android.view.View;

import io.bidmachine.rendering.internal.j;
import io.bidmachine.rendering.internal.v;

public final class a_2 implements j {

    public final View b;

    public a_2(View view) {
        this.b = view;
    }

    @Override
    public final void onRun() {
        UiUtils.c(b);
    }

    @Override
    public void onThrows(Throwable th) {
        v.a(this, th);
    }

    @Override
    public void run() {
        d.b(this);
    }
}
