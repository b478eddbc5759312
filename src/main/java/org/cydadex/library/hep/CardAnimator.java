/*
 * Holds a list of animator sets and starts or cancels them together. cancel also empties the
 * shared list, so a later start runs nothing.
 */
package org.cydadex.library.hep;

import android.animation.AnimatorSet;

import java.util.List;

public class CardAnimator {
    private List<AnimatorSet> mAnimatorSetList;

    public CardAnimator(List<AnimatorSet> animatorSetList) {
        mAnimatorSetList = animatorSetList;
    }

    public void cancel() {
        for (AnimatorSet animatorSet: mAnimatorSetList) {
            animatorSet.cancel();
        }
        mAnimatorSetList.clear();
    }

    public void start() {
        for (AnimatorSet animatorSet: mAnimatorSetList) {
            animatorSet.start();
        }
    }
}
