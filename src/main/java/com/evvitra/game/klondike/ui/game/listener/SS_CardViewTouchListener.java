/*
 * Turns touch events on card views into card drags and release decisions for the Klondike
 * activity. onTouch first filters out touches the game must ignore: a won game, disabled input, a
 * showing solution, animating cards, empty or foundation slots, face-down tableau cards and buried
 * waste or foundation cards. It then dispatches by action: down records the start, move drags the
 * touched card or the run beneath it, and up or cancel reports whether the gesture was a swipe and
 * whether it ended on the card. mLastX/mLastY and the mMoveX/mMoveY totals are shared by the three
 * phases and reset on each down, so each gesture's distances rely on ACTION_DOWN having run first.
 */
package com.evvitra.game.klondike.ui.game.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.view.SS_CardView;

import java.util.ArrayList;
import java.util.Map;

public class SS_CardViewTouchListener implements View.OnTouchListener {
    /**
     * Offset of the touch-down point from the view's left and top layout edges.
     */
    private int[] mTouchStart = {0, 0};

    /**
     * Fraction of the card's height that accumulated travel on either axis must exceed to count as
     * a swipe; a 200 px tall card gives (int)(200 * 0.2) = 40 px.
     */
    private static final float THRESHOLD_MOVE_PERCENT = 0.2f;

    /**
     * Raw screen position of the previous event, the baseline for each per-event delta.
     */
    private float mLastX = 0;
    private float mLastY = 0;

    /**
     * Total absolute travel per axis since touch-down; it is summed, not net, so moving 30 px
     * right and then 30 px back counts as 60.
     */
    private float mMoveX = 0;
    private float mMoveY = 0;
    private SS_KlondikeActivity mActivity;

    public SS_CardViewTouchListener(SS_KlondikeActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Notifies the activity, then resets the baseline and travel totals so the new gesture starts
     * from zero; returning true keeps this view receiving the rest of the gesture.
     */
    private boolean SS_onTouchBegin(View v, MotionEvent event) {
        mActivity.SS_onCardTouchDown();

        mTouchStart[0] = (int) event.getRawX() - v.getLeft();
        mTouchStart[1] = (int) (event.getRawY() - v.getTop());

        mLastX = event.getRawX();
        mLastY = event.getRawY();

        mMoveX = 0;
        mMoveY = 0;

        return true;
    }

    /**
     * Adds the last segment to the travel totals, marks the gesture a swipe if either axis total
     * passes the threshold, and lets the activity's SS_onTouchRelease decide the result from the
     * swipe and inside flags.
     */
    private boolean SS_onTouchEnd(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        float dx = x - mLastX;
        float dy = y - mLastY;

        mLastX = x;
        mLastY = y;

        mMoveX += Math.abs(dx);
        mMoveY += Math.abs(dy);

        int threshold = (int) (v.getHeight() * THRESHOLD_MOVE_PERCENT);
        boolean swipe = (mMoveX > threshold || mMoveY > threshold);

        // getX/getY are relative to the view, so the finger is inside when the point lies in [0,
        // width] x [0, height]; y = -5 means it ended above the card.
        int rawX = (int) event.getX();
        int rawY = (int) event.getY();

        boolean inside = (rawX >= 0 && rawX <= v.getWidth()) && (rawY >= 0 && rawY <= v.getHeight());

        return mActivity.SS_onTouchRelease((SS_CardView) v, swipe, inside);
    }

    /**
     * When the activity allows dragging, shifts the touched card and every card stacked on it by
     * the delta since the previous event; it returns false only when dragging is disabled.
     */
    private boolean SS_onTouchMove(View v, MotionEvent event) {
        if (!mActivity.SS_isTouchMoveEnable()) {
            return false;
        }

        int mevX = (int) event.getRawX();
        int mevY = (int) event.getRawY();

        float dx = mevX - mLastX;
        float dy = mevY - mLastY;

        mLastX = mevX;
        mLastY = mevY;

        mMoveX += Math.abs(dx);
        mMoveY += Math.abs(dy);

        // Get the card list which to be moved
        SS_Card touchCard = ((SS_CardView) v).SS_getCard();
        // A view without a card stands for an empty slot: there is nothing to drag, but the event
        // is still consumed.
        if (touchCard == null) {
            // Move to empty grid
            return true;
        }

        // Cards from the touched one to the end of its pile; when this is null no view is moved.
        ArrayList<SS_Card> cardList = mActivity.SS_getGame().SS_cardListStartWithCard(touchCard);
        // The new position is the current layout plus this event's delta; layout() moves the
        // view's bounds rather than its translation.
        int left = (int) (v.getLeft() + dx);
        int top = (int) (v.getTop() + dy);

        ArrayList<SS_Card> waste = mActivity.SS_getGame().SS_waste();

        if (cardList != null) {
            mActivity.SS_onTouchMove();
            // A waste card is dragged alone, so only the touched view is relaid out and raised
            // above its neighbours.
            if (waste != null && waste.size() > 0 && waste.contains(((SS_CardView) v).SS_getCard())) {
                v.layout(left, top, v.getWidth() + left, v.getHeight() + top);
                v.bringToFront();
                v.postInvalidate();
            } else {
                int col = mActivity.SS_getGame().SS_getCardColumnIndex(touchCard);

                // Card i of the run is placed i column offsets below the new top, so a run of
                // three with offset 30 sits at top, top+30 and top+60; cards already animating
                // keep their place but are still raised.
                for (int i = 0; i < cardList.size(); ++i) {
                    SS_CardView card = mActivity.SS_findCardViewByCard(cardList.get(i));
                    card.bringToFront();
                    if (!card.SS_isMoving()) {
                        card.layout(left, (int) (top + i * mActivity.SS_getCardOffset(col)),
                                left + card.getWidth(), (int) (top + card.getHeight() + i * mActivity.SS_getCardOffset(col)));
                        card.postInvalidate();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Each guard below returns before the action switch: false lets the event pass to other
     * handlers, while true consumes it without starting a drag.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if ((!(view instanceof SS_CardView)) || mActivity.SS_isWon() || mActivity.SS_isDisableUserInput() || mActivity.SS_isSolutionShowing()) {
            return false;
        }

        SS_CardView cardView = (SS_CardView) view;
        SS_Card touchCard = cardView.SS_getCard();
        SS_Klondike game = mActivity.SS_getGame();
        // An animating card may be touched only if it is in the waste or the stock.
        if (cardView.SS_isMoving()
                && (!game.SS_waste().contains(touchCard))
                && ((!game.SS_stock().contains(touchCard)))) {
            return false;
        }

        // A touch on the stock is consumed with no gesture while any stock card is still
        // animating.
        if (cardView.SS_getCardType() == SS_Card.Type.TYPE_STOCK) {
            ArrayList<SS_Card> mStock = mActivity.SS_getGame().SS_stock();
            Map<SS_Card, SS_CardView> mCardMap = mActivity.SS_getCardViewMap();
            for (SS_Card c : mStock) {
                SS_CardView _cv = mCardMap.get(c);
                if (_cv.SS_isMoving()) {
                    return true;
                }
            }
        }

        // Empty slots and foundation views consume the event without starting a gesture.
        if (cardView.SS_getCardType() == SS_Card.Type.TYPE_EMPTY
                || cardView.SS_getCardType() == SS_Card.Type.TYPE_FOUNDATION) {
            return true;
        }

        // Face-down cards consume the touch unless they belong to the stock.
        if (touchCard != null && !touchCard.SS_isFaceUp()) {
            if (!(mActivity.SS_getGame().SS_stock().contains(touchCard))) {
                return true;
            }
        }

        ArrayList<SS_Card> mWaste = mActivity.SS_getGame().SS_waste();
        int size = mWaste.size();

        // Only the top waste card continues; with waste [A, B, C], touching B is consumed and
        // touching C goes on.
        if (!mWaste.isEmpty() && mWaste.contains(touchCard) && !mWaste.get(size - 1).equals(touchCard)) {
            return true;
        }

        // Likewise, only the top card of a foundation pile continues.
        for (ArrayList<SS_Card> cards : mActivity.SS_getGame().SS_getFoundation()) {
            if (cards.contains(touchCard)) {
                if (cards.indexOf(touchCard) != cards.size() - 1) {
                    return true;
                }
            }
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On the top waste card, a finger also inside the stock bottom view's screen
                // bounds makes this listener return false; otherwise a running animation on the
                // card is cancelled so the drag starts from where the card now is.
                if (!mWaste.isEmpty() && mWaste.contains(touchCard)) {
                    if (mWaste.get(size - 1).equals(touchCard)) {
                        ImageView stockView = mActivity.SS_getStockBottomView();

                        int mTouchPosX = (int) motionEvent.getRawX();
                        int mTouchPosY = (int) motionEvent.getRawY();

                        int[] viewLocation = new int[2];
                        stockView.getLocationOnScreen(viewLocation);
                        int stockLeft = viewLocation[0];
                        int stockTop = viewLocation[1];

                        int stockRight = viewLocation[0] + stockView.getMeasuredWidth();
                        int stockBottom = viewLocation[1] + stockView.getMeasuredHeight();

                        if (mTouchPosX >= stockLeft && mTouchPosX <= stockRight && mTouchPosY >= stockTop && mTouchPosY <= stockBottom) {
                            return false;
                        }
                        if (cardView.getAnimator() != null && cardView.getAnimator().isRunning()) {
                            cardView.getAnimator().cancel();
                            cardView.setAnimator(null);
                        }
                    }
                }
                return SS_onTouchBegin(view, motionEvent);

            case MotionEvent.ACTION_MOVE:
                return SS_onTouchMove(view, motionEvent);

            // Up and cancel both end the gesture through the same release path.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return SS_onTouchEnd(view, motionEvent);

            // Other actions are consumed with no effect.
            default:
                return true;
        }
    }
}
