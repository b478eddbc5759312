/*
 * Computes landscape layout sizes. SS_computeSize derives the card size from a fixed dp width and
 * splits the width, minus the op bar, into two side bars and seven tableau columns. It also places
 * the foundation, stock and waste start points and sets default vertical offsets, then raises the
 * foundation column clear of the banner ad. SS_adjustTableauOffset later resets those offsets and
 * shrinks them column by column until the cards fit above the banner. Both read the banner height
 * from AdManager.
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

/**
 * UI model for card layout on land orientation
 * 横屏UI模型
 */
public class SS_LandUIScreenOrientation extends SS_UIScreenOrientation {

    public SS_LandUIScreenOrientation(float screenWidth, float screenHeight, float marginXStart,
                                      float marginYStart, float opBarWidth) {
        super(screenWidth, screenHeight, marginXStart, marginYStart, opBarWidth);
    }

    /**
     * Moves the foundation column up until its bottom, plus the banner, sits within 20 px of the
     * screen bottom. Each pass raises the start by 2 dp and shrinks the gap by 1 dp, never below
     * 0. underBoardY is recomputed from the moved values each pass, and the start keeps rising,
     * so the loop always ends.
     */
    private void adjustLayoutForBanner() {
        int gap = SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_27);
        int bannerAdHeight = AdManager.getSuggestBannerAdHeight();
        // Bottom of the fourth foundation card plus the banner, e.g. start 40, card 100, offset 10
        // and banner 50 give 40 + 400 + 30 + 50 = 520, which on a 500 px screen starts the loop.
        float underBoardY = mFoundationCardStartOffsetPoint.y + mCardHeight * 4 + mFoundationOffset.y *
                3 + bannerAdHeight;
        while (underBoardY > mScreenHeight - 20) {
            mFoundationCardStartOffsetPoint.y -= SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R
                    .dimen.dp_2);
            mFoundationOffset.y -=
                    SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_1);
            mFoundationOffset.y = Math.max(0, mFoundationOffset.y);
            underBoardY = mFoundationCardStartOffsetPoint.y + mCardHeight * 4 + mFoundationOffset.y *
                    3 + bannerAdHeight;
        }
    }

    /**
     * Adjust the offset of each cards in each tableau column
     *
     */
    @Override
    public void SS_adjustTableauOffset(SS_Klondike game) {
        // Resets to the defaults on every call, so shrinking from an earlier call does not build
        // up.
        for (int i = 0; i < 7; i++) {
            mOpenedCardVerticalOffset[i] = mCardHeight / 3;
            if (UIExperiment.getInstance().useNewUI()) {
                mClosedVerticalOffset[i] = (float) (mOpenedCardVerticalOffset[i] / 3.75);
            } else {
                mClosedVerticalOffset[i] = (float) (mOpenedCardVerticalOffset[i] / 2.5);
            }
        }
        final float MIN_FACTOR = 0.05f;
        final float MIN_CARD_SCALE_THRESHOLD = 0.28333333f;
        // Height available from the tableau's top to the top of the banner.
        float tableauHeight = mScreenHeight - mTableauCardStartOffsetPoint.y - AdManager.getSuggestBannerAdHeight();
        for (int i = 0; i < game.SS_getTableau().size(); i++) {
            ArrayList<SS_Card> tableauColumn = (ArrayList) game.SS_getTableau().get(i);
            float factor = 1f;
            float factorW = 1f;
            float mOpenedCardVerticalOffsetTemp;
            float mClosedVerticalOffsetTemp;
            // Column height is the card height plus each card's open or closed offset, minus one
            // closed offset, e.g. card 90, open 30, closed 8, three closed and two open give 90 +
            // 24 + 60 - 8 = 166. While it is too tall, the closed factor drops by 0.05 until it is
            // below the threshold (about 0.25), and then the open factor drops the same way.
            while (true) {
                float height = SS_getCardHeight();
                for (int j = 0; j < tableauColumn.size(); j++) {
                    SS_Card card = tableauColumn.get(j);
                    float offset = card.SS_isFaceUp() ? mOpenedCardVerticalOffset[i] * factor : mClosedVerticalOffset[i] * factorW;
                    height += offset;
                }
                height -= mClosedVerticalOffset[i] * factorW;
                if (height >= tableauHeight) {
                    if (MIN_CARD_SCALE_THRESHOLD <= factorW) {
                        factorW -= MIN_FACTOR;
                    } else {
                        if (MIN_CARD_SCALE_THRESHOLD < factor) {
                            factor -= MIN_FACTOR;
                        } else {
                            // Both factors are at their floor, so the shrunk offsets are kept even
                            // if the column still overflows.
                            mOpenedCardVerticalOffsetTemp = mOpenedCardVerticalOffset[i] * factor;
                            mClosedVerticalOffsetTemp = mClosedVerticalOffset[i] * factorW;
                            break;
                        }
                    }
                    continue;
                } else {
                    mOpenedCardVerticalOffsetTemp = mOpenedCardVerticalOffset[i] * factor;
                    mClosedVerticalOffsetTemp = mClosedVerticalOffset[i] * factorW;
                    break;
                }
            }
            // Stored per column, which is why the reset at the top is needed before the next pass.
            mOpenedCardVerticalOffset[i] = mOpenedCardVerticalOffsetTemp;
            mClosedVerticalOffset[i] = mClosedVerticalOffsetTemp;
        }
    }

    @Override
    public void SS_computeSize() {
        // Compute the proper card width
        mCardWidth = 0.9f * SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_48);
        // Width is 0.9 of 48 dp in pixels; height is about 1.54 times the width.
        mCardHeight = (float) (1.5416666269302368 * mCardWidth);
        float preCardWidth = mScreenWidth - mOpBarWidth;
        float tableauHorizontalGap;
        float marginHorizontal;
        float bottomBarPadding;
        float bottomBarWidth;
        // Up to nine card widths of screen, margin and bar come from fixed fractions; otherwise
        // margin = (preCardWidth - 9 cards) / 9 capped at 12. E.g. 1000 and card 80 give 31.1,
        // capped to 12, and bar = (1000 - 72 - 560) / 2 = 184.
        if (mScreenWidth <= mCardWidth * 9) {
            bottomBarPadding = preCardWidth / 60;
            marginHorizontal = preCardWidth / 90;
            bottomBarWidth = mCardWidth + bottomBarPadding;
        } else {
            marginHorizontal = Math.min((preCardWidth - mCardWidth * 9) / 9, 12);
            bottomBarWidth = (preCardWidth - marginHorizontal * 6 - mCardWidth * 7) / 2;
        }

        // Width left after both bars and seven cards, split over six gaps; e.g. (1000 - 368 - 560)
        // / 6 = 12, so in the wide branch it equals the margin.
        tableauHorizontalGap = (preCardWidth - bottomBarWidth * 2 - mCardWidth * 7) / 6;
        mMarginXStart = SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_53);
        // The tableau starts just right of the left bar.
        mTableauCardStartOffsetPoint = new PointF(bottomBarWidth, mMarginYStart);
        mFoundationCardStartOffsetPoint = new PointF(mMarginXStart, mMarginYStart);
        mStockCardStartOffsetPoint = new Point((int) mMarginXStart, (int) (mScreenHeight / 2.25f));
        mWasteCardStartOffsetPoint = new PointF(mMarginXStart, mMarginYStart);
        mFoundationOffset = new PointF(0,
                SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_3));
        // Never narrower than 40% of the width left beside the op bar.
        mBottomMenuTotalWidth = (int) Math.max(4 * preCardWidth / 10, preCardWidth - (mCardWidth + marginHorizontal) * 2);
        mTableauCardHorizontalGap = tableauHorizontalGap;
        for (int i = 0; i < 7; i++) {
            mOpenedCardVerticalOffset[i] = mCardHeight / 3;
            if (UIExperiment.getInstance().useNewUI()) {
                mClosedVerticalOffset[i] = (float) (mOpenedCardVerticalOffset[i] / 3.75);
            } else {
                mClosedVerticalOffset[i] = (float) (mOpenedCardVerticalOffset[i] / 2.5);
            }
        }
        // The waste fans downward by column 0's open offset, with no x step.
        mWasteCardOffset = new PointF(0f, mOpenedCardVerticalOffset[0]);
        // Must follow the foundation start and offset assignments, which it moves.
        adjustLayoutForBanner();
    }

    @Override
    public float SS_getRowWidth() {
        // Always 0 in landscape.
        return 0;
    }

}
