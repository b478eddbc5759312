/*
 * Turns the sizes and offsets held by an SS_UIScreenOrientation into pixel positions for
 * foundation, waste, stock and tableau cards. SS_produce picks a subclass from the left-hand flag.
 * Subclasses supply the start points and the direction sign that multiplies every horizontal step.
 * Every method reads the current orientation object afresh, so after SS_setUIScreenOrientation all
 * later positions follow the new one. Waste positions depend on whether the screen is wider than
 * it is tall, not on the class of the orientation object.
 */
package com.evvitra.game.klondike.ui.game.layout;

import android.graphics.Point;
import android.graphics.PointF;

import com.evvitra.game.klondike.game.SS_Klondike;

/**
 * A strategy for card layout
 */
public abstract class SS_CardLayoutStrategy {

    protected boolean isCollectionEvent;
    protected SS_UIScreenOrientation mUIScreenOrientation;

    public SS_CardLayoutStrategy(SS_UIScreenOrientation uiSreenOrientation) {
        mUIScreenOrientation = uiSreenOrientation;
    }

    /**
     * In portrait a foundation pile steps sideways by a full card width plus the offset; otherwise
     * by the offset alone, e.g. offset 5 and card 60 give 65 in portrait and 5 otherwise.
     */
    private float SS_getOffsetX(float offsetX, float cardWidth) {
        boolean isPortrait = mUIScreenOrientation instanceof SS_PortUIScreenOrientation;
        return isPortrait ? offsetX + cardWidth : offsetX;
    }

    /**
     * The mirror of the x rule: outside portrait the y step adds the card height, so piles stack
     * downward, e.g. offset 6 and card 90 give 96.
     */
    private float SS_getOffsetY(float offsetY, float cardHeight) {
        boolean isPortrait = mUIScreenOrientation instanceof SS_PortUIScreenOrientation;
        return isPortrait ? offsetY : offsetY + cardHeight;
    }

    /**
     * Any orientation that is not landscape is centred: the fan of one card plus two steps goes in
     * the middle of the space right of the offset. E.g. screen 1080, offset x 100, card 120,
     * margin 20 leave 840; a step of 30 gives a fan of 180, so x becomes 100 + 330 = 430.
     */
    private PointF SS_getWasteStartOffset() {
        float cardWidth = mUIScreenOrientation.SS_getCardWidth();
        PointF wasteOffsetPoint = mUIScreenOrientation.SS_getWasteCardStartOffsetPoint();

        if (mUIScreenOrientation instanceof SS_LandUIScreenOrientation) {
            // land orientation uses the offset point unchanged
            return wasteOffsetPoint;
        }

        float offsetX = wasteOffsetPoint.x;
        // marginXReserve = screenWidth - offsetX - cardWidth - marginXStart
        float marginXReserve = mUIScreenOrientation.SS_getScreenWidth() - offsetX - cardWidth -
                mUIScreenOrientation.SS_getMarginXStart();

        float wasteFanSpace = cardWidth + mUIScreenOrientation.SS_getWasteCardOffset().x * 2;
        offsetX += (marginXReserve - wasteFanSpace) / 2;

        return new PointF(offsetX, wasteOffsetPoint.y);
    }

    /**
     * Three waste slots, each one waste offset further on, with x scaled by the direction sign.
     */
    private Point[] SS_landWastePosition() {
        Point[] pts = new Point[3];
        PointF wasteStartOffset = SS_getWasteStartOffset();
        PointF startPoint = SS_getWasteStartPosition(wasteStartOffset);
        PointF wasteCardOffset = mUIScreenOrientation.SS_getWasteCardOffset();

        int i;
        for (i = 0; i < 3; i++) {
            pts[i] = new Point(
                    (int) (startPoint.x + SS_getDirection() * i * wasteCardOffset.x),
                    (int) (startPoint.y + i * wasteCardOffset.y));
        }
        // Swap the first and last positions for right-to-left direction in portrait
        if (SS_getDirection() == -1 && mUIScreenOrientation instanceof SS_PortUIScreenOrientation) {
            // Runs only for i = 0: it swaps slots 0 and 2 and leaves the middle, which reverses
            // the order.
            for (i = 0; i < 1; i++) {
                Point pt = pts[i];
                pts[i] = pts[2 - i];
                pts[2 - i] = pt;
            }
        }

        return pts;
    }

    private Point[] SS_portLeftWastePosition() {
        Point[] pts = new Point[3];
        PointF wasteStartOffset = SS_getWasteStartOffset();
        PointF startPoint = SS_getWasteStartPosition(wasteStartOffset);
        // The free space left of the waste start, after one card, the margin and a tableau gap;
        // half of it is the step, so the three cards span it. E.g. start 500, card 120, margin 20,
        // gap 10 give 350 and a step of 175; with direction -1 that is 500, 325, 150, reversed to
        // 150, 325, 500.
        float gap = startPoint.x - mUIScreenOrientation.SS_getCardWidth() - mUIScreenOrientation
                .SS_getMarginXStart() - mUIScreenOrientation.SS_getTableauCardHorizontalGap();
        PointF wasteCardOffset = new PointF(gap / 2, 0);

        int i;
        for (i = 0; i < 3; i++) {
            pts[i] = new Point(
                    (int) (startPoint.x + SS_getDirection() * i * wasteCardOffset.x),
                    (int) (startPoint.y + i * wasteCardOffset.y));
        }
        // Swap the first and last positions for right-to-left direction in portrait
        if (SS_getDirection() == -1 && mUIScreenOrientation instanceof SS_PortUIScreenOrientation) {
            for (i = 0; i < 1; i++) {
                Point pt = pts[i];
                pts[i] = pts[2 - i];
                pts[2 - i] = pt;
            }
        }

        return pts;
    }

    private Point[] SS_portRightWastePosition() {
        Point[] pts = new Point[3];
        PointF wasteStartOffset = SS_getWasteStartOffset();
        PointF startPoint = SS_getWasteStartPosition(wasteStartOffset);
        float marginXStart = mUIScreenOrientation.SS_getMarginXStart();
        float tableauCardGap = mUIScreenOrientation.SS_getTableauCardHorizontalGap();
        float cardWidth = mUIScreenOrientation.SS_getCardWidth();
        // The space right of the waste start, minus two cards, the margin and a tableau gap,
        // halved into a step. E.g. screen 1080, start 300, card 120, margin 20, gap 10 give 510
        // and a step of 255, so with direction 1 the slots are 300, 555, 810.
        float gap = mUIScreenOrientation.SS_getScreenWidth() - startPoint.x - 2 * cardWidth
                - marginXStart - tableauCardGap;
        PointF wasteCardOffset = new PointF(gap / 2, 0);

        int i;
        for (i = 0; i < 3; i++) {
            pts[i] = new Point(
                    (int) (startPoint.x + SS_getDirection() * i * wasteCardOffset.x),
                    (int) (startPoint.y + i * wasteCardOffset.y));
        }
        // Swap the first and last positions for right-to-left direction in portrait
        if (SS_getDirection() == -1 && mUIScreenOrientation instanceof SS_PortUIScreenOrientation) {
            for (i = 0; i < 1; i++) {
                Point pt = pts[i];
                pts[i] = pts[2 - i];
                pts[2 - i] = pt;
            }
        }

        return pts;
    }

    /**
     * Sign that multiplies every horizontal step; the -1 case also reverses the portrait waste
     * order.
     */
    protected abstract int SS_getDirection();

    public static SS_CardLayoutStrategy SS_produce(SS_UIScreenOrientation op, boolean isLeftHandMode) {
        return isLeftHandMode ? new SS_LeftHandCardLayoutStrategy(op) : new SS_RightHandCardLayoutStrategy(op);
    }

    public void SS_adjustTableauOffset(SS_Klondike game) {
        mUIScreenOrientation.SS_adjustTableauOffset(game);
    }

    public abstract PointF SS_getFoundationStartPosition();

    /**
     * The pile at index lies index steps from the start, e.g. a landscape y step of 96 puts pile 2
     * at start.y + 192 with x unchanged.
     */
    public Point SS_getFoundationStartPosition(int index) {
        PointF foundationStartP = SS_getFoundationStartPosition();
        PointF origin = mUIScreenOrientation.SS_getFoundationOffset();

        float offsetX = SS_getOffsetX(origin.x, mUIScreenOrientation.SS_getCardWidth());
        float offsetY = SS_getOffsetY(origin.y, mUIScreenOrientation.SS_getCardHeight());
        return new Point((int) (foundationStartP.x + SS_getDirection() * index * offsetX),
                (int) (foundationStartP.y + index * offsetY));
    }

    public abstract Point SS_getTableauStartPosition(int index);

    public abstract PointF SS_getWasteStartPosition(PointF wasteOffsetPoint);

    /**
     * Per-column offsets, as last set by the orientation's SS_adjustTableauOffset.
     */
    public float SS_getTableauVerticalOffset(int columnPosition, boolean isFaceUp) {
        if (isFaceUp) {
            return mUIScreenOrientation.SS_getOpenedCardVerticalOffset(columnPosition);
        }
        return mUIScreenOrientation.SS_getClosedVerticalOffset(columnPosition);
    }

    public abstract Point SS_getStockPosition();

    public Point[] SS_getWastePosition() {
        // Equal width and height count as portrait; in portrait the subclass type picks the
        // right-hand or left-hand spread.
        boolean isLand = mUIScreenOrientation.SS_getScreenWidth() > mUIScreenOrientation.SS_getScreenHeight();
        Point[] wastePositions;
        if (isLand) {
            wastePositions = SS_landWastePosition();
        } else {
            boolean isRightHand = this instanceof SS_RightHandCardLayoutStrategy;
            wastePositions = isRightHand ? SS_portRightWastePosition() : SS_portLeftWastePosition();
        }
        return wastePositions;
    }

    /**
     * The bounds are strict, so an x exactly on either edge is outside; a null start gives false.
     */
    public boolean SS_isXInFoundationArea(float xPos) {
        PointF foundationStartPoint = SS_getFoundationStartPosition();
        if (foundationStartPoint != null) {
            float foundationW = mUIScreenOrientation.SS_getCardWidth();
            float rightBoundary = foundationStartPoint.x + foundationW;
            return foundationStartPoint.x < xPos && xPos < rightBoundary;
        }

        return false;
    }

    /**
     * No positions are cached, so every later call uses the new orientation.
     */
    public void SS_setUIScreenOrientation(SS_UIScreenOrientation uiScreenOrientation) {
        mUIScreenOrientation = uiScreenOrientation;
    }

    public void setCollectionEvent(boolean value) {
        this.isCollectionEvent = value;
    }
}
