/*
 * Handles touches on CardViews. A press records the grab offset and resets the movement totals. A
 * move drags the touched card and every card that fanBeginningWithCard returns with it. A release
 * or cancel classifies the gesture as a tap or a drag and passes it to
 * SpiderPresenter.onTouchRelease. The fields are shared across the three handlers and hold the
 * state of a single ongoing gesture. While a hint is animating, a press or move stops the hint and
 * is refused.
 */
package com.evvitra.game.klondike.spider;

import android.view.MotionEvent;
import android.view.View;

import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import java.util.ArrayList;

public class SpiderCardViewTouchListener implements View.OnTouchListener {

    /**
     * Fraction of the view height used both as the movement limit for a tap and as slack around
     * the view when checking where the release landed.
     */
    private static final float THRESHOLD_CLICK_BOUND = 0.2f;
    private static final float THRESHOLD_MOVE_PERCENT = 0.2f;

    private SS_KlondikeActivity mActivity;
    private SpiderPresenter mSpiderPresenter;

    /**
     * Last raw position, plus the absolute movement summed along each axis since the press.
     */
    private float mLastX = 0;
    private float mLastY = 0;
    private float mMoveX = 0;
    private float mMoveY = 0;

    /**
     * Finger offset from the view's left and top at the press, so dragged cards keep the same
     * horizontal grab point.
     */
    private int[] touchstart = {0, 0};

    public SpiderCardViewTouchListener(SpiderPresenter presenter) {
        mSpiderPresenter = presenter;
        mActivity = mSpiderPresenter.getActivity();
    }

    private boolean onTouchBegin(View view, MotionEvent event) {
        if (mSpiderPresenter.isHinting()) {
            mSpiderPresenter.stopHintAnimation();
            // Returning false reports that this listener did not consume the touch.
            return false;
        }

        if (mSpiderPresenter.isDisableUserInput()) {
            return false;
        }

        CardView cardView = (CardView)view;
        Card card = cardView.getCard();
        // A glowing card cannot start a drag.
        if (card != null && card.isGlow()) {
            return false;
        }

        touchstart[0] = (int)(event.getRawX() - view.getLeft());
        touchstart[1] = (int)(event.getRawY() - view.getTop());

        mLastX = event.getRawX();
        mLastY = event.getRawY();
        mMoveX = 0;
        mMoveY = 0;

        return true;
    }

    private boolean onTouchMove(View view, MotionEvent event) {
        if (mSpiderPresenter.isHinting()) {
            mSpiderPresenter.stopHintAnimation();
            return false;
        }

        int startx = touchstart[0];
        int starty = touchstart[1];

        int x = (int)event.getRawX();
        int y = (int)event.getRawY();

        float dx = x - mLastX;
        float dy = y - mLastY;

        mLastX = x;
        mLastY = y;

        // Sums absolute steps, so back-and-forth jitter also counts toward the drag threshold.
        mMoveX += Math.abs(dx);
        mMoveY += Math.abs(dy);

        CardView cardView = (CardView)view;
        Card card = cardView.getCard();
        // Slot views have no card and are not dragged, but their movement still counts toward the
        // threshold.
        if (card == null) {
            return true;
        }

        SpiderSolitaire game = mSpiderPresenter.getGame();
        ArrayList<Card> cards = game.fanBeginningWithCard(card);

        if (cards != null) {
            // Every card in the run gets the same left edge (finger x minus grab offset) and
            // shifts vertically by dy, which keeps their stacked spacing. Calling bringToFront in
            // list order leaves the last card on top.
            int dragLeft = (int)(x - startx);
            int dragTop = starty;
            for (int i = 0; i < cards.size(); i++) {
                Card moveCard = cards.get(i);
                CardView moveCardView = mSpiderPresenter.findCardViewByCard(moveCard);
                int cardOffset = (int) mSpiderPresenter.getLayoutStrategy().getCardOffset();
                moveCardView
                        .layout(dragLeft, (int)(moveCardView.getTop() + dy),
                                dragLeft + moveCardView.getWidth(), (int)(moveCardView.getBottom() + dy));

                moveCardView.bringToFront();
            }
        }

        return true;
    }

    private boolean onTouchUp(View view, MotionEvent event) {
        // Example: a view 150 high gives diffLast 30. More than 30 px of total movement on either
        // axis counts as a drag, and the release counts as inside the view if it lands within 30
        // px of the view's local bounds.
        int diffLast = (int)(view.getHeight() * THRESHOLD_CLICK_BOUND);
        boolean beyondThreshold = mMoveX > diffLast || mMoveY > diffLast;
        int left = -diffLast, right = view.getWidth() + diffLast, top = -diffLast, bottom = view.getHeight()
                + diffLast;
        int x = (int)event.getX(), y = (int)event.getY();
        boolean isUpInView = (left <= x && x <= right) && (top <= y && y <= bottom);
        CardView cardView = (CardView)view;

        return mSpiderPresenter.onTouchRelease(cardView, beyondThreshold, isUpInView);
    }

    public void destroy() {
        mActivity = null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof CardView)) {
            return false;
        }

        int action = event.getAction();

        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            return onTouchBegin(view, event);
        }

        case MotionEvent.ACTION_MOVE: {
            return onTouchMove(view, event);
        }

        // A cancel is resolved like a release, so cards already moved still reach the presenter.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            return onTouchUp(view, event);
        }
        }

        // Any other action is consumed without effect.
        return true;
    }
}
