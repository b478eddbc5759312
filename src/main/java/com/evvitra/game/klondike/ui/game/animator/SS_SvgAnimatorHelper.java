/*
 * Loads SVG animation definitions from a raw resource into the shared AnimationEditor. On request,
 * it wraps a collection of card views, picks one of 15 animations at random, and returns an
 * AnimatorSet drawn on a RenderView. That set hides the real cards on start, then clears the
 * RenderView and shows the cards again on end. Both animation entries hold the same wrappers list,
 * so each generate call refills that list in place before playing. The generate methods throw
 * unless loading succeeded, which SS_isInit reports.
 */
package com.evvitra.game.klondike.ui.game.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.dev.svganimation.SvgAnimationEntry;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.dirtypath.DirtyPathMaterial;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.path.SvgPathAnimationMaterial;
import com.dev.svganimation.shape.SvgShapeAnimationMaterial;
import com.dev.svganimation.specialanimation.SpecialAnimationEntry;
import com.dev.svganimation.toolkit.AnimationEditor;
import com.dev.svganimation.toolkit.RenderView;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.spider.CardView;
import com.evvitra.game.klondike.view.SS_CardView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SS_SvgAnimatorHelper {
    /**
     * Animation indices run from 0 to 14, and the private SS_generateAnimator dispatches on them.
     */
    private static final int ANIMATION_COUNT = 15;
    private final RenderView renderView;
    /**
     * This list instance is handed to both entries in the constructor. It must be cleared and
     * refilled, never reassigned, or the entries would keep animating the old cards.
     */
    private List<IInforViewWrapper> wrappers = new ArrayList<>();
    /**
     * The material objects are reused across plays. shapeMaterial is refilled from the editor each
     * time, and dirtyPathMaterial is reconfigured for indices 8 to 10.
     */
    private SvgShapeAnimationMaterial shapeMaterial = new SvgShapeAnimationMaterial();
    private SvgPathAnimationMaterial pathMterial = new SvgPathAnimationMaterial();
    private DirtyPathMaterial dirtyPathMaterial = new DirtyPathMaterial();
    private SvgAnimationEntry svgAnimationEntry = new SvgAnimationEntry();
    private SpecialAnimationEntry specialAnimationEntry = new SpecialAnimationEntry();
    private boolean initSuccess;

    /**
     * An IOException while reading or attaching the resource leaves initSuccess false. The helper
     * is still built, but SS_generateAnimator and SS_generateSpiderAnimator will then throw.
     */
    public SS_SvgAnimatorHelper(@NonNull Context context, @NonNull RenderView renderView, int animatorResId) {
        AnimationEditor.init(context);
        try {
            AnimationEditor.instance.restoreFrom(context.getResources().openRawResource(animatorResId));
            AnimationEditor.instance.attachRes(context.getResources(), context.getPackageName());
            initSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            initSuccess = false;
        }

        this.renderView = renderView;
        svgAnimationEntry.setRenderView(renderView);
        specialAnimationEntry.setRenderView(renderView);
        svgAnimationEntry.setContextViews(wrappers);
        specialAnimationEntry.setContextViews(wrappers);

        // The car path material (index 7) is fixed here: a 1500 ms path, then 500 ms to restore
        // the cards to their original places.
        pathMterial.svgId = R.raw.car_path;
        pathMterial.pathDuration = 1500;
        pathMterial.endDuration = 500;
        pathMterial.endAnima = SvgPathAnimationMaterial.EndAnima.RestoreToOrigin;

        // These are only starting values. SS_generateAnimator overwrites type, svgId and duration
        // before every dirty-path play.
        dirtyPathMaterial.type = DirtyPathMaterial.AnimaType.Doller;
        dirtyPathMaterial.svgId = R.raw.doller_path;
        dirtyPathMaterial.duration = 800;
    }

    /**
     * Empties both entries and detaches the drawn component. The invalidate then redraws the
     * RenderView blank, so nothing is left over the real cards when they reappear.
     */
    private void SS_clear() {
        svgAnimationEntry.clear();
        specialAnimationEntry.clear();
        renderView.setViewComponent(null);
        renderView.invalidate();
    }

    /**
     * Each bitmap goes into the slot at its wrapper's id minus one, and the array has one slot per
     * wrapper. Ids must therefore lie in 1..size: 52 wrappers with ids 1 to 52 fill every slot. A
     * repeated id overwrites a slot and leaves another slot null.
     */
    private Bitmap[] SS_obtainAllCardImages() {
        Bitmap[] result = new Bitmap[wrappers.size()];
        for (int i = 0; i < wrappers.size(); ++i) {
            IInforViewWrapper wrapper = wrappers.get(i);
            result[wrapper.getId() - 1] = wrapper.getContentImg();
        }
        return result;
    }

    private void SS_showViews(boolean show) {
        int visible = show ? View.VISIBLE : View.INVISIBLE;
        for (IInforViewWrapper wrapper : wrappers) {
            wrapper.setVisibility(visible);
        }
    }

    /**
     * Draws a number below 15 + thesold and returns true when it is at least thesold. With thesold
     * 5, the draws 5..19 out of 0..19 succeed, which is 15 chances in 20. With thesold 0 it always
     * returns true.
     */
    public boolean SS_decideUse(int thesold) {
        final int sample = ANIMATION_COUNT + thesold;
        final int next = ViewAnimatorRes.random.nextInt(sample);
        return next >= thesold;
    }

    public void SS_destroy() {
        svgAnimationEntry.destroy();
    }

    /**
     * Rebuilds the wrappers from the given SS_CardViews, picks a random index, and adds the
     * hide/show listener to the set that index produces. The caller must start the returned set.
     */
    public AnimatorSet SS_generateAnimator(Context context, Collection<SS_CardView> cardViews) {
        if (!initSuccess) {
            throw new RuntimeException("init first");
        }
        wrappers.clear();
        for(SS_CardView p : cardViews){
            SS_CardViewInforWrapper wrapper = new SS_CardViewInforWrapper(p);
            wrappers.add(wrapper);
        }
        // nextInt(15) yields 0..14, one value per case in SS_generateAnimator.
        final int nextAnimator = ViewAnimatorRes.random.nextInt(ANIMATION_COUNT);
        AnimatorSet result = SS_generateAnimator(context ,nextAnimator);

        result.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hide cards (setVisibility)
                SS_showViews(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SS_clear();
                // Show cards
                SS_showViews(true);
            }

            // AnimatorSet.cancel also delivers onAnimationEnd after this, so the clear-and-show
            // cleanup still runs on cancel.
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return result;
    }

    /**
     * Same flow as SS_generateAnimator, but for spider CardViews. Their ids come from the cycling
     * counter in CardViewInforWrapper rather than from suit and rank.
     */
    public AnimatorSet SS_generateSpiderAnimator(Context context, Collection<CardView> cardViews) {
        if (!initSuccess) {
            throw new RuntimeException("init first");
        }
        wrappers.clear();
        for(CardView p : cardViews){
            CardViewInforWrapper wrapper = new CardViewInforWrapper(p);
            wrappers.add(wrapper);
        }
        final int nextAnimator = ViewAnimatorRes.random.nextInt(ANIMATION_COUNT);
        AnimatorSet result = SS_generateAnimator(context ,nextAnimator);

        result.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hide cards (setVisibility)
                SS_showViews(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SS_clear();
                // Show cards
                SS_showViews(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return result;
    }

    public boolean SS_isInit() {
        return initSuccess;
    }

    /**
     * Maps an index to an animation. Indices 0–6 use the editor's shape materials at that
     * position, 7 the car path, 8–10 the dirty paths, 11–13 the special bounce, flop and wave, and
     * anything else the firework.
     */
    private AnimatorSet SS_generateAnimator(Context context ,int nextAnimator) {
        if (0 <= nextAnimator && nextAnimator <= 6) {
            //first [0,6] is fixed animation
            shapeMaterial.set(AnimationEditor.instance.shapeAnimationMaterials.get(nextAnimator));
            return svgAnimationEntry.play(context, shapeMaterial);
        } else if (7 == nextAnimator) {
            //[7] car path animation
            return svgAnimationEntry.play(context, pathMterial);
        } else if (8 <= nextAnimator && nextAnimator <= 10) {
            //[8 , 9 , 10] various path animation
            //[8] swirl path animation
            if (8 == nextAnimator) {
                dirtyPathMaterial.type = DirtyPathMaterial.AnimaType.Swirl;
                dirtyPathMaterial.svgId = R.raw.swirl_path2;
                dirtyPathMaterial.duration = 800;
            } else if (9 == nextAnimator) {
                //[9] pentagram path animation
                dirtyPathMaterial.type = DirtyPathMaterial.AnimaType.Pentagram;
                dirtyPathMaterial.svgId = R.raw.pentagram;
                dirtyPathMaterial.duration = 800;
            } else {
                //[10] doller path animation
                dirtyPathMaterial.type = DirtyPathMaterial.AnimaType.Doller;
                dirtyPathMaterial.svgId = R.raw.doller_path;
                dirtyPathMaterial.duration = 800;
            }
            // Only the dirty-path animations receive the card bitmaps. The array is built from the
            // current wrappers, so the callers fill the wrappers before calling here.
            return svgAnimationEntry.play(context, dirtyPathMaterial, SS_obtainAllCardImages());
        } else if (11 == nextAnimator) {
            //[11] special bounce animation
            return specialAnimationEntry.play(context, SpecialAnimationEntry.Type.BallBounce);
        }else if(12 == nextAnimator){
            return specialAnimationEntry.play(context, SpecialAnimationEntry.Type.Flop1);
        }else if(13 == nextAnimator){
            return specialAnimationEntry.play(context, SpecialAnimationEntry.Type.WaveVertical);
        }else{
            // Reached by index 14 and by any value outside 0..13.
            return specialAnimationEntry.play(context, SpecialAnimationEntry.Type.FireWork);
        }
    }
}
