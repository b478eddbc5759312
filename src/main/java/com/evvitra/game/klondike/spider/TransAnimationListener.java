/*
 * Animator listener that, once the animation ends, folds each view's translation into its layout
 * position, so the views keep their on-screen spot with zero translation. isending makes the end
 * work run only once per start; resetViews swaps the list of views to handle.
 */
package com.evvitra.game.klondike.spider;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;

public class TransAnimationListener implements Animator.AnimatorListener {

    private ArrayList<View> views;
    private boolean isending;

    public TransAnimationListener(ArrayList<View> views){
        this.views = views;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        isending = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        if(isending) {
            return;
        }
        isending = true;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // getX and getY include the translation, so these are the visible coordinates.
            int x = (int)view.getX();
            int y = (int)view.getY();
            view.setTranslationX(0);
            view.setTranslationY(0);
            // Lays the view out at the visible spot at its current size, so clearing the
            // translation causes no jump.
            view.layout(x,y,x+views.get(i).getWidth(),y+views.get(i).getHeight());
            views.get(i).clearAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public void resetViews(ArrayList<View> views) {
       this.views = views;
    }
}
