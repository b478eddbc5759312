/*
 * Mirrors the orientation's layout points for left-hand play. The foundation start is reflected
 * across the screen as screenWidth - x - cardWidth, while the stock keeps its left offset. In
 * landscape, most positions shift by half the op bar width, and the tableau shifts by the full
 * width. Stock and waste drop half a card height unless isCollectionEvent is set. Each getter
 * reads the live values of the shared SS_UIScreenOrientation, so SS_computeSize must have filled
 * them first.
 */
package com.evvitra.game.klondike.ui.game.layout;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * LeftHandCardLayoutStrategy allocates cards in left hand mode.
 */
public class SS_LeftHandCardLayoutStrategy extends SS_CardLayoutStrategy {

    public SS_LeftHandCardLayoutStrategy(SS_UIScreenOrientation orientation) {
        super(orientation);
    }

    /**
     * Returns -1, the opposite sign of the right-hand strategy's 1.
     */
    protected int SS_getDirection() {
        return -1;
    }

    @Override
    public PointF SS_getFoundationStartPosition() {
        PointF startPoint = mUIScreenOrientation.SS_getFoundationCardStartOffsetPoint();

        // Reflection example: a 1080 px screen, start.x 12 and a 144 px card give x = 1080 - 12 -
        // 144 = 924, so the card's right edge sits 12 px from the screen's right edge.
        float x = mUIScreenOrientation.SS_getScreenWidth() - startPoint.x - mUIScreenOrientation.SS_getCardWidth();
        float y = startPoint.y;

        if(mUIScreenOrientation instanceof SS_LandUIScreenOrientation){
            x = x + mUIScreenOrientation.SS_getOpBarWidth()/2;
        }
        return new PointF(x, y);
    }

    @Override
    public Point SS_getStockPosition() {
        Point realPoint = mUIScreenOrientation.SS_getStockCardStartOffsetPoint();
        int x = realPoint.x;
        int y = realPoint.y;
        if(mUIScreenOrientation instanceof SS_LandUIScreenOrientation){
            x = (int)(x + mUIScreenOrientation.SS_getOpBarWidth()/2);
            // The half-card drop is added here and taken back on the next branch when
            // isCollectionEvent is true, so the net y change is zero in that case.
            y = (int)(y + mUIScreenOrientation.SS_getCardHeight()/2);

            if(isCollectionEvent){
                y = (int)(y-mUIScreenOrientation.SS_getCardHeight()/2);
            }
        }

        realPoint = new Point(x, y);
        return realPoint;
    }

    @Override
    public Point SS_getTableauStartPosition(int column) {
        float horizontalGap = mUIScreenOrientation.SS_getTableauCardHorizontalGap();
        PointF tableauCardStartOffsetPoint = mUIScreenOrientation.SS_getTableauCardStartOffsetPoint();
        // Column step is card width plus gap; for column 2 with a 144 px card and a 9 px gap, x =
        // start.x + 306.
        int x = (int) (tableauCardStartOffsetPoint.x + (mUIScreenOrientation.SS_getCardWidth() + horizontalGap) * column);
        int y = (int) (tableauCardStartOffsetPoint.y);
        if(mUIScreenOrientation instanceof SS_LandUIScreenOrientation){
            // Unlike foundation, stock and waste, the tableau moves by the whole op bar width, not
            // half.
            x = (int)(x +mUIScreenOrientation.SS_getOpBarWidth());
        }
        Point point = new Point(x, y);
        return point;
    }

    @Override
    public PointF SS_getWasteStartPosition(PointF wasteCardPoint) {
        float x = wasteCardPoint.x;
        // Only waste points on the right half are reflected to the left half; points already at or
        // left of the middle are kept.
        if (x > mUIScreenOrientation.SS_getScreenWidth() / 2) {
            x = mUIScreenOrientation.SS_getScreenWidth() - wasteCardPoint.x - mUIScreenOrientation.SS_getCardWidth();
        } else {
            x = wasteCardPoint.x;
        }
        float y = wasteCardPoint.y;
        if(mUIScreenOrientation instanceof SS_LandUIScreenOrientation){
            x = x + mUIScreenOrientation.SS_getOpBarWidth()/2;
            y = y + mUIScreenOrientation.SS_getCardHeight()/2;
            if(isCollectionEvent) y = y - mUIScreenOrientation.SS_getCardHeight()/2;
        }
        return new PointF(x, y);
    }

}
