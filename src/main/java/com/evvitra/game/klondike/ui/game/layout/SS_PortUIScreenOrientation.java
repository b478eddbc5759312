/*
 * Computes portrait layout metrics. SS_computeSize derives card size from dp resources, centres
 * seven tableau columns and places foundation, stock and waste along a top row, with the tableau
 * below it. SS_adjustTableauOffset later resets the per-column vertical fan offsets and compresses
 * any column that would run into the space reserved for the banner ad and op bar. Both methods
 * write the protected fields of SS_UIScreenOrientation that the layout strategies read.
 */
package com.evvitra.game.klondike.ui.game.layout;

import android.graphics.Point;
import android.graphics.PointF;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.utility.ad.AdManager;

import java.util.ArrayList;

public class SS_PortUIScreenOrientation extends SS_UIScreenOrientation {

    public SS_PortUIScreenOrientation(float screenWidth, float screenHeight, float marginYStart, float opBarWidth, float opBarHeight){
		super(screenWidth, screenHeight, marginYStart, opBarWidth, opBarHeight);
	}

    @Override
    public void SS_adjustTableauOffset(SS_Klondike klondike){
        // Every column is reset to full-size offsets before shrinking, so compression from an
        // earlier call does not carry over. The closed offset is opened / 3.75 under the new UI,
        // otherwise opened / 2.5.
        for (int i = 0; i < 7; ++i) {
            mOpenedCardVerticalOffset[i] = mCardHeight * 0.343f;
            if(UIExperiment.getInstance().useNewUI()) {
                mClosedVerticalOffset[i] = (float) (mOpenedCardVerticalOffset[i] / 3.75);
            }else{
                mClosedVerticalOffset[i] = (float) (mOpenedCardVerticalOffset[i] / 2.5);
            }
        }

        // The column may use the height from the tableau top down to the banner ad and op bar.
        float availableFieldHeight = mScreenHeight - mTableauCardStartOffsetPoint.y - AdManager.getSuggestBannerAdHeight() - mOpBarHeight;

        for (int i = 0; i < klondike.SS_getTableau().size(); i++) {
            float openedCardVoffset = 1.0f;
            float closedCardVoffset = 1.0f;
            ArrayList<SS_Card> elements = klondike.SS_getTableau().get(i);

            // Shrink the closed, then the opened card offsets until the column fits.
            while (true) {
                float columnHeight = SS_getCardHeight();
                for (int j = 0; j < elements.size(); j++) {
                    columnHeight += elements.get(j).SS_isFaceUp() ? mOpenedCardVerticalOffset[i] * openedCardVoffset
                            : mClosedVerticalOffset[i] * closedCardVoffset;
                }
                // The height counts one card plus one offset per card. One closed offset is
                // subtracted before comparing, and the loop ends once that value is below the
                // available height.
                if (!(columnHeight - mClosedVerticalOffset[i] * closedCardVoffset >= availableFieldHeight)) {
                    break;
                }
                // Closed factors step down by 0.05 from 1.0 while they are at least 17/60 (about
                // 0.283), ending near 0.25. Opened factors are then reduced the same way. If both
                // reach about 0.25 and the column still does not fit, the loop gives up.
                if (closedCardVoffset >= 17f / 60) {
                    closedCardVoffset -= 0.05f;
                } else if (openedCardVoffset > 17f / 60) {
                    openedCardVoffset -= 0.05f;
                } else {
                    break;
                }
            }
            // The stored per-column offsets are scaled by the factors found, so later
            // SS_getOpenedCardVerticalOffset and SS_getClosedVerticalOffset calls return the
            // compressed values.
            mOpenedCardVerticalOffset[i] *= openedCardVoffset;
            mClosedVerticalOffset[i] *= closedCardVoffset;
        }

    }
    @Override
	public void SS_computeSize(){
		mTableauCardHorizontalGap = SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_3); // 3dp

		mCardWidth = SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_48); // 48dp

		// Card height is about 1.5417 times the width; a 144 px width gives about 222 px.
		mCardHeight = (float) (mCardWidth * 1.5416666269302368);

		// Seven cards and six gaps are centred horizontally; a 1080 px screen with a 144 px card
		// and a 9 px gap gives (1080 - 1008 - 54) / 2 = 9.
		mMarginXStart = (mScreenWidth - mCardWidth * 7 - mTableauCardHorizontalGap * 6) / 2;
		// Set to -1 here; SS_setBottomMenuTotalWidth can replace it later.
		mBottomMenuTotalWidth = -1;
		for(int i = 0;i<7;i++) {
			mOpenedCardVerticalOffset[i] = mCardHeight * 0.343f;
            if(UIExperiment.getInstance().useNewUI()) {
                mClosedVerticalOffset[i] = (float) (mOpenedCardVerticalOffset[i] / 3.75);
            }else{
                mClosedVerticalOffset[i] = (float) (mOpenedCardVerticalOffset[i] / 2.5);
            }
		}

		// The tableau starts one card height plus SS_getRowWidth (a fifth of a card) below the top
		// margin.
		mTableauCardStartOffsetPoint = new PointF(mMarginXStart,mCardHeight + SS_getRowWidth() + mMarginYStart);

		mFoundationCardStartOffsetPoint = new PointF(mMarginXStart,mMarginYStart);

		// The stock uses the same point as the foundation start; each hand strategy reflects one
		// of the two to the other side.
		mStockCardStartOffsetPoint = new Point((int)mMarginXStart, (int) mMarginYStart);

		mFoundationOffset = new PointF(mTableauCardHorizontalGap,0);

		// The waste begins just past four foundation cards and the three gaps between them.
		mWasteCardStartOffsetPoint = new PointF(mFoundationCardStartOffsetPoint.x+mCardWidth*4+mFoundationOffset.x*3,mMarginYStart);

		// Each fanned waste card is offset by a card width divided by 3.2.
		mWasteCardOffset = new PointF(mCardWidth/3.2f,0);
	}

	/**
	 * Gap between the top row and the tableau, equal to one fifth of the card height.
	 */
	public float SS_getRowWidth() {
		return mCardHeight / 5;
	}
}
