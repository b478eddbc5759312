/*
 * Shows a victory banner with three moving parts: a ray image that turns without end, an icon that
 * bobs between two swaying wheat images, and a row of letters that fly in and then hop in a
 * repeating wave. The constructor inflates the layout, binds the views and starts the ray and icon
 * loops at once. setNewRecord must then be called once; it inflates one of two letter stubs and,
 * after layout, starts either the fly-in or the hop. The attached flag and the main-thread handler
 * tie the chained letter animations to the window: each step in the chain checks attached, and
 * detaching cancels the animators and drops any pending restarts.
 */
package com.evvitra.game.klondike.ui.victory.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.ui.victory.SS_VictoryViewModel;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.view.SS_ShineImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SS_WinView extends FrameLayout {
    private static final int DEFAULT_PARTICLE_DURATION = 2000;
    private static final int LAUNCH_PARTICLE_INTERVAL = 40;
    private static final int DESIGN_SIZE = 360;
    private static final Random RANDOM = new Random(System.currentTimeMillis());
    @BindView(R.id.iv_light)
     ImageView ivLight;
    @BindView(R.id.iv_wheat_left)
     ImageView mIvWheatLeft;
    @BindView(R.id.iv_wheat_right)
     ImageView mIvWheatRight;
    private ObjectAnimator mLightAnim;
    @BindView(R.id.view_stub_letter_you_won)
    ViewStub mViewStubCharNormal;
    @BindView(R.id.view_stub_letter_new_record)
    ViewStub mViewStubCharNewRecord;
    private ViewGroup mLetterViewGroup;
    private List<View> letterViews;
    private AnimatorSet mLetterJumpAnim;
    private AnimatorSet mLetterShowAnim;
    @BindView(R.id.iv_icon)
     SS_ShineImageView mIvIcon;
    private AnimatorSet mIconAnim;
    /**
     * Set by the attach and detach callbacks. The letter end listeners read it so that a cancel
     * during detach, which still fires onAnimationEnd, does not start the next step or play
     * applause.
     */
    private boolean attached;
    /**
     * Holds the outward hop offset for each letter. They are built from laid-out positions on the
     * first hop run and reused on every later run, so they keep the geometry of that first layout.
     */
    private List<PointF> letterJumpAnimPoints;
    /**
     * Posts the delayed fly-in start and the hop restarts. Detaching clears everything queued on
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static int targetDensityDpi;
    private static float targetDensity;


    public SS_WinView(Context context) {
        super(context);
        SS_init();
    }


    public SS_WinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SS_init();
    }

    public SS_WinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SS_init();
    }

    private void SS_init() {
        setLayerType(LAYER_TYPE_HARDWARE, null);


        LayoutInflater.from(getContext()).inflate(R.layout.view_win, this, true);

        ButterKnife.bind(this);

        // Both loops start in the constructor, before attach, and run until onDetachedFromWindow
        // cancels them.
        startLightRotateAnim();
        startIconAnim();
    }

    private void startIconAnim() {
        // The icon rises by dp_10 and comes back, while the wheat images tilt to -10 and +10
        // degrees. With REVERSE and INFINITE, each swing takes 1100 ms out and 1100 ms back.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvIcon, "translationY", 0f, -SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_10));
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mIvWheatLeft, "rotation", 0f, -10);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mIvWheatRight, "rotation", 0f, 10);


        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator1.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator2.setRepeatMode(ObjectAnimator.REVERSE);

        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);


        mIconAnim = new AnimatorSet();
        mIconAnim.playTogether(objectAnimator, objectAnimator1, objectAnimator2);
        mIconAnim.setDuration(1100);
        mIconAnim.start();
    }


    private void startLetterJumpAnim() {
        // Offsets are computed only once, so the first call must come after mLetterViewGroup and
        // its letters are laid out. setNewRecord ensures this by posting to the group.
        if (letterJumpAnimPoints == null) {
            letterJumpAnimPoints = new ArrayList<>();
            int length = SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_5);

            // Hop directions are measured from the horizontal centre of the group's bottom edge,
            // so letters are pushed up and away from the middle.
            PointF txtLeftUpPt = new PointF(mLetterViewGroup.getWidth() / 2.0f, mLetterViewGroup.getHeight());

            for (int i = 0; i < letterViews.size(); i++) {
                View view = letterViews.get(i);
                float letterCentreX = view.getX() - txtLeftUpPt.x;
                float letterCentreY = view.getY() - txtLeftUpPt.y;

                double pivotX;


                // The angle comes from |y| over the distance, giving 0 to 90 degrees in radians
                // because the *180/PI/180*PI factors cancel. The point is then moved out along
                // that line by dp_5, and the signs of x and y are restored below.
                double tmpLength = Math.sqrt(Math.pow(letterCentreX, 2) + Math.pow(letterCentreY, 2));
                double tmpAngle = Math.asin(Math.abs(letterCentreY) / tmpLength) * 180 / Math.PI / 180 * Math.PI;


                pivotX = Math.cos(tmpAngle) * (tmpLength + length);
                double pivotY = Math.sin(tmpAngle) * (tmpLength + length);


                if (letterCentreX < 0) {
                    pivotX = -pivotX;
                }

                // The offset is the extended point minus the letter point, a step of length dp_5
                // outward. Example: a letter at (-30, -40) with dp_5 = 5 is at distance 50,
                // extended to 55. The pivot (33, 44) becomes (-33, -44), giving an offset of (-3,
                // -4).
                float finalX = (float) (pivotX - letterCentreX);
                float finalY = letterCentreY < 0
                        ? (float) (-pivotY - letterCentreY)
                        : (float) (pivotY - letterCentreY);

                letterJumpAnimPoints.add(new PointF(finalX, finalY));
            }
        }
        mLetterJumpAnim = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < letterViews.size(); i++) {
            View view = letterViews.get(i);
            PointF animPt = letterJumpAnimPoints.get(i);
            float XDst = animPt.x;
            float YDst = animPt.y;
            // Each letter moves to its offset and straight back in 200 ms, starting 60 ms after
            // the previous child, so the wave follows child order.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", 0f, XDst, 0);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", 0f, YDst, 0);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.setStartDelay(i * 60);
            set.playTogether(animatorX, animatorY);
            animators.add(set);
        }
        mLetterJumpAnim.playTogether(animators);

        // When the whole wave ends, it restarts 2000 ms later. The null check covers a detach that
        // nulled the field. Restarting the same set reuses its children and this listener, so the
        // loop continues without building new animators.
        mLetterJumpAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!attached) {
                    return;
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLetterJumpAnim != null) {
                            mLetterJumpAnim.start();
                        }
                    }
                }, 2000);
            }
        });
        mLetterJumpAnim.start();


    }

    private void startLetterShowAnim() {
        mLetterShowAnim = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        // Fly-in starts from the horizontal centre of the top edge. Each letter begins at 1.5
        // times its offset from that point and at three times its size, then settles into its
        // laid-out place.
        PointF txtCenter = new PointF(mLetterViewGroup.getWidth() / 2.0f, 0);
        for (int i = 0; i < letterViews.size(); i++) {
            View letterView = letterViews.get(i);
            float txtPosX = letterView.getX() - txtCenter.x;
            float txtPosY = letterView.getY() - txtCenter.y;
            letterView.setTranslationX(txtPosX * 1.5f);
            letterView.setTranslationY(txtPosY * 1.5f);

            letterView.setScaleX(3);
            letterView.setScaleY(3);

            ObjectAnimator animator1 = ObjectAnimator.ofFloat(letterView, "translationX", letterView.getTranslationX(), 0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(letterView, "translationY", letterView.getTranslationY(), 0f);

            ObjectAnimator animator3 = ObjectAnimator.ofFloat(letterView, "scaleX",
                    letterView.getScaleX(), 1.0f);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(letterView, "scaleY",
                    letterView.getScaleY(), 1.0f);

            // Letters hidden by setNewRecord become visible only when their own staggered
            // animation starts, after its i * 70 ms delay.
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    letterView.setVisibility(View.VISIBLE);
                }
            });

            AnimatorSet set = new AnimatorSet();
            set.setDuration(400);
            set.setStartDelay(i * 70);
            // Each letter passes its place and briefly shrinks below normal size before settling.
            set.setInterpolator(new OvershootInterpolator());
            set.playTogether(animator1, animator2, animator3, animator4);
            list.add(set);
        }
        mLetterShowAnim.playTogether(list);
        // Applause and the endless hop follow only a natural finish while attached. A cancel from
        // onDetachedFromWindow also ends the set, but by then attached is already false.
        mLetterShowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!attached) {
                    return;
                }
                SS_GameAudioManager.getInstance().playApplause();
                startLetterJumpAnim();
            }
        });
        mLetterShowAnim.start();
    }


    private void startLightRotateAnim() {
        mLightAnim = ObjectAnimator.ofFloat(ivLight, "rotation", 0f, 360f);
        mLightAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mLightAnim.setInterpolator(new LinearInterpolator());
        // The ray makes one full turn every 10 s at constant speed and repeats forever.
        mLightAnim.setDuration(10000);
        mLightAnim.start();
    }

    public View getIconView() {
        return mIvIcon;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every animator is cancelled and nulled, and pending posts are dropped, so nothing
        // restarts on a detached view. The light and icon loops are not started again if the view
        // is reattached.
        attached = false;
        if (mLightAnim != null) {
            mLightAnim.cancel();
            mLightAnim = null;
        }
        stopIconAnim();
        if (mLetterShowAnim != null) {
            mLetterShowAnim.cancel();
            mLetterShowAnim = null;
        }
        if (mLetterJumpAnim != null) {
            mLetterJumpAnim.cancel();
            mLetterJumpAnim = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent measure specs are ignored. The view is always exactly win_view_width by
        // win_view_height, and its children are measured against that fixed size.
        Context context = getContext().getApplicationContext();
        Resources resources = context.getResources();

        int w = (int) resources.getDimension(R.dimen.win_view_width);
        int h = (int) resources.getDimension(R.dimen.win_view_height);
        int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(w, h);
    }

    public void setNewRecord(boolean newRecord, boolean animate) {
        // Call this only once: a ViewStub can be inflated a single time, so a second call with the
        // same choice throws.
        letterViews = new ArrayList<>();
        if (newRecord) {
            mLetterViewGroup = (ViewGroup) mViewStubCharNewRecord.inflate();
        } else {
            mLetterViewGroup = (ViewGroup) mViewStubCharNormal.inflate();
        }
        // The direct children of the inflated group, in order, are the letters, and that order
        // sets the stagger of both letter animations.
        int cnt = mLetterViewGroup.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View child = mLetterViewGroup.getChildAt(i);
            if (animate) {
                child.setVisibility(View.INVISIBLE);
            }
            letterViews.add(child);
        }

        // Posting to the group defers the start until after the pending layout, so letter
        // positions and the group size are known. With animate, the fly-in waits a further 300 ms;
        // otherwise the hop starts at once with the letters already visible.
        mLetterViewGroup.post(new Runnable() {
            @Override
            public void run() {
                if (animate) {
                    mainHandler.postDelayed(()->startLetterShowAnim(), 300);
                } else {
                    startLetterJumpAnim();
                }
            }
        });
    }

    public void setWinType(SS_VictoryViewModel.WinType winType) {
        // A value with no case here leaves the current image unchanged.
        switch (winType) {
            case Daily:
                mIvIcon.setImageResource(R.drawable.victory_dialog_icon_daily);
                break;
            case Spider:
                mIvIcon.setImageResource(R.drawable.victory_dialog_icon_spider);
                break;
            case Normal:
                mIvIcon.setImageResource(R.drawable.victory_dialog_icon_normal);
                break;
        }

    }

    public void stopIconAnim() {
        // The null check makes repeated calls do nothing, so stopShineAnim on the icon is called
        // only on the first call.
        if (mIconAnim != null) {
            mIconAnim.cancel();
            mIconAnim = null;
            mIvIcon.stopShineAnim();
        }

    }

}
