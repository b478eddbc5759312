/*
 * Draws one solitaire card, or an empty, stock or foundation spot, as an image view whose onDraw
 * layers a hint glow, a drop shadow, the face or back bitmap and a collection-event mark, in that
 * order. Card size and hint margins are static and shared by every instance, so SS_setCardWidth
 * and SS_setCardHeight must run before any bitmap is fetched, since every lookup is sized from
 * them. Bitmaps come from the face, back and shadow caches, keyed by name and size. The position
 * callback reports the card's pile and index so shadows are drawn only near pile ends, and the
 * shake animation drives translationX, which shifts the shadow, face and mark together.
 */
package com.evvitra.game.klondike.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvitra.game.klondike.game.SS_GameSolutionManager;
import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.image.cache.SS_CardBackCache;
import com.evvitra.game.klondike.image.cache.SS_CardFaceCache;
import com.evvitra.game.klondike.image.cache.SS_ShadowCache;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

public class SS_CardView extends AppCompatImageView {

    /**
     * Height-to-width ratio of a card; for example a 120 pixel wide card is about 185 pixels tall.
     */
    public static final double CARD_HEIGHT_WIDTH_RATIO = 1.5416666269302368;

    /**
     * Shared by all views and replaced through SS_setBackImage, so every face-down card switches
     * back design at once.
     */
    private static String backImageName = "cardback1";
    private static final String stockImageName = "spotstockblack";
    private static final String stockImageName_UI2 = "ui2_spotstockblack";
    private static final String foundationImageName = "spotfoundationblack";
    private static final String foundationImageName_UI2 = "ui2_spotfoundationblack";
    private static final String emptyImageName = "spottableaublack";
    private static final String emptyImageName_UI2 = "ui2_spottableaublack";
    private static final String stockCantRecycleImageName = "stock_cant_recycle";
    private static final String HINT_IMAGE_NAME = "bg_hint_glow";
    private static final String HINT_IMAGE_NAME_UI2 = "ui2_bg_hint_glow";
    private static final String FACE_SHADOW_IMAGE_NAME_UI2 = "ui2_card_face_shadow";
    private static final String BACK_SHADOW_IMAGE_NAME_UI2 = "ui2_card_back_shadow";
    private static final int FULL_ALPHA = 255;
    private static final String COLLECTION_EVENT_IMAGE_NAME = "ic_collection_event_card";

    /**
     * Zero until the static setters run; every image lookup and hint margin is derived from these.
     */
    private static int sCardWidth;
    private static int sCardHeight;
    private static float sHintHeight;
    private static float sHintWidth;
    /**
     * Horizontal pixel offset set by SS_shake and added when drawing the shadow, the unglowing
     * card and the collection mark.
     */
    private float translationX;
    private boolean isMoving;
    private boolean mGlow;
    private Boolean faceUpEvent;
    /**
     * Holds (-1, -1) until setTargetPoint is called; the same Point object is reused and returned
     * by getTargetPoint.
     */
    private Point mTargetPoint = new Point(-1, -1);
    private Animator mAnimator;

    private SS_Card card;
    /**
     * Null means the card's own face-up state decides what is drawn; a non-null value overrides
     * it.
     */
    private Boolean faceUp;
    /**
     * Set only by the type constructor; when non-null, SS_getCardImage shows a spot image instead
     * of the card.
     */
    private SS_Card.Type mCardType;
    private boolean stockRecyclable = true;
    private SS_CardPositionCallback cardPosition;
    /**
     * Created only for hint cards; with a null paint the glow is drawn without applying
     * mGlowAlpha.
     */
    private Paint mGlowPaint;
    /**
     * Range 0 to 255, written by SS_setGlowAlpha and applied in SS_drawGlow.
     */
    private int mGlowAlpha = FULL_ALPHA;

    /**
     * Card constructor: a null card shows the empty spot. The fetched bitmap is not kept here,
     * because SS_getCardImage fetches it again on each draw.
     */
    public SS_CardView(SS_Card card, float x, float y, float width, float height, Context context, SS_CardPositionCallback cardPositionCallback) {
        super(context);
        if (card == null) {
            this.SS_emptyImage();
        } else {
            this.SS_loadImage(card.SS_description());
            this.card = card;
            this.mGlowPaint = card.SS_isHintCard() ? new Paint() : null;//hint
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
        layoutParams.gravity = 6;
        setLayoutParams(layoutParams);
        setScaleType(ScaleType.FIT_CENTER);
        // Places the view at once because SS_CardDesktop's onLayout does nothing, so no layout
        // pass will ever position it.
        layout((int) x, (int) y, (int) (x + width), (int) (y + height));
        setOnTouchListener(SS_KlondikeActivity.sCardViewListener);
        this.cardPosition = cardPositionCallback;
    }

    /**
     * Spot constructor: only empty, stock and foundation spots get the touch listener; any other
     * type shows the empty image and ignores touch. Unlike the card constructor, it neither calls
     * layout nor sets a position callback.
     */
    public SS_CardView(SS_Card.Type type, float width, float height, Context context) {
        super(context);
        this.mCardType = type;
        if (type == SS_Card.Type.TYPE_EMPTY) {
            this.SS_emptyImage();
            setOnTouchListener(SS_KlondikeActivity.sCardViewListener);
        } else if (type == SS_Card.Type.TYPE_STOCK) {
            this.SS_stockImage();
            setOnTouchListener(SS_KlondikeActivity.sCardViewListener);
        } else if (type == SS_Card.Type.TYPE_FOUNDATION) {
            this.SS_foundationImage();
            setOnTouchListener(SS_KlondikeActivity.sCardViewListener);
        } else {
            this.SS_emptyImage();
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
        layoutParams.gravity = 6;
        setLayoutParams(layoutParams);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public SS_CardView(Context context) {
        super(context);
    }

    //region GLOW

    private void SS_drawGlow(Canvas canvas) {
        if (SS_isGlow()) {
            if (mGlowPaint != null) {
                mGlowPaint.setAlpha(mGlowAlpha);
            }
            canvas.drawBitmap(SS_getHintImage(getContext()), 0, 0, mGlowPaint);
        }
    }

    /**
     * Needs a position callback whenever card is non-null. Tableau cards always get a shadow. With
     * a waste of 10 cards, indexes 0 to 2 and 8 to 9 are shadowed, and 3 to 7 skip. With a stock
     * of 10, only indexes 7 to 9 are shadowed.
     */
    private void SS_drawShadow(Canvas canvas) {
        if (card == null) {
            return;
        }
        if (SS_isGlow()) {
            return;
        }
        int cardGroup = cardPosition.SS_getCardGroup(card);
        int cardPosition = this.cardPosition.SS_getCardIndex(card);
        //foundation: only the 3 bottom cards have a shadow
        //waste: only the 3 bottom and the 2 top cards have a shadow
        //stock: only the 3 top cards have a shadow
        if (cardGroup == SS_CardPositionCallback.FOUNDATION && cardPosition > 2
                || cardGroup == SS_CardPositionCallback.WASTE && cardPosition > 2 && cardPosition < this.cardPosition.SS_getWasteSize() - 2
                || cardGroup == SS_CardPositionCallback.STOCK && cardPosition < this.cardPosition.SS_getStockSize() - 3) {
            //ignore no or invisible shadow
            return;
        }

        Bitmap shadow;
        // In the new UI the shadow is about 8% larger than the card; a 100 by 154 card gets a 108
        // by 166 shadow. Both branches use the same size and differ only in image name.
        if (UIExperiment.getInstance().useNewUI()) {
            String shadowName;
            int shadowWidth;
            int shadowHeight;

            if (card.SS_isFaceUp()) {
                shadowName = FACE_SHADOW_IMAGE_NAME_UI2;
                shadowWidth = (int) (sCardWidth * 1.083F);
                shadowHeight = (int) (sCardHeight * 1.081F);
            } else {
                shadowName = BACK_SHADOW_IMAGE_NAME_UI2;
                shadowWidth = (int) (sCardWidth * 1.083F);
                shadowHeight = (int) (sCardHeight * 1.081F);
            }
            shadow = SS_ShadowCache.SS_getInstance(getContext()).SS_getImage(shadowName, shadowWidth, shadowHeight);
        } else {
            shadow = SS_ShadowCache.SS_getInstance(getContext()).SS_getImage(sCardWidth, sCardHeight);
        }
        // Centres the shadow on the card: for 108 by 166 over 100 by 154 the offsets are 4 and 6,
        // so it is drawn at (-4 plus translationX, -6).
        float shadowOffsetX = (shadow.getWidth() - sCardWidth) / 2.0f;
        float shadowOffsetY = (shadow.getHeight() - sCardHeight) / 2.0f;
        canvas.drawBitmap(shadow, -shadowOffsetX + this.translationX, -shadowOffsetY, null);
    }

    /**
     * The int cast applies before doubling: at old-UI width 100 the margin is 31, so the image is
     * 162 wide and the card height plus 62 tall.
     */
    public static Bitmap SS_getHintImage(Context context) {
        String name = UIExperiment.getInstance().useNewUI() ? HINT_IMAGE_NAME_UI2 : HINT_IMAGE_NAME;
        return SS_loadImage(
                context,
                name,
                sCardWidth + (int) sHintWidth * 2,
                sCardHeight + (int) sHintHeight * 2);
    }

    public static float SS_hintHeight() {
        return sHintHeight;
    }

    public static float SS_hintWidth() {
        return sHintWidth;
    }
    //endregion

    //region DRAW_CARD

    private void SS_drawCard(Canvas canvas) {
        int offsetX = SS_isGlow() ? (int) SS_hintWidth() : (int) (this.translationX + 0);
        int offsetY = SS_isGlow() ? (int) SS_hintHeight() : 0;
        if ((this.card == null || (this.faceUp == null && this.card.SS_isFaceUp()) || (this.faceUp != null && this.faceUp))) {
            int save = canvas.getSaveCount();
            canvas.save();
            canvas.drawBitmap(SS_getCardImage(), offsetX, offsetY, null);
            canvas.restoreToCount(save);
        } else {//back
            canvas.drawBitmap(SS_backImage(), offsetX, offsetY, null);
        }
    }

    private static Bitmap SS_loadImage(Context context, String name) {
        return SS_loadImage(context, name, sCardWidth, sCardHeight);
    }

    private Bitmap SS_loadImage(String name) {
        return SS_loadImage(getContext(), name);
    }

    /**
     * Every face and spot bitmap goes through the face cache; the shorter overloads fill in the
     * shared card size.
     */
    private static Bitmap SS_loadImage(Context context, String name, int width, int height) {
        return SS_CardFaceCache.SS_getInstance(context).SS_getImage(name, width, height);
    }

    /**
     * Uses the current shared back name, so a later SS_setBackImage changes what this returns.
     */
    public Bitmap SS_backImage() {
        return SS_CardBackCache.SS_getInstance(getContext()).SS_getImage(backImageName, sCardWidth, sCardHeight);
    }

    public Bitmap SS_emptyImage() {
        String name = UIExperiment.getInstance().useNewUI() ? emptyImageName_UI2 : emptyImageName;
        return SS_loadImage(name);
    }

    public Bitmap SS_foundationImage() {
        String name = UIExperiment.getInstance().useNewUI() ? foundationImageName_UI2 : foundationImageName;
        return SS_loadImage(name);
    }

    public SS_Card SS_getCard() {
        return this.card;
    }

    /**
     * mCardType wins over card, and unknown types fall back to the empty spot, so a spot view
     * never shows a card face.
     */
    public Bitmap SS_getCardImage() {
        if (this.mCardType != null) {
            if (this.mCardType == SS_Card.Type.TYPE_EMPTY) {
                return this.SS_emptyImage();
            }
            if (this.mCardType == SS_Card.Type.TYPE_STOCK) {
                return this.SS_stockImage();
            }
            if (this.mCardType == SS_Card.Type.TYPE_FOUNDATION) {
                return this.SS_foundationImage();
            }
            return this.SS_emptyImage();
        }

        if (this.card == null) {
            return this.SS_emptyImage();
        }
        return SS_loadImage(this.card.SS_description());
    }

    public SS_Card.Type SS_getCardType() {
        return this.mCardType;
    }

    public Boolean SS_getFaceUp() {
        return faceUp;
    }

    /**
     * Full card width with height scaled by 30/114; a 114 pixel card gives 30 pixels, a 100 pixel
     * card gives 26.
     */
    public static Bitmap getCollectionEventImage(Context context) {
        return SS_loadImage(context, COLLECTION_EVENT_IMAGE_NAME, sCardWidth,
                (int) ((float) sCardWidth / 114.0f * 30.0f));
    }

    public boolean SS_isGlow() {
        return this.mGlow;
    }

    public boolean SS_isMoving() {
        return this.isMoving;
    }

    /**
     * The order matters: the card paints over its shadow and glow. The mark is left out while a
     * solution is showing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SS_drawGlow(canvas);
        SS_drawShadow(canvas);
        SS_drawCard(canvas);

        if (CollectionEventManager.getInstance().isCollectableCard(card) && !SS_GameSolutionManager.isSolutionShowing()) {
            SS_drawCollectionEventMark(canvas);
        }
    }

    private void SS_drawCollectionEventMark(Canvas canvas) {
        // Drawn 10 pixels above the view's top edge and moved with the shake offset.
        canvas.drawBitmap(getCollectionEventImage(getContext()), translationX, -10, null);
    }
    //endregion

    public static void SS_setBackImage(Context context, String name) {
        backImageName = name;
        if (sCardWidth > 0 && sCardHeight > 0) {
            // decode immediately once the image name has been set.
            SS_CardBackCache.SS_getInstance(context).SS_getImage(backImageName, sCardWidth, sCardHeight);
        }
    }

    public static void SS_setCardHeight(int height) {
        sCardHeight = height;
    }

    /**
     * Also derives the hint margins and reads the UI experiment here, so that choice must be
     * settled first. A new-UI width of 100 gives margins of 8 and 9; the old UI gives 31 for both.
     */
    public static void SS_setCardWidth(int width) {
        sCardWidth = width;

        if (UIExperiment.getInstance().useNewUI()) {
            sHintWidth = (int) (width * 0.083F);
            sHintHeight = (int) (width * 0.09F);
        } else {
            sHintHeight = sHintWidth = (int) (sCardWidth * 0.31f);
        }
    }

    /**
     * Redraws only when the value changes; passing null returns to following the card's own
     * face-up state.
     */
    public void SS_setFaceUp(Boolean faceUp) {
        Boolean z;
        if (this.faceUp == faceUp) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            this.faceUp = faceUp;
            invalidate();
        }
    }

    /**
     * Does not invalidate, so the change appears on the next redraw.
     */
    public void SS_setGlow(boolean glow) {
        this.mGlow = glow;
    }

    /**
     * Maps a 0 to 1 fraction onto 0 to 255, so 0.5 gives 127; it only has an effect on hint cards,
     * which own a glow paint.
     */
    public void SS_setGlowAlpha(float alpha) {
        mGlowAlpha = (int) (alpha * 255);
        invalidate();
    }

    public void SS_setMoving(boolean moving) {
        this.isMoving = moving;
    }

    /**
     * Swaps the card without a redraw and keeps the old glow paint, even if the new card's hint
     * status differs.
     */
    public void SS_setNewCard(SS_Card card) {
        this.card = card;
    }

    /**
     * Raised to the front so it draws over overlapping siblings. The swing is 10% of the width (10
     * pixels on a 100 pixel card), alternating over 400 ms and ending at 0 so the card returns
     * home.
     */
    public void SS_shake() {
        bringToFront();
        float max = ((float) getWidth()) * 0.1f;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, -max, max, -max, max, -max, max, -max, 0.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                SS_CardView.this.translationX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                invalidate();
            }
        });
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }

    /**
     * When the stock cannot be recycled, a single image is used in both UI variants.
     */
    public Bitmap SS_stockImage() {
        if (this.stockRecyclable) {
            String name = UIExperiment.getInstance().useNewUI() ? stockImageName_UI2 : stockImageName;
            return SS_loadImage(name);
        }
        return SS_loadImage(stockCantRecycleImageName);
    }

    /**
     * Requires a non-null card; it only fetches the face through the cache and does not redraw.
     */
    public void SS_updateCardForeground() {
        SS_loadImage(this.card.SS_description());
    }

    public Animator getAnimator() {
        return this.mAnimator;
    }

    public Point getTargetPoint() {
        return this.mTargetPoint;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setAnimator(Animator animator) {
        this.mAnimator = animator;
    }

    public void setStockRecyclable(boolean recyclable) {
        this.stockRecyclable = recyclable;
    }

    public void setTargetPoint(int s, int t) {
        this.mTargetPoint.set(s, t);
    }

    /**
     * Implemented by the game screen; SS_drawShadow compares SS_getCardGroup against these group
     * constants.
     */
    public interface SS_CardPositionCallback {
        int FOUNDATION = 0, TABLEAU = 1, WASTE = 2, STOCK = 3;

        int SS_getCardGroup(SS_Card card);

        int SS_getCardIndex(SS_Card card);

        int SS_getStockSize();

        int SS_getWasteSize();
    }
}
