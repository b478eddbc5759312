/*
 * Holds the layout metrics shared by the orientation subclasses and the card layout strategies:
 * screen and op bar size, card size, margins, per-column vertical fan offsets, and the start
 * points of foundation, waste, stock and tableau. SS_produce picks a landscape or portrait
 * subclass from an Android Configuration orientation value. The constructor stores only the raw
 * sizes, so the point fields stay null until SS_computeSize or the setters fill them. Getters
 * return the stored objects themselves, so changing a returned PointF changes the shared layout.
 */
package com.evvitra.game.klondike.ui.game.layout;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;

import com.evvitra.game.klondike.game.SS_Klondike;

public abstract class SS_UIScreenOrientation {

    /**
     * The portrait subclass returns a fifth of the card height, used as the gap above the tableau.
     */
    public abstract float SS_getRowWidth();

    /**
     * Must fill the point fields and card size, because the layout strategies dereference them
     * directly.
     */
    public abstract void SS_computeSize();

    /**
     * Only ORIENTATION_LANDSCAPE selects the landscape subclass; portrait, square or undefined
     * values all get the portrait layout.
     */
    public static SS_UIScreenOrientation SS_produce(float screenWidth, float screenHeight, float marginYStart, float opBarWidth,float opBarHeight, int orientation) {
        if(orientation== Configuration.ORIENTATION_LANDSCAPE){
            return new SS_LandUIScreenOrientation(screenWidth, screenHeight, marginYStart,opBarWidth,opBarHeight);
        }

        return new SS_PortUIScreenOrientation(screenWidth, screenHeight, marginYStart, opBarWidth,opBarHeight);
    }

    protected static final int PORT_FOUNDATION_CARD_GAP = 4;

    protected PointF mFoundationCardStartOffsetPoint;

    protected PointF mWasteCardStartOffsetPoint;

    protected Point mStockCardStartOffsetPoint;

    protected float mScreenWidth;

    protected float mScreenHeight;

    protected float mCardWidth;

    protected float mCardHeight;

    protected float mOpBarWidth;
    protected float mOpBarHeight;

    protected float mMarginXStart;

    protected float mMarginYStart;
	/**
	 * The portrait subclass sets this to -1 in SS_computeSize.
	 */
	protected float mBottomMenuTotalWidth;


    /**
     * The horizontal gap between the cards
     */
    protected float mTableauCardHorizontalGap;


    /**
     * Holds one entry per tableau column, indexed 0 to 6; the indexed getters and setters throw
     * ArrayIndexOutOfBoundsException outside that range.
     */
    protected float[] mOpenedCardVerticalOffset = new float[7];

    /**
     * In portrait, these are derived as a fraction of the opened offset for the same column.
     */
    protected float[] mClosedVerticalOffset = new float[7];

    protected PointF mTableauCardStartOffsetPoint;

    /**
     * Spacing between foundation cards; portrait uses (gap, 0).
     */
    protected PointF mFoundationOffset;

    /**
     * Step between fanned waste cards; portrait uses (cardWidth / 3.2, 0).
     */
    protected PointF mWasteCardOffset;

    /**
     * Card size and all points stay zero or null here until SS_computeSize runs.
     */
    public SS_UIScreenOrientation(float width, float height, float marginYStart, float opBarWidth,float opBarHeight) {
        mScreenWidth = width;
        mScreenHeight = height;
        mMarginYStart = marginYStart;
        mOpBarWidth = opBarWidth;
        mOpBarHeight = opBarHeight;
    }

    /**
     * These getters are package-private, reached by the layout strategies in this package.
     */
    PointF SS_getFoundationCardStartOffsetPoint() {
        return mFoundationCardStartOffsetPoint;
    }

    public float SS_getCardWidth() {
        return mCardWidth;
    }

    public float SS_getCardHeight(){
        return mCardHeight;
    }

    public float SS_getMarginXStart(){
        return mMarginXStart;
    }

    PointF SS_getWasteCardStartOffsetPoint() {
        return mWasteCardStartOffsetPoint;
    }

    public PointF SS_getFoundationOffset() {
        return mFoundationOffset;
    }
    public PointF SS_getWasteCardOffset() {
        return mWasteCardOffset;
    }

    Point SS_getStockCardStartOffsetPoint() {
        return mStockCardStartOffsetPoint;
    }

    /**
     * Values reflect the last SS_adjustTableauOffset compression for that column.
     */
    public float SS_getOpenedCardVerticalOffset(int index) {
        return mOpenedCardVerticalOffset[index];
    }
    public float SS_getClosedVerticalOffset(int index) {
        return mClosedVerticalOffset[index];
    }

    public PointF SS_getTableauCardStartOffsetPoint() {
        return mTableauCardStartOffsetPoint;
    }

    public float SS_getMarginYStart() {
        return mMarginYStart;
    }
    public float SS_getTableauCardHorizontalGap() {
        return mTableauCardHorizontalGap;
    }

    // Adjusts the tableau column offsets for the current screen size.
    public abstract void SS_adjustTableauOffset(SS_Klondike klondike);

    public float SS_getScreenWidth() {
        return mScreenWidth;
    }

    public float SS_getScreenHeight() {
        return mScreenHeight;
    }

    public float SS_getOpBarWidth() {
        return mOpBarWidth;
    }

	public void SS_setBottomMenuTotalWidth(float width){
		mBottomMenuTotalWidth = width;
	}
	public float SS_getBottomMenuTotalWidth(){
		return mBottomMenuTotalWidth;
	}
    public float SS_getOpBarHeight() {
        return mOpBarHeight;
    }
    /**
     * These setters overwrite single fields without recomputing dependent values; for example,
     * setting the card width does not update the card height, the margin or any start point.
     */
    public void SS_setCardHeight(float value){
        mCardHeight = value;
    }
    public void SS_setCardWidth(float value){
        mCardWidth = value;
    }
    public void SS_setFoundationCardStartOffsetPoint(PointF p){
        mFoundationCardStartOffsetPoint = p;
    }
    public void SS_setTableauCardHorizontalGap(float value){
        mTableauCardHorizontalGap = value;
    }
    public void SS_setTableauCardStartOffsetPoint(PointF p){
        mTableauCardStartOffsetPoint = p;
    }
    public void SS_setMarginXStart(float value){
        mMarginXStart = value;
    }
    public void SS_setFoundationOffset(PointF p) { mFoundationOffset = p;}
    public void SS_setWasteCardStartOffsetPoint(PointF p){
        mWasteCardStartOffsetPoint = p;
    }
    public void SS_setWasteCardOffset(PointF p) {mWasteCardOffset = p;}
    /**
     * Overrides a single column's offset; a later SS_adjustTableauOffset call resets it.
     */
    public void SS_setOpenedCardVerticalOffset(int index,float v){ mOpenedCardVerticalOffset[index] = v;}
    public void SS_setClosedVerticalOffset(int index ,float v){mClosedVerticalOffset[index] = v;}

}
