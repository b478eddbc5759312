/*
 * Adapts an SS_CardView for the SVG animation library. It returns the card image, the view and
 * visibility control, and builds an id from the card's suit and rank.
 */
package com.evvitra.game.klondike.ui.game.animator;

import android.graphics.Bitmap;
import android.view.View;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.evvitra.game.klondike.view.SS_CardView;

public class SS_CardViewInforWrapper implements IInforViewWrapper {

    private final SS_CardView cardView;

    public SS_CardViewInforWrapper(SS_CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public Bitmap getContentImg() {
        return cardView.SS_getCardImage();
    }

    @Override
    public int getId() {
        // The id is the rank offset by 13 per suit. For example, suit 2 with rank 5 gives 26 + 5 =
        // 31, which SS_SvgAnimatorHelper stores at image index 30. Suit 0, and any suit other than
        // 1 to 3, returns the bare rank.
        final int suit = cardView.SS_getCard().SS_getSuit();
        final int rank = cardView.SS_getCard().SS_getRank();
        // Each suit occupies its own block of 13 ids
        if (suit == 1)
            return 13 + rank;
        else if (suit == 2)
            return 26 + rank;
        else if (suit == 3)
            return 39 + rank;
        return rank;
    }

    @Override
    public View getView() {
        return cardView;
    }

    @Override
    public void setVisibility(int visibility) {
        cardView.setVisibility(visibility);
    }
}
