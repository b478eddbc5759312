/*
 * Handles one step of the experience dialog. When the label animation for the bean at index ends,
 * it starts the level bar's gain animation for that bean's amount. It hands over a
 * NextExpListener, which reads this object's dialog and index to continue or exit.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evvitra.game.klondike.game.level.ExpBean;

class ExpGainListener extends AnimatorListenerAdapter {

    final GainExpDialog dialog;
    final ExpBean expBean;
    final int index;

    ExpGainListener(GainExpDialog dialog, ExpBean bean, int index) {
        this.dialog = dialog;
        this.expBean = bean;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        dialog.mLevelView.playExpGainAnim(expBean.expAmount, new NextExpListener(this));
    }
}
