/*
 * Works out the pixel geometry of a Spider table from the display size and a measured toolbar
 * view, then places the slot points of the piles. computeSizes must run first: it sets the
 * margins, card size, gaps and usable desk height that every other method reads. Landscape splits
 * the width into eleven columns: ten for the tableau and one for the side piles, placed left or
 * right of the tableau. Portrait puts those piles in a row above ten tableau columns.
 * calLandPoints and calPortPoints fill arrays the caller supplies, which need room for at least 5,
 * 10 and 8 points.
 */
package com.evvitra.game.klondike.spider;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_GameUtility;
import com.evvitra.game.klondike.util.SS_OrientationUtil;
import com.utility.ad.AdManager;

public class SpiderLayoutStrategy {
    private float _sc_width;
    private float _sc_height;
    private float MAX_DESK_HEIGHT;
    private float BUFFER_WIDTH;
    private float MARGIN_X;
    private float MARGIN_Y;
    /**
     * Set only in landscape, where it equals MARGIN_Y; portrait placement never reads it.
     */
    private float MARGIN_FOUNDATION_Y;   //spider: just for _sc_width > _sc_height
    float _cardWidth;
    float _openedCardUpDownGap;
    float _closedCardUpDownGap;
    private float WASTE_SPACE;
    float _cardHeight;
    float _gap_stockToTableau;
    float _cardGapLeftRight;
    float acceleratOffset;

    float _openedStuckCardGap;

    float opBarWidth;
    float opBarHeight;

    SpiderPresenter mSpiderPresenter;

    public SpiderLayoutStrategy(SpiderPresenter presenter) {
        this.mSpiderPresenter = presenter;
    }

    private void computeLandLayout(Context context) {
        BUFFER_WIDTH = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_8);
        MARGIN_X = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_30);
        // Eleven column widths share the space left after both margins and the toolbar, less a
        // buffer each; e.g. width 2000, MARGIN_X 60, bar 100, buffer 16 gives 1780 / 11 - 16 ≈
        // 145.8 wide and ≈ 220.8 tall.
        _cardWidth = (_sc_width - MARGIN_X * 2  - opBarWidth) / 11 - BUFFER_WIDTH;
        _cardHeight = (float) (_cardWidth * 1.51408);

        // Caps card height so that 3.5 card heights fit in the height left below MARGIN_Y and the
        // fixed 35-pixel reserve.
        float maxCardHeight = (float) ((_sc_height - 35 - MARGIN_Y) / 3.5);
        if (_cardHeight > maxCardHeight) {
            _cardHeight = maxCardHeight;
            // 0.66046 is close to 1 / 1.51408, so the shrunken card keeps about the same aspect
            // ratio.
            _cardWidth = (float) (maxCardHeight * 0.66046);

            // Re-centre the eleven columns after a shrink. Like the width formula, this
            // subtracts opBarWidth.
            MARGIN_X = (_sc_width - opBarWidth - 11 * (_cardWidth + BUFFER_WIDTH)) / 2.0f;
        }

        MARGIN_FOUNDATION_Y = MARGIN_Y;
        // Spreads the leftover width evenly across the ten gaps between eleven columns; after a
        // shrink the recentred MARGIN_X makes this about BUFFER_WIDTH.
        _cardGapLeftRight = (_sc_width - MARGIN_X * 2 - opBarWidth - 11 * _cardWidth) / 10;
        WASTE_SPACE = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_10);
        _openedCardUpDownGap = (float) (_cardHeight / 2.8);
        _openedStuckCardGap = (float) (_cardHeight / 3.5);
    }

    private void computePortLayout(Context context) {
        if (SS_GameUtility.SS_ispad(context)) {
            BUFFER_WIDTH = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_4);
        } else {
            BUFFER_WIDTH = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_2);
        }
        MARGIN_X = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_1);
        // Ten columns across the full width, with no toolbar subtracted; e.g. width 1080, MARGIN_X
        // 3, buffer 6 gives 1074 / 10 - 6 = 101.4.
        _cardWidth = (_sc_width - MARGIN_X * 2) / 10 - BUFFER_WIDTH;
        _cardHeight = (float) (_cardWidth * 1.51408);
        // With the numbers above, (1074 - 1014) / 9 ≈ 6.67 pixels between adjacent columns.
        _cardGapLeftRight = (_sc_width - MARGIN_X * 2 - 10 * _cardWidth) / 9;
        WASTE_SPACE = 3 * BUFFER_WIDTH;

        if (SS_GameUtility.SS_ispad(context)) {
            _openedCardUpDownGap = (float) (_cardHeight / 2.8);
        } else {
            _openedCardUpDownGap = (float) (_cardHeight / 2.7);
        }
        _openedStuckCardGap = (float) (_cardHeight / 3.5);
    }

    public void calLandPoints(boolean isLeft, PointF[] s_slots, PointF[] t_slots, PointF[] f_slots) {
        float xf;
        if (isLeft) {
            // On the left, the side column sits after the toolbar; on the right, it sits one card
            // width plus half of WASTE_SPACE in from the toolbar edge.
            xf = MARGIN_X / 2 + opBarWidth;
        } else {
            xf = _sc_width - _cardWidth - WASTE_SPACE / 2 - opBarWidth;
        }

        float y1 = _sc_height / 2.5f;
        for (int i = 0; i < 5; i++) {
            // The five s_slots stack downward from 40% of the screen height, a third of a card
            // width apart.
            s_slots[i] = new PointF(xf, y1 + i * _cardWidth / 3);
        }

        for (int j = 0; j < 8; j++) {
            // Foundation slots start at the top margin, each a third of the opened-card gap below
            // the last.
            f_slots[j] = new PointF(xf, MARGIN_FOUNDATION_Y + 1.0f * j * _openedCardUpDownGap / 3);
        }

        float cx = 0;
        if (isLeft) {
            // When the side column is on the left, the tableau moves right by one card, half of
            // WASTE_SPACE and the toolbar width.
            cx = _cardWidth + WASTE_SPACE / 2 + opBarWidth;
        }
        for (int i = 0; i < 10; i++) {
            float x = MARGIN_X + cx + i * _cardWidth + i * _cardGapLeftRight;
            float y = MARGIN_Y;
            t_slots[i] = new PointF(x, y);
        }
    }

    public void calPortPoints(boolean isLeft, PointF[] s_slots, PointF[] t_slots, PointF[] f_slots) {
        float sx;
        if (isLeft) {
            float w = SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_48);
            // Centres a 48dp-wide region in the left third of the screen.
            sx = (_sc_width / 3 - w) / 2;
        } else {
            float w = SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_48);
            float dx = (_sc_width / 3 - w) / 2;
            int num = 0;
            // Counts the non-empty stock piles so the row can be right-aligned to its real width.
            for (int i=0; i<5;i++) {
                if (!mSpiderPresenter.getGame().stock(i).isEmpty()) {
                    num++;
                }
            }
            float face = 0;
            if (num > 0) {
                // Five slots fanned a third of a card apart span one card width plus four thirds
                // of a card, e.g. 233.3 for a 100-pixel card. When all stock piles are empty this
                // stays 0 and the row starts at the far right.
                face = (num > 0 ? 1 : 0) * _cardWidth + _cardWidth / 3.0f * 4.0f;
            }
            sx = _sc_width - dx - face - MARGIN_X;
        }
        for (int i = 0; i < 5; i++) {
            s_slots[i] = new PointF(sx + i * _cardWidth / 3, MARGIN_Y);
        }

        float t_sx;
        if (isLeft) {
            // With piles on the left, the foundation row is right-aligned, starting four card
            // widths in from the right margin.
            t_sx = _sc_width - MARGIN_X - _cardWidth * 4;
        } else {
            float w = SS_DimensionUtils.SS_dipToPix(SS_App.SS_getAppContext(), R.dimen.dp_48);
            t_sx = (_sc_width / 3 - w) / 2;
        }
        for (int i = 0; i < 8; i++) {
            // Each foundation slot steps right by a third of a card plus one buffer.
            f_slots[i] = new PointF(t_sx + i * BUFFER_WIDTH + i * _cardWidth / 3, MARGIN_Y);
        }

        // The tableau starts below the top row: margin, one card height, then a third-card gap.
        float y = MARGIN_Y + _cardHeight + _gap_stockToTableau;
        float x;
        for (int i = 0; i < 10; i++) {
            x = MARGIN_X + i * _cardWidth + i * _cardGapLeftRight;
            t_slots[i] = new PointF(x, y);
        }
    }

    public void computeSizes(Context context, View barheadView) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        _sc_width = metrics.widthPixels;
        _sc_height = metrics.heightPixels;

        // A 0 measure spec means UNSPECIFIED, so the bar reports the size it wants, not a size
        // imposed by a parent.
        barheadView.measure(0, 0);
        opBarWidth = barheadView.getMeasuredWidth();
        opBarHeight = barheadView.getMeasuredHeight();

        MARGIN_Y = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_32);
        if (SS_GameUtility.SS_ispad(context)) {
            MARGIN_Y = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_37);
        }

        // In portrait the new UI overrides both the phone and tablet top margins with 80dp.
        if (UIExperiment.getInstance().useNewUI()) {
            if (_sc_width < _sc_height) {
                MARGIN_Y = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_80);
            }
        }

        if (_sc_width > _sc_height) {
            computeLandLayout(context);
        } else {
            computePortLayout(context);
        }

        // Derived after the orientation branch because both branches may change _cardHeight.
        _gap_stockToTableau = (float) (_cardHeight / 3.0);
        _closedCardUpDownGap = _cardHeight / 8;
        // Pushes the truncated card size into CardView, so a change to this method affects every
        // card view.
        CardView.setCardWidth((int) _cardWidth);
        CardView.setCardHeight((int) _cardHeight);

        int bottomSuggestBanner = AdManager.getSuggestBannerAdHeight();

        if (_sc_width > _sc_height) { //land

            // Landscape piles share the top row, so only the margin, a 5dp reserve and the suggest
            // banner come off the height.
            MAX_DESK_HEIGHT = _sc_height - MARGIN_Y - SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_5) - bottomSuggestBanner;
        } else {
            // Portrait also loses the top pile row, its gap below and the toolbar height.
            MAX_DESK_HEIGHT = _sc_height - MARGIN_Y - _cardHeight - _gap_stockToTableau - SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_5) - opBarHeight - bottomSuggestBanner;
        }

        acceleratOffset = _cardWidth * 2.2f;
    }

    public Point getTableauStartPosition(boolean isLeft, int index) {
        Point pos;
        // Chooses orientation through SS_OrientationUtil rather than comparing width and height,
        // but repeats the same x and y as the tableau loops in calPortPoints and calLandPoints,
        // truncated to int.
        if (SS_OrientationUtil.SS_isPort()) {

            int x = (int) (MARGIN_X + index * _cardWidth + index * _cardGapLeftRight);
            int y = (int) (MARGIN_Y + _cardHeight + _gap_stockToTableau);
            pos = new Point(x, y);

        } else {

            float cx = 0;
            if (isLeft) {
                cx = _cardWidth + WASTE_SPACE / 2 + opBarWidth;
            }

            pos = new Point((int) (MARGIN_X + cx + index * _cardWidth + index * _cardGapLeftRight), (int) MARGIN_Y);
        }
        return pos;
    }

    public float getCardWidth() {
        return _cardWidth;
    }

    public float getCardHeight() {
        return _cardHeight;
    }

    public float getScreenWidth() {
        return _sc_width;
    }

    public float getScreenHeight() {
        return _sc_height;
    }

    public float getMaxDeskHeight() {
        return MAX_DESK_HEIGHT;
    }

    public float getClosedCardUpDownGap() {
        return _closedCardUpDownGap;
    }

    public float getOpenedCardUpDownGap() {
        return _openedCardUpDownGap;
    }

    /**
     * Returns the same value as getOpenedCardUpDownGap.
     */
    public float getCardOffset() {
        return _openedCardUpDownGap;
    }

    public float getOpenedStuckCardGap() {
        return _openedStuckCardGap;
    }

    public float getAcceleratOffset() {
        return acceleratOffset;
    }
}
