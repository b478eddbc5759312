package com.evvitra.game.klondike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Frame layout that never positions its children. Each card view calls layout() on itself in its
 * constructor, so the bounds set there are the ones that stay.
 */
public class SS_CardDesktop extends FrameLayout {
    public SS_CardDesktop(Context context) {
        super(context);
    }

    public SS_CardDesktop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //children are positioned by themselves, no layout pass here
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    //no children are exposed for accessibility
    @Override
    public void addChildrenForAccessibility(ArrayList<View> outChildren) {
    }

    //accessibility event is consumed without populating it
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Returning true marks the event as handled, so the children add nothing to it.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
