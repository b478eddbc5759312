/*
 * Adapts a spider-game CardView for the SVG animation library, supplying its face bitmap, the view
 * itself and visibility control. Its id does not come from the card. It comes from a static
 * counter shared by every instance.
 */
package com.evvitra.game.klondike.ui.game.animator;

import android.graphics.Bitmap;
import android.view.View;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.evvitra.game.klondike.spider.CardView;

public class CardViewInforWrapper implements IInforViewWrapper {

    // Cycles through 1..52 so every wrapped card gets a distinct image slot
    static int cardIdCounter = 1;
    private final CardView cardView;

    public CardViewInforWrapper(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public Bitmap getContentImg() {
        return cardView.loadImage(cardView.getCard().description());
    }

    @Override
    public int getId() {
        // Each getId call hands out the next number and wraps after 52. Successive calls return 1,
        // 2, …, 52, 1, so repeated calls on one wrapper return different ids.
        if (52 == cardIdCounter) {
            cardIdCounter = 1;
            return 52;
        } else {
            return cardIdCounter++;
        }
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
