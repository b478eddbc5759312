/*
 * Wraps a call to f.n on the owner given at construction; run hands this object to d.b, which
 * calls onRun and sends any throwable to onThrows.
 */
package io.bidmachine.rendering.internal.view;

import io.bidmachine.rendering.internal.j;
import io.bidmachine.rendering.internal.v;
import io.bidmachine.rendering.utils.d;

public final class k implements j {

    public final f b;

    public k(f owner) {
        this.b = owner;
    }

    @Override
    public final void onRun() {
        f.n(b);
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
