package org.cydadex.library.hep.listener;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * An animator listener bound to the view being animated; its callbacks do nothing, so callers
 * override only the ones they need.
 */
public class DefaultAnimatorListener extends AnimatorListenerAdapter {
    protected View mView;

    public DefaultAnimatorListener(View view) {
        mView = view;
    }
}
