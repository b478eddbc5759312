/*
 * Draws one card or empty slot as an Android View. Depending on the card, it shows the face
 * bitmap, the back, an outline for the empty, stock or foundation slot, a hint glow, a shadow and
 * a gray overlay. Every bitmap is fetched by name from the cache singletons at the static card
 * size, so setCardWidth and setCardHeight must run before views are built or drawn. Flip
 * animations squeeze scaleX to 0 and back, and switch the card's face-up state in animator
 * listeners. A CardPositionCallback supplies each card's group and index, which drawShadow uses to
 * decide whether the card casts a shadow.
 */
package com.evvitra.game.klondike.spider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.evvitra.game.klondike.image.cache.SS_CardBackCache;
import com.evvitra.game.klondike.image.cache.SS_CardFaceCache;
import com.evvitra.game.klondike.image.cache.SS_ShadowCache;
import com.evvitra.game.klondike.strategy.UIExperiment;

public class CardView extends View {

	/** width/height */
	public final static double ASPECT_RATIO_X = 0.66046;
	/**
	 * Height over width, the reciprocal of ASPECT_RATIO_X (1 / 0.66046 ≈ 1.514).
	 */
	public final static double ASPECT_RATIO_Y = 1.51408;

	/**
	 * Static, so setBackImage changes the back for every CardView; backImage() looks it up at draw
	 * time, so a change shows on the next redraw.
	 */
	private static String backImageName = "cardback_bluegrid";

	private static String blackTransparentName = "black_transparent";
	private static String blackTransparentName_UI2 = "ui2_black_transparent";
	private static Bitmap blackTransparentImage;
	private static String emptyImageName = "spottableaublack";
	private static Bitmap emptyImage;
	private static Bitmap backImage;
	private static String foundationImageName = "spotfoundationblack";
	private static Bitmap foundationImage;

	private static String stockImageName = "spotstockblack";
	private static Bitmap stockImage;

	public static final int FLIP_CARD_TIME = 200;

	/**
	 * Shared pixel size for every cached bitmap request and for the hint and shadow sizing. Both
	 * are zero until the setters run, and setBackImage skips its prefetch while either is zero.
	 */
	private static int sCardWidth, sCardHeight;

	final DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator();
	final AccelerateInterpolator mAccelerateInterpolator = new AccelerateInterpolator();

	// hint image
	private static String hintImageName = "bg_hint_glow";
	private static Bitmap hintImage;

	private static String hintImageName_UI2 = "ui2_bg_hint_glow";

	/**
	 * Glow margin on each side, recomputed by each card constructor from sCardWidth. hintImage is
	 * sized to the card plus twice these margins, and onDraw shifts the face by them. Example, old
	 * UI with card width 84: 84 / 4.2 = 20, so the glow bitmap is 124 wide.
	 */
	private static int hintWidth;
	private static int hintHeight;

	/**
	 * Glow paint alpha in 0..255; setGlowAlpha converts a 0..1 fraction into this range.
	 */
	private int mGlowAlpha = 255;
	private final static int FULL_ALPHA = 255;
	private Paint mGlowPaint;

	/**
	 * Bitmap drawn for the face or the slot outline; set by the constructors and replaced by
	 * setNewCard and updateCardForeground.
	 */
	private Bitmap cardImage;
	private Card card;
	private Rect mDrawRect;
	private boolean drawCardFlag = true;

	/**
	 * Only the card constructor assigns this; drawShadow calls it for any non-null, non-glowing
	 * card.
	 */
	private CardPositionCallback cardPosition;

	private static String FACE_SHADOW_IMAGE_NAME_UI2 = "ui2_card_face_shadow";
	private static String BACK_SHADOW_IMAGE_NAME_UI2 = "ui2_card_back_shadow";


	private boolean gray = false;

	/**
	 * drawShadow compares getCardGroup against 0 and 2, which are FOUNDATION and STOCK here.
	 */
	public interface CardPositionCallback {
		int FOUNDATION = 0;
		int TABLEAU = 1;
		int STOCK = 2;

		int getCardIndex(Card card);

		int getCardGroup(Card card);
	}

	/**
	 * Has no bitmap, so onDraw returns before drawing anything until setNewCard supplies one.
	 */
	public CardView(Context context) {
		super(context);

		mDrawRect = new Rect();

		this.gray = false;
	}

	/**
	 * Slot outline view: picks the empty, stock or foundation outline at the shared card size, and
	 * any other type falls back to the empty outline. Only the stock slot gets the shared touch
	 * listener, so it is the only slot that reports touches.
	 */
	public CardView(Card.Type type, final float x, final float y, final float width, final float height, Context context) {
		super(context);

		if (type == Card.Type.TYPE_EMPTY) {
			this.cardImage = emptyImage();
		} else if (type == Card.Type.TYPE_STOCK) {
			this.cardImage = stockImage();
			this.setOnTouchListener(SpiderPresenter.sCardViewListener);
		} else if (type == Card.Type.TYPE_FOUNDATION) {
			this.cardImage = foundationImage();
		} else {
			this.cardImage = emptyImage();
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
		params.gravity = 6;
		this.setLayoutParams(params);


		mDrawRect = new Rect();

		this.gray = false;
	}

	/**
	 * A null card gives an empty outline; otherwise the face is loaded by card.description() and a
	 * glow paint is created. The view lays itself out at (x, y) at once, attaches the shared touch
	 * listener and resets the static hint margins, which is why the card size must be set first.
	 * Example, new UI with width 100: margins of 8 and 9.
	 */
	public CardView(final Card card, final float x, final float y, final float width, final float height, Context context, CardPositionCallback cardPosition) {
		super(context);

		if (card == null) {
			this.cardImage = emptyImage();
		} else {
			this.cardImage = loadImage(card.description());
			this.card = card;
			mGlowPaint = new Paint();
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
		params.gravity = 6;
		this.setLayoutParams(params);

		this.layout((int) x, (int) y, (int) (x + width), (int) (y + height));

		mDrawRect = new Rect();

		this.setOnTouchListener(SpiderPresenter.sCardViewListener);

		this.gray = false;

		if (UIExperiment.getInstance().useNewUI()) {
			hintWidth = (int) (sCardWidth * 0.083f);
			hintHeight = (int) (sCardWidth * 0.09f);

		} else {
			hintWidth = (int) (sCardWidth / 4.2);
			hintHeight = (int) (sCardWidth / 4.2);
		}

		this.cardPosition = cardPosition;
	}

	/**
	 * AnimatorSet.setDuration applies 75 ms to each of the two sequential halves. The first half
	 * shows the face while it narrows and marks the card face-down once the width reaches 0, so
	 * the back appears as the view widens again. The card must be non-null.
	 */
	public void animateFaceDown() {
		AnimatorSet set = new AnimatorSet();

		// Shrink the card horizontally to nothing, then expand it back,
		// switching the face while it is invisible.
		ValueAnimator expand = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0);
		expand.setInterpolator(mAccelerateInterpolator);
		expand.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				card.setFaceUp(false);
				invalidate();
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				card.setFaceUp(true);
				invalidate();
			}

		});
		ValueAnimator shrink = ObjectAnimator.ofFloat(this, "scaleX", 0, 1f);
		shrink.setInterpolator(mDecelerateInterpolator);

		set.playSequentially(expand, shrink);
		set.setDuration(75L);

		set.start();
	}

	public void animateFaceUp() {
		animateFaceUp(null);
	}

	/**
	 * Mirror of animateFaceDown: the back shows while the view collapses, and the card turns
	 * face-up at zero width. Each half takes FLIP_CARD_TIME / 2 = 100 ms. The caller's listener is
	 * attached only to the collapsing half, so its onAnimationEnd fires at the midpoint, not when
	 * the card is fully open again.
	 */
	public void animateFaceUp(AnimatorListenerAdapter listener) {
		AnimatorSet set = new AnimatorSet();

		// Shrink the card horizontally to nothing, then expand it back,
		// switching the face while it is invisible.
		ValueAnimator expand = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0);
		expand.setInterpolator(mAccelerateInterpolator);
		if (listener != null) {
			expand.addListener(listener);
		}
		expand.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				card.setFaceUp(true);
				invalidate();
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				card.setFaceUp(false);
				invalidate();
			}

		});
		ValueAnimator shrink = ObjectAnimator.ofFloat(this, "scaleX", 0, 1f);
		shrink.setInterpolator(mDecelerateInterpolator);

		set.playSequentially(expand, shrink);
		set.setDuration(FLIP_CARD_TIME / 2);

		set.start();
	}

	public Bitmap backImage() {
		return SS_CardBackCache.SS_getInstance(getContext()).SS_getImage(backImageName, sCardWidth, sCardHeight);
	}

	/**
	 * Chooses the UI2 or classic overlay from the UIExperiment flag, at the shared card size.
	 */
	public Bitmap blackTransparentImage(Context context) {
		return loadImage(UIExperiment.getInstance().useNewUI() ? blackTransparentName_UI2 : blackTransparentName);
	}

	public Bitmap emptyImage() {
		return loadImage(emptyImageName);
	}

	public Bitmap foundationImage() {
		return loadImage(foundationImageName);
	}

	public Card getCard() {
		return card;
	}

	public Bitmap getCardBitmap() {
		return cardImage;
	}

	public static int getCardHeight() {
		return sCardHeight;
	}

	public static int getCardWidth() {
		return sCardWidth;
	}

	public static int hintHeight() {
		return hintHeight;
	}

	/**
	 * Requested at card size plus twice each margin, so it surrounds the card. onDraw draws it at
	 * (0, 0) and offsets the face by the margins to centre it.
	 */
	public static Bitmap hintImage(Context context) {
		return loadImage(context, UIExperiment.getInstance().useNewUI() ? hintImageName_UI2 : hintImageName, sCardWidth + hintWidth * 2,
		        sCardHeight + hintHeight * 2);
	}

	public static int hintWidth() {
		return hintWidth;
	}

	/**
	 * Updates the name for all views. Once a size is known, it also requests the bitmap so the
	 * cache already holds it before the next draw.
	 */
	public static void setBackImage(Context context, String backImageName) {
		CardView.backImageName = backImageName;

		if (sCardWidth > 0 && sCardHeight > 0) {
			SS_CardBackCache.SS_getInstance(context).SS_getImage(CardView.backImageName, sCardWidth, sCardHeight);
		}
	}

	public static void setCardHeight(int sCardHeight) {
		CardView.sCardHeight = sCardHeight;
	}

	public static void setCardWidth(int sCardWidth) {
		CardView.sCardWidth = sCardWidth;
	}

	public boolean isGray() {
		return gray;
	}

	public Bitmap loadImage(String name) {
		return loadImage(getContext(), name);
	}

	/**
	 * Draw order is the glow behind everything, then the shadow, then either the face with an
	 * optional gray overlay or the back. A glowing face-down card draws only its glow, with no
	 * back and no shadow.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		if (!drawCardFlag) {
			return;
		}

		super.onDraw(canvas);

		// Drawing a recycled bitmap throws, so a missing or recycled image skips the rest of the
		// drawing.
		if (this.cardImage == null || this.cardImage.isRecycled()) {
			return;
		}

		if (this.card != null && this.card.isGlow()) {
			// The paint is null when a card was set by setNewCard on a view built without one;
			// drawBitmap accepts a null paint.
			if (mGlowPaint != null) {
				mGlowPaint.setAlpha(mGlowAlpha);
			}
			Bitmap bmp = hintImage(getContext());
			canvas.drawBitmap(bmp, 0, 0, mGlowPaint);
		}

		drawShadow(canvas);

		if (this.card == null || this.card.isFaceUp()) {

			if (this.card != null && this.card.isGlow()) {
				// Save before translating so that restore returns the origin to the glow's corner
				// after the face is drawn inside the margins.
				canvas.save();
				canvas.getClipBounds(mDrawRect);
				canvas.translate(hintWidth, hintHeight);
			}

			canvas.drawBitmap(this.cardImage, 0, 0, null);

			if (gray) {
				canvas.drawBitmap(blackTransparentImage(getContext()), 0, 0, null);
			}

			if (this.card != null && this.card.isGlow()) {
				canvas.restore();
			}
		} else {
			if (!this.card.isGlow()) {
				canvas.drawBitmap(backImage(), 0, 0, null);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void postInvalidate() {
		super.postInvalidate();
	}

	/**
	 * Takes a 0..1 fraction; for example, 0.5 becomes 127 after truncating 127.5.
	 */
	public void setGlowAlpha(float alpha) {
		mGlowAlpha = (int) (alpha * FULL_ALPHA);
		invalidate();
	}

	/**
	 * Does not invalidate, so the overlay appears or disappears only on the next redraw.
	 */
	public void setGray(boolean gray) {
		this.gray = gray;
	}

	/**
	 * Replaces the bitmap and card without redrawing and without creating a glow paint; the card
	 * must be non-null.
	 */
	public void setNewCard(Card card) {
		this.cardImage = loadImage(card.description());
		this.card = card;
	}

	public Bitmap stockImage() {
		return loadImage(stockImageName);
	}

	public void updateCardForeground() {
		this.cardImage = loadImage(this.card.description());
	}

	public static Bitmap loadImage(Context context, String name) {
		return loadImage(context, name, sCardWidth, sCardHeight);
	}

	/**
	 * Face-cache lookups default to the card size; hintImage uses this form to request a larger
	 * bitmap.
	 */
	public static Bitmap loadImage(Context context, String name, int width, int height) {
		return SS_CardFaceCache.SS_getInstance(context).SS_getImage(name, width, height);
	}

	/**
	 * Skips null and glowing cards. In the foundation and stock it returns for any card whose
	 * index is non-zero. Otherwise it draws a shadow centred on the card and slightly larger than
	 * it.
	 */
	private void drawShadow(Canvas canvas) {
		if (card == null) {
			return;
		}

		if (card.isGlow()) {
			return;
		}

		int group = cardPosition.getCardGroup(card);
		int index = cardPosition.getCardIndex(card);
		// In the foundation and stock only the bottom card casts a shadow
		if ((group == 0 || group == 2) && cardPosition.getCardIndex(card) != 0) {
			return;
		}

		Bitmap shadowBitmap;

		// The new UI uses a face or back shadow a few percent larger than the card; the old UI
		// asks the cache for a shadow derived from the card size.
		if (UIExperiment.getInstance().useNewUI()) {

			String shadowName;
			int width;
			int height;

			if (card.isFaceUp()) {
				shadowName = FACE_SHADOW_IMAGE_NAME_UI2;
				width = (int) (sCardWidth * 1.076f);
				height = (int) (sCardHeight * 1.07f);
			} else {
				shadowName = BACK_SHADOW_IMAGE_NAME_UI2;
				width = (int) (sCardWidth * 1.021f);
				height = (int) (sCardHeight * 1.01f);
			}

			shadowBitmap = SS_ShadowCache.SS_getInstance(getContext()).SS_getImage(shadowName, width, height);

		} else {
			shadowBitmap = SS_ShadowCache.SS_getInstance(getContext()).SS_getImage(sCardWidth, sCardHeight);
		}

		// Centres the shadow. Example: a card 100 wide with the face shadow at 1.076 gives width
		// 107 and a difference of 7, so it is drawn at x = -3.5 and spills equally past both
		// edges.
		int diffWidth = shadowBitmap.getWidth() - sCardWidth;
		int diffHeight = shadowBitmap.getHeight() - sCardHeight;
		canvas.drawBitmap(shadowBitmap, -(diffWidth / 2f), -(diffHeight / 2f), null);
	}
}
