/*
 * Animator listener that flags the given card views as moving while an animation runs and, when it
 * ends, turns the final translated position into the views' layout bounds. Start sets the moving
 * flag, cancel clears it, and end clears it, resets the target point and animator, then moves
 * translation into layout. The isEnding flag keeps the end work from running twice for one start.
 */
package com.evvitra.game.klondike.ui.game.listener;

import android.animation.Animator;
import android.view.View;

import com.evvitra.game.klondike.view.SS_CardView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class SS_TransAnimationListener implements Animator.AnimatorListener {

    /**
     * The reset views
     */
    private Collection<View> views;
    /**
     * Set by the first onAnimationEnd and cleared by onAnimationStart, so a second end callback
     * returns at once.
     */
    private boolean isEnding;

    /**
     * @param views components that should reset their position after animation end
     */
    public SS_TransAnimationListener(ArrayList<View> views) {
        this.views = views;
    }

    /**
     * A null view leaves views null, and every callback then does nothing.
     */
    public SS_TransAnimationListener(View view) {
        if (view != null) {
            this.views = Collections.singletonList(view);
        }
    }

    /**
     * Replaces the views that later callbacks act on.
     */
    public void SS_resetViews(Collection<View> views) {
        this.views = views;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        isEnding = false;
        if (views != null) {
            for (View view : views) {
                if (view instanceof SS_CardView) {
                    SS_CardView cardView = (SS_CardView) view;
                    cardView.SS_setMoving(true);
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (views != null) {
            for (View view : views) {
                if (view instanceof SS_CardView) {
                    SS_CardView cardView = (SS_CardView) view;
                    cardView.SS_setMoving(false);
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (isEnding) return;
        isEnding = true;
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    if (view instanceof SS_CardView) {
                        SS_CardView cardView = (SS_CardView) view;
                        cardView.SS_setMoving(false);
                        cardView.setTargetPoint(-1, -1);
                        cardView.setAnimator(null);
                    }
                    // getX/getY include the translation, so they are read before it is zeroed;
                    // left 100 with translationX 50 gives a layout left of 150 and translation 0,
                    // and the view stays where it visually ended.
                    int left = (int) (view.getX());
                    int top = (int) (view.getY());
                    int right = left + view.getWidth();
                    int bottom = top + view.getHeight();
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    view.layout(left, top, right, bottom);
                    view.clearAnimation();
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
