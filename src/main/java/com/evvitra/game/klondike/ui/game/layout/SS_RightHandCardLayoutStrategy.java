/*
 * Right-hand counterpart of the left-hand strategy. Foundations keep the orientation's left
 * offset, while stock and waste are reflected to the right as screenWidth - x - cardWidth. In
 * landscape, foundation, stock and waste move left by half the op bar width, and stock and waste
 * drop half a card height unless isCollectionEvent is set. The tableau gets no landscape shift
 * here.
 */
package com.evvitra.game.klondike.ui.game.layout;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * RightHandCardLayoutStrategy allocates cards in right hand mode.
 */
public class SS_RightHandCardLayoutStrategy extends SS_CardLayoutStrategy {

    public SS_RightHandCardLayoutStrategy(SS_UIScreenOrientation orientation) {
        super(orientation);
    }

    protected int SS_getDirection() {
        return 1;
    }

    @Override
    public PointF SS_getFoundationStartPosition() {
        PointF startPoint = mUIScreenOrientation.SS_getFoundationCardStartOffsetPoint();
        float x = startPoint.x;
        float y = startPoint.y;
        if(mUIScreenOrientation instanceof SS_LandUIScreenOrientation){
            x = x - mUIScreenOrientation.SS_getOpBarWidth()/2;
        }
        return new PointF(x, y);
    }

    @Override
    public Point SS_getStockPosition() {
        Point realPoint = mUIScreenOrientation.SS_getStockCardStartOffsetPoint();
        // Reflected x: with a 1080 px screen, stock x 12 and a 144 px card, x = 924.
        int x =(int) (mUIScreenOrientation.SS_getScreenWidth() - realPoint.x - mUIScreenOrientation.SS_getCardWidth());
        int y = realPoint.y;
        if(mUIScreenOrientation instanceof SS_LandUIScreenOrientation){
            x = (int) (x - mUIScreenOrientation.SS_getOpBarWidth()/2);
            y = (int)(y + mUIScreenOrientation.SS_getCardHeight()/2);
            // Taking the half card back when isCollectionEvent is true leaves y at the unshifted
            // value.
            if(isCollectionEvent) y = (int)(y-mUIScreenOrientation.SS_getCardHeight()/2);
        }
        realPoint = new Point(x, y);
        return realPoint;
    }

    @Override
    public Point SS_getTableauStartPosition(int column) {

        int direction = SS_getDirection();
        float horizontalGap = mUIScreenOrientation.SS_getTableauCardHorizontalGap();
        PointF tableauCardStartOffsetPoint = mUIScreenOrientation.SS_getTableauCardStartOffsetPoint();
        // Direction 1 makes columns step rightward; column 3 with a 144 px card and a 9 px gap is
        // at start.x + 459.
        int x = (int) (tableauCardStartOffsetPoint.x + direction * column * (mUIScreenOrientation.SS_getCardWidth() + horizontalGap));
        int y = (int) (tableauCardStartOffsetPoint.y);
        return new Point(x, y);
    }

    @Override
    public PointF SS_getWasteStartPosition(PointF wasteCardPoint) {
        float x = wasteCardPoint.x;
        // Waste points on the right half are kept, and left-half points are reflected; x = 200 on
        // a 1080 px screen with a 144 px card becomes 736.
        if (x > mUIScreenOrientation.SS_getScreenWidth() / 2) {
            x = wasteCardPoint.x;
        } else {
            x = mUIScreenOrientation.SS_getScreenWidth() - wasteCardPoint.x - mUIScreenOrientation.SS_getCardWidth();
        }
        float y = wasteCardPoint.y;
        if(mUIScreenOrientation instanceof SS_LandUIScreenOrientation){
            x = x - mUIScreenOrientation.SS_getOpBarWidth()/2;
            y = y + mUIScreenOrientation.SS_getCardHeight()/2;
            if(isCollectionEvent) y = y - mUIScreenOrientation.SS_getCardHeight()/2;
        }
        return new PointF(x, y);
    }
}
