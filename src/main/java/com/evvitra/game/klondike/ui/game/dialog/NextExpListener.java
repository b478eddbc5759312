/*
 * Runs when the level bar's gain animation ends. If beans remain, it posts a message with the next
 * index to the dialog's handler; what stays 0, as ExpHandler expects. After the last bean, it
 * starts the exit animation. With three beans, index 0 posts 1, 1 posts 2, and 2 exits.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Message;

class NextExpListener extends AnimatorListenerAdapter {

    final ExpGainListener listener;

    NextExpListener(ExpGainListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (listener.index != listener.dialog.expBeans.size() - 1) {
            Message message = Message.obtain();
            message.arg1 = listener.index + 1;
            listener.dialog.mHandler.sendMessage(message);
        } else {
            listener.dialog.playExitAnim();
        }
    }
}
