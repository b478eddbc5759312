/*
 * Same pattern for UiUtils.d: run passes this object to d.b, which invokes onRun and forwards any
 * throwable it raises to onThrows.
 */
package io.bidmachine.rendering.utils;

import android.view.View;

import io.bidmachine.rendering.internal.j;
import io.bidmachine.rendering.internal.v;

public final class b implements j {

    public final View b;

    public b(View view) {
        this.b = view;
    }

    @Override
    public final void onRun() {
        UiUtils.d(b);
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
