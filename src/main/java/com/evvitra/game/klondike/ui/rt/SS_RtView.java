/*
 * Builds a row of star images inflated from one of two layouts. Clicking the star at index i sets
 * the rating to i + 1, selects every star below that count and notifies an optional listener.
 * Pressing a star also presses the stars before it, so the whole run lights up while touched. Each
 * star's position is stored as a view tag during init and read back on click and press.
 */
package com.evvitra.game.klondike.ui.rt;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;

public class SS_RtView extends FrameLayout {
	private LinearLayout llStart;
	private int rate;
	private SS_OnStarChangeListener listener;
	
	public int SS_getRate() {
		return rate;
	}
	
	public SS_RtView(Context context) {
		super(context);
		SS_init();
	}

	public void SS_setOnStarChangeListener( SS_OnStarChangeListener listener ) {
		this.listener = listener;
	}
	
	/**
	 * Valid range is 0 to the star count inclusive, and 0 clears all stars. With 5 stars, rate 3
	 * selects indices 0–2. The listener fires on every call, including programmatic ones and
	 * unchanged values.
	 */
	public void SS_setRate(int rate) {
		if (rate < 0 || rate > llStart.getChildCount()) {
			throw new RuntimeException("Illegal rate: " + rate);
		}
		
		this.rate = rate;
		for (int i=0; i<llStart.getChildCount(); ++i) {
			SS_RtImageView iv = (SS_RtImageView) llStart.getChildAt(i);
			iv.setSelected(i < rate);
		}
		
		if (listener != null) {
			listener.SS_onStarChange(rate);
		}
	}

	/**
	 * Keeps the sizes the parent passes but forces both modes to AT_MOST, so an EXACTLY spec
	 * becomes only an upper limit. An UNSPECIFIED spec with size 0 becomes AT_MOST 0.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize;
		int widthMode;
		int heightSize;

		widthSize = MeasureSpec.getSize(widthMeasureSpec);
		widthMode = MeasureSpec.AT_MOST;

		heightSize = MeasureSpec.getSize(heightMeasureSpec);

		widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, widthMode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public SS_RtView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		SS_init();
	}

	public SS_RtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		SS_init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SS_RtView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		SS_init();
	}
	
	private void SS_init() {
		int resId;
		
		// Edit mode takes the new layout, and the short-circuit keeps UIExperiment from being
		// called in the layout editor.
		if (isInEditMode() || UIExperiment.getInstance().useNewUI()) {
			resId = R.layout.ui2_view_rate;
		} else {
			resId = R.layout.view_rate;
		}
		
		LayoutInflater.from(getContext()).inflate(resId, this, true);
		
		// Every child of this layout must be an SS_RtImageView, or the casts here and in the other
		// methods throw.
		llStart = (LinearLayout) findViewById(R.id.llStart);

		for (int i=0, count=llStart.getChildCount(); i<count; ++i) {
			SS_RtImageView view = (SS_RtImageView) llStart.getChildAt(i);
			// Index tag read back by SS_getIndex on every click and press.
			SS_setIndex(view, i);
			view.setOnClickListener(v -> SS_RtView.this.SS_onClickStart(v));
			view.SS_setOnPressedChangeListener((v, pressed) -> SS_RtView.this.SS_dispatchPressedChange((SS_RtImageView) v, pressed));
		}
	}

	/**
	 * Updates only the stars before the pressed one; the pressed star handles its own state.
	 * Pressing index 2 sets pressed on 0 and 1.
	 */
	private void SS_dispatchPressedChange(SS_RtImageView starView, boolean pressed) {
		int index = SS_getIndex(starView);
		for (int i = 0; i < index; ++i) {
			SS_RtImageView iv = (SS_RtImageView) llStart.getChildAt(i);
			iv.setPressed(pressed);
		}
	}

	/**
	 * Unboxing throws if the tag was never set by SS_setIndex.
	 */
	private int SS_getIndex(View view) {
		return (Integer) view.getTag(R.id.index);
	}

	/**
	 * Converts the 0-based index to a 1-based rating: the third star gives 3.
	 */
	private void SS_onClickStart(View view) {
		int index = SS_getIndex(view);
		SS_setRate(index + 1);
	}

	private void SS_setIndex(View view, int index) {
		view.setTag(R.id.index, index);
	}

	public interface SS_OnStarChangeListener {
		void SS_onStarChange( int newRate );
	}

}
