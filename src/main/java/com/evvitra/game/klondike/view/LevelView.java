/*
 * Shows the player's level, title and experience bar, plus a drop-down list of titles that opens
 * over a fading mask. The constructor inflates the layout and binds the views before initView
 * runs. initView reads the PlayerLevelManager singleton to fill the labels and build the list, so
 * it needs the bound views. The fields level, currentExp and totalExp mirror what is on screen:
 * setLevel and setExp write them, and playExpGainAnim starts from them and moves them forward
 * through its animators. Clicks set showTitleList, and updateToggle applies it to the list, arrow
 * and mask.
 */
package com.evvitra.game.klondike.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.level.PlayerLevelManager;
import com.evvitra.game.klondike.game.level.Title;
import com.evvitra.game.klondike.ui.common.BaseAdapter;
import com.evvitra.game.klondike.ui.level.PlayerTitleAdapter;
import com.evvitra.game.klondike.ui.level.PlayerTitleBean;

import java.util.ArrayList;
import java.util.List;

public class LevelView extends ConstraintLayout {

    public static final long DURATION_ENTER = 500;
    public static final float TENSION_ENTER = 0.6F;
    /**
     * Time a completely empty bar takes to fill. Each segment in playExpGainAnim gets the same
     * share of this time as its share of the level's total, so a given fraction of the bar always
     * takes the same time.
     */
    public static final long DURATION_PROGRESS_MAX = 10000;
    public static final float TENSION_EXIT = 0.6F;
    public static final long DURATION_EXIT = 500;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_arrow)
    ImageView mIvTitleArrow;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.progress_bar_exp)
    ProgressBar mProgressBarExp;
    @BindView(R.id.view_mask)
    View mViewMask;
    @BindView(R.id.fl_title_list)
    FrameLayout mFlTitleList;
    @BindView(R.id.rv_title_list)
    RecyclerView mRvTitleList;

    /**
     * Hold the last arrow and mask animators so that a new toggle can cancel one that is still
     * running.
     */
    Animator arrowAnim;
    Animator maskAnim;

    /**
     * Whether the title list is open; onClick flips or clears it and updateToggle applies it.
     */
    boolean showTitleList = false;

    /**
     * Level and experience now shown. setLevel and setExp write them, and the end listeners in
     * playExpGainAnim advance them.
     */
    private int level;
    private int currentExp;
    private int totalExp;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater l = LayoutInflater.from(context);
        l.inflate (R.layout.view_level, this);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Fills the labels from the manager and builds title entries in the order of getAllTitles. A
     * title with no tiers yields one entry at its start level. A tiered title yields one entry per
     * tier at startLevel + (i - 1) * levelPerTier, so start 10, 5 levels per tier and 3 tiers give
     * levels 10, 15 and 20. An entry whose text is already listed is skipped, so titles that
     * resolve to the same text appear once.
     */
    private void initView(){
        PlayerLevelManager manager = PlayerLevelManager.getInstance();
        int level = manager.getLevel();
        int currentExp = manager.getCurrentLevelExp();
        String title = manager.getTitleName();
        int tier = manager.getTitleTier();
        int totalExp = manager.getLevelTotalExp(level);
        setLevel(level);
        setExp(currentExp, totalExp);
        List<PlayerTitleBean> list = new ArrayList<>();
        List<Title> titleList = manager.getAllTitles();
        List<String> titleText = new ArrayList<>();
        // Unlocked titles are all listed; locked ones only until the list holds 4 entries
        boolean next = false;
        out:for (Title t : titleList){
            if (t.getTierCount() == 0){
                int minLevel = t.getStartLevel();
                String text = manager.getTitleText(getContext(), minLevel);
                if (titleText.contains(text)){
                    continue;
                }
                if (level >= minLevel){
                    // An untiered title is current while the level lies between its start and end
                    // levels; level 7 with range 5 to 9 marks it current.
                    boolean isCurrent = level <= t.getEndLevel();
                    list.add(new PlayerTitleBean(text, isCurrent, true, minLevel));
                    titleText.add(text);
                } else {
                    // The first locked entry is added even if four or more reached entries are
                    // already listed. After it, locked entries are added only while fewer than
                    // four entries are listed: with two reached entries, two locked ones are added
                    // and the loop stops.
                    if (!next || list.size() < 4) {
                        list.add(new PlayerTitleBean(text, false, false, minLevel));
                        titleText.add(text);
                        next = true;
                        if (list.size() >= 4) {
                            break out;
                        }
                    }

                }
            } else {
                for (int i = 1; i <= t.getTierCount(); i++) {
                    int minLevel = t.getStartLevel() + (i - 1) * t.getLevelPerTier();
                    String text = manager.getTitleText(getContext(), minLevel);
                    if (titleText.contains(text)) {
                        continue;
                    }
                    if (level >= minLevel) {
                        // A tier is current only when both the title name and the tier number
                        // match what the manager reports for the player.
                        boolean isCurrent = title.equals(t.getName()) && tier == i;
                        list.add(new PlayerTitleBean(text, isCurrent, true, minLevel));
                        titleText.add(text);
                    } else {
                        if (!next || list.size() < 4){
                            list.add(new PlayerTitleBean(text, false, false, minLevel));
                            titleText.add(text);
                            if (list.size() >= 4){
                                break out;
                            }
                            next = true;
                        }
                    }
                }
            }

        }
        BaseAdapter<PlayerTitleBean> adapter = new PlayerTitleAdapter(list);
        mRvTitleList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvTitleList.setAdapter(adapter);
        // Opens the list at its final entry.
        mRvTitleList.scrollToPosition(adapter.getItemCount() - 1);
    }

    @OnClick({R.id.iv_title_arrow, R.id.view_mask, R.id.tv_title})
    public void onClick(View view) {
        // The title text and the arrow both flip the list; tapping the mask only closes it.
        switch (view.getId()) {
            case R.id.tv_title:
            case R.id.iv_title_arrow:
                showTitleList = !showTitleList;
                updateToggle();
                break;
            case R.id.view_mask:
                showTitleList = false;
                updateToggle();
                break;
        }
    }

    public void playEnterAnim(Animator.AnimatorListener listener){
        // Posted so it runs after layout, when getHeight returns the measured height. The view is
        // first moved fully above its place so it does not show in its final spot before the
        // animator begins.
        post(new Runnable() {
            @Override
            public void run() {
                setTranslationY(-getHeight());
                ObjectAnimator anim = ObjectAnimator.ofFloat(LevelView.this, "translationY", -getHeight(), 0);
                anim.setInterpolator(new OvershootInterpolator(TENSION_ENTER));
                anim.setDuration(DURATION_ENTER);
                anim.addListener(listener);
                anim.start();
            }
        });
    }

    /**
     * Splits the gain into one animator per level crossed and plays them in order; lv and lvGap
     * track the level and its total as they will be after each earlier segment's end listener.
     * Example: total 100, current 70, gain 50. The first segment runs 70 to 100 for 30/100 of
     * DURATION_PROGRESS_MAX (3000 ms) and levels up. If the next level's total is 200, the second
     * segment runs 0 to 20 for 20/200 (1000 ms).
     */
    public void playExpGainAnim(int exp, Animator.AnimatorListener listener) {
        List<Animator> list = new ArrayList<>();
        int lv = level;
        int oldCurrentExp = currentExp;
        int lvGap = totalExp;
        while (exp > 0) {
            long duration;
            ValueAnimator anim;
            int curGap = lvGap - oldCurrentExp;
            int newCurrentExp;
            // The gain reaches or passes the end of this level, so the bar fills to the top. An
            // exact fit levels up and ends the loop with exp at 0.
            if (exp >= curGap) {
                newCurrentExp = 0;
                duration = (long) (((float) curGap / lvGap) * DURATION_PROGRESS_MAX);
                anim = ValueAnimator.ofFloat(oldCurrentExp, oldCurrentExp + curGap);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs when the segment finishes, so the level label and totalExp change
                        // only once the bar has visibly filled.
                        level++;
                        currentExp = 0;
                        totalExp = PlayerLevelManager.getInstance().getLevelTotalExp(level);
                        setLevel(level);
                        setExp(currentExp, totalExp);

                    }
                });
                exp -= curGap;
                lv = lv + 1;
                lvGap = PlayerLevelManager.getInstance().getLevelTotalExp(lv);
            } else {
                newCurrentExp = oldCurrentExp + exp;
                duration = (long) (((float) exp / lvGap) * DURATION_PROGRESS_MAX);
                anim =  ValueAnimator.ofFloat(oldCurrentExp, newCurrentExp);
                exp = 0;
            }
            anim.setDuration(duration);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Reads the field totalExp rather than lvGap, so after a level-up the bar uses
                    // the new level's total set by the previous segment's end listener.
                    setExp(value, totalExp);
                }
            });
            list.add(anim);
            // After a level-up the next segment starts from an empty bar.
            oldCurrentExp = newCurrentExp;
        }
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(list);
        set.addListener(listener);
        set.start();
    }

    /**
     * Keeps the integer part for the text and the field, but drives the bar in tenths so animated
     * fractional values move it smoothly. For example, exp 45.7 of 100 shows 45/100 and sets
     * progress 457 of max 1000.
     */
    public void setExp(float exp, int totalExp){
        currentExp = (int) exp;
        this.totalExp = totalExp;
        mTvExp.setText(currentExp + "/" + this.totalExp);
        mProgressBarExp.setMax(totalExp * 10);
        int progress = (int) (exp * 10);
        mProgressBarExp.setProgress(progress);
    }

    public void setLevel(int level){
        PlayerLevelManager manager = PlayerLevelManager.getInstance();
        this.level = level;
        mTvLevel.setText("LV:" + level);
        // The title label follows the level passed in, so it changes as playExpGainAnim levels up.
        String title = manager.getTitleText(getContext(), level);
        mTvTitle.setText(title);
    }

    /**
     * Cancelling the running animator fires its end listener, which snaps the arrow to the earlier
     * target. The start rotation set below then overrides that, so each toggle turns a full 180
     * degrees from a resting angle.
     */
    void toggleArrow(boolean expanded){
        if (arrowAnim != null && arrowAnim.isRunning()){
            arrowAnim.cancel();
            arrowAnim = null;
        }
        if (expanded){
            mIvTitleArrow.setRotation(0f);
            arrowAnim = ObjectAnimator.ofFloat(mIvTitleArrow, "rotation", 0f, 180f);
        } else {
            mIvTitleArrow.setRotation(180f);
            arrowAnim = ObjectAnimator.ofFloat(mIvTitleArrow, "rotation", 180f, 0);
        }
        // Pins the final angle when the animator ends, including when a later toggle cancels it.
        arrowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (expanded){
                    mIvTitleArrow.setRotation(180f);
                } else {
                    mIvTitleArrow.setRotation(0f);
                }
            }
        });
        arrowAnim.start();
    }

    /**
     * Showing always fades in from fully transparent, while hiding fades from the current alpha,
     * so an interrupted fade-in fades out from where it stopped. Cancelling a fade-out fires its
     * listener and sets GONE, but a following show sets VISIBLE again after that.
     */
    void toggleMask(boolean show){
        if (maskAnim != null && maskAnim.isRunning()){
            maskAnim.cancel();
            maskAnim = null;
        }
        if (show){
            mViewMask.setVisibility(VISIBLE);
            mViewMask.setAlpha(0f);
            maskAnim = ObjectAnimator.ofFloat(mViewMask, "alpha", mViewMask.getAlpha(), 1f);
        } else {
            maskAnim = ObjectAnimator.ofFloat(mViewMask, "alpha", mViewMask.getAlpha(), 0f);
            maskAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mViewMask.setVisibility(GONE);
                }
            });
        }
        maskAnim.start();
    }

    void updateToggle(){
        // The list frame appears or disappears at once; only the arrow and the mask animate.
        mFlTitleList.setVisibility(showTitleList ? VISIBLE : GONE);
        toggleArrow(showTitleList);
        toggleMask(showTitleList);
    }
}
