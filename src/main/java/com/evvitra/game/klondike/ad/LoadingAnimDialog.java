/*
 * Shows a non-cancelable loading dialog in which four suit views spin in a loop. A single
 * ValueAnimator, started in onCreate and cancelled in onDetachedFromWindow, drives all four
 * rotations from one value running from 0 to 86. Diamond and spade follow one schedule, and heart
 * and club follow a staggered one.
 */
package com.evvitra.game.klondike.ad;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evvitra.game.klondike.R;

public class LoadingAnimDialog extends Dialog {

  private LinearLayout mLlDiamond;
  private LinearLayout mLlClub;
  private LinearLayout mLlHeart;
  private LinearLayout mLlSpade;
  private ValueAnimator mValueAnimator;

  public LoadingAnimDialog(@NonNull Context context) {
    super(context, R.style.LoadingAnimDialogStyle);
    // Back presses do not dismiss this dialog, so the caller has to dismiss it explicitly.
    setCancelable(false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_loading_anim);
    mLlDiamond = findViewById(R.id.ll_diamond);
    mLlClub = findViewById(R.id.ll_club);
    mLlHeart = findViewById(R.id.ll_heart);
    mLlSpade = findViewById(R.id.ll_spade);

    // The range 0–86 spread over about 1433 ms gives roughly 16.7 ms per unit.
    mValueAnimator = ValueAnimator.ofFloat(0f, 86f);

    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        // Diamond and spade make one full turn in opposite directions over 0–70; for example,
        // value 35 gives 35/70*360+48 = 228 degrees. They then hold at 408 until 86, and because
        // 408 is 48 plus 360, the jump back to 48 on restart shows no snap.
        if (value <= 70) {
          mLlDiamond.setRotation((value / 70f) * 360f + 48f);
          mLlSpade.setRotation(-(value / 70f) * 360f - 48f);
        } else {
          mLlDiamond.setRotation(408f);
          mLlSpade.setRotation(-408f);
        }

        // Heart and club wait at ±16 until 3 and then turn once over 3–74; for example, value 38.5
        // gives 35.5/71*360+16 = 196 for club. They then hold at ±376, which is ±16 plus a full
        // turn, so the loop restarts seamlessly.
        if (value <= 3) {
          mLlHeart.setRotation(-16);
          mLlClub.setRotation(16);
        } else if (value <= 74) {
          mLlHeart.setRotation(-((value - 3) / 71f) * 360 - 16f);
          mLlClub.setRotation(((value - 3) / 71f) * 360 + 16f);
        } else {
          mLlHeart.setRotation(-376f);
          mLlClub.setRotation(376f);
        }
      }
    });
    mValueAnimator.setDuration((long) (1433.3333f));
    mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
    mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
    mValueAnimator.start();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The null check also covers a detach without onCreate having run; cancelling stops the
    // infinite repeat from updating detached views.
    if (null != mValueAnimator) {
      mValueAnimator.cancel();
      mValueAnimator = null;
    }
  }
}
