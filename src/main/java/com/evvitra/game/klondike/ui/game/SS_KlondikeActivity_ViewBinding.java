/*
 * Binds the views of SS_KlondikeActivity's layout to the activity's fields, wires click listeners
 * to them, and undoes both on demand. The constructor looks each id up under a root view and
 * stores typed references directly in the target's fields. For 20 clickable views it also installs
 * a debouncing listener that passes the clicked view to target.SS_clickHandler, and keeps each
 * such view in a private field here. A missing required view stops binding with an exception,
 * while a few optional ids may be absent and leave nulls. unbind() may run only once after
 * construction: it nulls every target field and removes the listeners installed here.
 */
package com.evvitra.game.klondike.ui.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dev.svganimation.toolkit.RenderView;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.view.CollectionEventBar;
import com.evvitra.game.klondike.view.CollectionEventBtn;
import com.evvitra.game.klondike.view.MagicWandBtnView;
import com.evvitra.game.klondike.view.SS_ButtonViewGroup;
import com.evvitra.game.klondike.view.SolutionBtnView;

public class SS_KlondikeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The constructor sets it and unbind() clears it, and a null value
     * is how unbind() detects that the bindings were already released.
     */
    private SS_KlondikeActivity target;

    /**
     * These 20 fields keep each clickable view apart from the target's own fields, so unbind() can
     * still reach the view to remove its listener after the target's fields are nulled. The first
     * 18 are non-null after construction. llThemeView and llDailyChallengeView stay null when
     * their ids are not in the layout, and they have no typed field on the target.
     */
    private View ivBackgroundView;
    private View maskClickRectView;
    private View llSettingView;
    private View llNewGameView;
    private View llHintView;
    private View llUndoView;
    private View vgAutoCompleteView;
    private View tvTapToSkipView;
    private View ivSolutionStopView;
    private View ivSolutionPauseView;
    private View ivSolutionPlayView;
    private View ivSolutionFastView;
    private View ivSolutionVeryFastView;
    private View ivSolutionView;
    private View magicWandBtnView;
    private View btnQuitSolutionView;
    private View btnReplaySolutionView;
    private View btnCollectionEventView;
    private View llThemeView;
    private View llDailyChallengeView;

    /**
     * Binds against the window's decor view, so every id is searched across the whole activity
     * window. The content view must already be in place, or the required lookups throw.
     */
    @UiThread
    public SS_KlondikeActivity_ViewBinding(SS_KlondikeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs every lookup under source in a fixed order. A required id that is missing, or found
     * with an incompatible class, throws IllegalStateException and stops binding partway: fields
     * assigned before the failure stay set and later ones stay null.
     */
    @UiThread
    public SS_KlondikeActivity_ViewBinding(final SS_KlondikeActivity target, View source) {
        this.target = target;

        // A reused scratch reference: each clickable view is found once and then serves the typed
        // field, the listener field and setOnClickListener, without a second search.
        View view;
        target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
        // Found first as a plain View and cast afterwards, because the untyped reference is also
        // needed for ivBackgroundView and the listener.
        view = Utils.findRequiredView(source, R.id.ivBackground, "field 'ivBackground'");
        target.ivBackground = Utils.castView(view, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
        ivBackgroundView = view;
        // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still being handled on the main thread, so a fast double tap reaches
        // SS_clickHandler once. The suppression is shared by all these listeners, not kept per
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the view it was attached to. With 20 sources feeding one
                // method, that view is the only thing that tells the clicks apart.
                target.SS_clickHandler(p0);
            }
        });
        // findRequiredViewAsType finds and casts in one step. The quoted text appears only in the
        // exception message, when the id is missing or the class does not match.
        target.mCardParent = Utils.findRequiredViewAsType(source, R.id.card_parent, "field 'mCardParent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.mask_click_rect, "field 'mClickRectMaskView'");
        // Stored as a plain View with no cast, so any view class in the layout is accepted for
        // this id.
        target.mClickRectMaskView = view;
        maskClickRectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        target.mSpiderCardParent = Utils.findRequiredViewAsType(source, R.id.spider_card_parent, "field 'mSpiderCardParent'", FrameLayout.class);
        target.clFace = Utils.findRequiredViewAsType(source, R.id.clFace, "field 'clFace'", ConstraintLayout.class);
        target.mOpBar = Utils.findRequiredViewAsType(source, R.id.opBar, "field 'mOpBar'", LinearLayout.class);
        // Declared as ViewGroup rather than a specific layout class, so the layout may use any
        // ViewGroup subclass here. The same holds for the other ll_ containers.
        view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mLLSetting'");
        target.mLLSetting = Utils.castView(view, R.id.ll_setting, "field 'mLLSetting'", ViewGroup.class);
        llSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_new_game, "field 'mLLPlay'");
        target.mLLPlay = Utils.castView(view, R.id.ll_new_game, "field 'mLLPlay'", ViewGroup.class);
        llNewGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hint, "field 'mLLHint'");
        target.mLLHint = Utils.castView(view, R.id.ll_hint, "field 'mLLHint'", ViewGroup.class);
        llHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_undo, "field 'mLLUndo'");
        target.mLLUndo = Utils.castView(view, R.id.ll_undo, "field 'mLLUndo'", ViewGroup.class);
        llUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        // From here to the banner placeholder, views get only fields and no listener from this
        // class.
        target.mIvSettingRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_setting_red_point, "field 'mIvSettingRedPoint'", ImageView.class);
        // Optional lookup: when the id is absent the field becomes null instead of throwing. Code
        // that uses mIvThemeRedPoint, mIvPlayGlow, mTvTheme, mTvDailyChallenge or the three label
        // fields must therefore allow null.
        target.mIvThemeRedPoint = Utils.findOptionalViewAsType(source, R.id.iv_theme_red_point, "field 'mIvThemeRedPoint'", ImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_new_game, "field 'mIvPlay'", ImageView.class);
        target.mIvPlayGlow = Utils.findOptionalViewAsType(source, R.id.iv_new_game_glow, "field 'mIvPlayGlow'", ImageView.class);
        target.mIvNewGameRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_new_game_red_point, "field 'mIvNewGameRedPoint'", ImageView.class);
        target.mIvHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'mIvHint'", ImageView.class);
        target.mIvUndo = Utils.findRequiredViewAsType(source, R.id.iv_undo, "field 'mIvUndo'", ImageView.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
        target.mTvTheme = Utils.findOptionalViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
        target.mTvDailyChallenge = Utils.findOptionalViewAsType(source, R.id.tv_daily_challenge, "field 'mTvDailyChallenge'", TextView.class);
        target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_new_game, "field 'mTvPlay'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvUndo = Utils.findRequiredViewAsType(source, R.id.tv_undo, "field 'mTvUndo'", TextView.class);
        // The score, time and move captions are optional, but the value views bound after them are
        // required, so the layout must still contain tv_score, tv_time and tv_move.
        target.mTvScoreLabel = Utils.findOptionalViewAsType(source, R.id.tv_score_label, "field 'mTvScoreLabel'", TextView.class);
        target.mTvTimeLabel = Utils.findOptionalViewAsType(source, R.id.tv_time_label, "field 'mTvTimeLabel'", TextView.class);
        target.mTvMoveLabel = Utils.findOptionalViewAsType(source, R.id.tv_move_label, "field 'mTvMoveLabel'", TextView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvMove = Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'mTvMove'", TextView.class);
        target.mHintTextView = Utils.findRequiredViewAsType(source, R.id.hint_label, "field 'mHintTextView'", TextView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainer'", ViewGroup.class);
        target.mBannerPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_banner_bg, "field 'mBannerPlaceholder'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.vgAutoComplete, "field 'mVgAutoComplete'");
        target.mVgAutoComplete = Utils.castView(view, R.id.vgAutoComplete, "field 'mVgAutoComplete'", ViewGroup.class);
        vgAutoCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        // This text view gets a click listener, unlike the other text views bound here.
        view = Utils.findRequiredView(source, R.id.tv_tap_to_skip, "field 'mTvTapToSkip'");
        target.mTvTapToSkip = Utils.castView(view, R.id.tv_tap_to_skip, "field 'mTvTapToSkip'", TextView.class);
        tvTapToSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tvMode, "field 'tvMode'", TextView.class);
        target.viewModeBack = Utils.findRequiredView(source, R.id.vModeBack, "field 'viewModeBack'");
        // Cast to RenderView from the SVG animation toolkit; a view of another class under this id
        // makes binding throw.
        target.renderView = Utils.findRequiredViewAsType(source, R.id.renderView, "field 'renderView'", RenderView.class);
        target.mTvAutoComplete = Utils.findRequiredViewAsType(source, R.id.tv_auto_complete, "field 'mTvAutoComplete'", TextView.class);
        // A ConstraintLayout Group, which sets visibility for the views it references together.
        // Here it is only stored, with no listener.
        target.mGroupSolutionBtn = Utils.findRequiredViewAsType(source, R.id.group_solution_btn, "field 'mGroupSolutionBtn'", Group.class);
        // Each of the five playback controls that follow gets a typed field, a listener field and
        // the shared handler. unbind() removes their listeners in this same order.
        view = Utils.findRequiredView(source, R.id.iv_solution_stop, "field 'mIvSolutionStop'");
        target.mIvSolutionStop = Utils.castView(view, R.id.iv_solution_stop, "field 'mIvSolutionStop'", ImageView.class);
        ivSolutionStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_solution_pause, "field 'mIvSolutionPause'");
        target.mIvSolutionPause = Utils.castView(view, R.id.iv_solution_pause, "field 'mIvSolutionPause'", ImageView.class);
        ivSolutionPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_solution_play, "field 'mIvSolutionPlay'");
        target.mIvSolutionPlay = Utils.castView(view, R.id.iv_solution_play, "field 'mIvSolutionPlay'", ImageView.class);
        ivSolutionPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_solution_fast, "field 'mIvSolutionFast'");
        target.mIvSolutionFast = Utils.castView(view, R.id.iv_solution_fast, "field 'mIvSolutionFast'", ImageView.class);
        ivSolutionFastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_solution_very_fast, "field 'mIvSolutionVeryFast'");
        target.mIvSolutionVeryFast = Utils.castView(view, R.id.iv_solution_very_fast, "field 'mIvSolutionVeryFast'", ImageView.class);
        ivSolutionVeryFastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        target.mTvSolutionStatus = Utils.findRequiredViewAsType(source, R.id.tv_solution_status, "field 'mTvSolutionStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_solution, "field 'mIvSolution'");
        // Cast to the custom SolutionBtnView; if the layout declares iv_solution with another
        // class, castView throws and binding stops here.
        target.mIvSolution = Utils.castView(view, R.id.iv_solution, "field 'mIvSolution'", SolutionBtnView.class);
        ivSolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.magic_wand_btn_view, "field 'mMagicWandBtnView'");
        target.mMagicWandBtnView = Utils.castView(view, R.id.magic_wand_btn_view, "field 'mMagicWandBtnView'", MagicWandBtnView.class);
        magicWandBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        target.mFlSolutionPopup = Utils.findRequiredViewAsType(source, R.id.fl_solution_popup, "field 'mFlSolutionPopup'", FrameLayout.class);
        target.mTvSolutionPopup = Utils.findRequiredViewAsType(source, R.id.tv_solution_popup, "field 'mTvSolutionPopup'", TextView.class);
        target.mFlMagicWandPopup = Utils.findRequiredViewAsType(source, R.id.fl_magic_wand_popup, "field 'mFlMagicWandPopup'", FrameLayout.class);
        target.mTvMagicWandPopup = Utils.findRequiredViewAsType(source, R.id.tv_magic_wand_popup, "field 'mTvMagicWandPopup'", TextView.class);
        // For the SS_ButtonViewGroup buttons, the container gets the listener, while the text view
        // is bound separately with none.
        view = Utils.findRequiredView(source, R.id.btn_quit_solution, "field 'mBtnQuitSolution'");
        target.mBtnQuitSolution = Utils.castView(view, R.id.btn_quit_solution, "field 'mBtnQuitSolution'", SS_ButtonViewGroup.class);
        btnQuitSolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        target.mTvQuitSolution = Utils.findRequiredViewAsType(source, R.id.tv_quit_solution, "field 'mTvQuitSolution'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_replay_solution, "field 'mBtnReplaySolution'");
        target.mBtnReplaySolution = Utils.castView(view, R.id.btn_replay_solution, "field 'mBtnReplaySolution'", SS_ButtonViewGroup.class);
        btnReplaySolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        target.mTvReplaySolution = Utils.findRequiredViewAsType(source, R.id.tv_replay_solution, "field 'mTvReplaySolution'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_collection_event, "field 'mCollectionEventBtn'");
        target.mCollectionEventBtn = Utils.castView(view, R.id.btn_collection_event, "field 'mCollectionEventBtn'", CollectionEventBtn.class);
        btnCollectionEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandler(p0);
            }
        });
        target.mCollectionEventBar = Utils.findRequiredViewAsType(source, R.id.collection_event_bar, "field 'mCollectionEventBar'", CollectionEventBar.class);
        // The last required lookup; after it, an absent id no longer throws.
        target.mTvStockRemain = Utils.findRequiredViewAsType(source, R.id.tv_stock_remain, "field 'mTvStockRemain'", TextView.class);
        // Looked up with plain findViewById, so a null result is allowed. No target field is set
        // and only the listener is attached, so a layout without ll_theme simply has no theme
        // click.
        view = source.findViewById(R.id.ll_theme);
        if (view != null) {
            llThemeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.SS_clickHandler(p0);
                }
            });
        }
        // Same optional pattern as ll_theme. llDailyChallengeView stays null when the id is
        // absent, and unbind() checks for that.
        view = source.findViewById(R.id.ll_daily_challenge);
        if (view != null) {
            llDailyChallengeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.SS_clickHandler(p0);
                }
            });
        }
        // Collects the bottom-bar containers in a fixed order and drops nulls, so indexes shift
        // when an optional entry is missing. Setting, new game, hint and undo were already
        // required above, so the array holds 4 to 6 entries. With both optional ids present it is
        // [setting, theme, daily challenge, new game, hint, undo]; without ll_theme, new game
        // moves from index 3 to 2.
        target.mBottomViews = Utils.arrayFilteringNull(
                source.findViewById(R.id.ll_setting),
                source.findViewById(R.id.ll_theme),
                source.findViewById(R.id.ll_daily_challenge),
                source.findViewById(R.id.ll_new_game),
                source.findViewById(R.id.ll_hint),
                source.findViewById(R.id.ll_undo)
        );
    }

    /**
     * Releases the bindings, and a subclass override must call this version. A second call finds
     * target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local, so the field can be cleared first while the fields below are still
        // nulled through the local.
        SS_KlondikeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first marks the binding as released, so any later unbind() call
        // throws instead of repeating the work.
        this.target = null;
        // Every field the constructor assigned is nulled, including optional ones that may already
        // be null, so the activity drops its references to the bound views.
        target.flContent = null;
        target.ivBackground = null;
        target.mCardParent = null;
        target.mClickRectMaskView = null;
        target.mSpiderCardParent = null;
        target.clFace = null;
        target.mOpBar = null;
        target.mLLSetting = null;
        target.mLLPlay = null;
        target.mLLHint = null;
        target.mLLUndo = null;
        target.mIvSettingRedPoint = null;
        target.mIvThemeRedPoint = null;
        target.mIvPlay = null;
        target.mIvPlayGlow = null;
        target.mIvNewGameRedPoint = null;
        target.mIvHint = null;
        target.mIvUndo = null;
        target.mTvSetting = null;
        target.mTvTheme = null;
        target.mTvDailyChallenge = null;
        target.mTvPlay = null;
        target.mTvHint = null;
        target.mTvUndo = null;
        target.mTvScoreLabel = null;
        target.mTvTimeLabel = null;
        target.mTvMoveLabel = null;
        target.mTvScore = null;
        target.mTvTime = null;
        target.mTvMove = null;
        target.mHintTextView = null;
        target.mAdContainer = null;
        target.mBannerPlaceholder = null;
        target.mVgAutoComplete = null;
        target.mTvTapToSkip = null;
        target.tvMode = null;
        target.viewModeBack = null;
        target.renderView = null;
        target.mTvAutoComplete = null;
        target.mGroupSolutionBtn = null;
        target.mIvSolutionStop = null;
        target.mIvSolutionPause = null;
        target.mIvSolutionPlay = null;
        target.mIvSolutionFast = null;
        target.mIvSolutionVeryFast = null;
        target.mTvSolutionStatus = null;
        target.mIvSolution = null;
        target.mMagicWandBtnView = null;
        target.mFlSolutionPopup = null;
        target.mTvSolutionPopup = null;
        target.mFlMagicWandPopup = null;
        target.mTvMagicWandPopup = null;
        target.mBtnQuitSolution = null;
        target.mTvQuitSolution = null;
        target.mBtnReplaySolution = null;
        target.mTvReplaySolution = null;
        target.mCollectionEventBtn = null;
        target.mCollectionEventBar = null;
        target.mTvStockRemain = null;
        target.mBottomViews = null;

        // Each listener is an anonymous class that holds the activity. Removing it keeps a view
        // that outlives the activity from keeping the activity reachable. These 18 fields are set
        // by any completed constructor, so they are used without null checks.
        ivBackgroundView.setOnClickListener(null);
        ivBackgroundView = null;
        maskClickRectView.setOnClickListener(null);
        maskClickRectView = null;
        llSettingView.setOnClickListener(null);
        llSettingView = null;
        llNewGameView.setOnClickListener(null);
        llNewGameView = null;
        llHintView.setOnClickListener(null);
        llHintView = null;
        llUndoView.setOnClickListener(null);
        llUndoView = null;
        vgAutoCompleteView.setOnClickListener(null);
        vgAutoCompleteView = null;
        tvTapToSkipView.setOnClickListener(null);
        tvTapToSkipView = null;
        ivSolutionStopView.setOnClickListener(null);
        ivSolutionStopView = null;
        ivSolutionPauseView.setOnClickListener(null);
        ivSolutionPauseView = null;
        ivSolutionPlayView.setOnClickListener(null);
        ivSolutionPlayView = null;
        ivSolutionFastView.setOnClickListener(null);
        ivSolutionFastView = null;
        ivSolutionVeryFastView.setOnClickListener(null);
        ivSolutionVeryFastView = null;
        ivSolutionView.setOnClickListener(null);
        ivSolutionView = null;
        magicWandBtnView.setOnClickListener(null);
        magicWandBtnView = null;
        btnQuitSolutionView.setOnClickListener(null);
        btnQuitSolutionView = null;
        btnReplaySolutionView.setOnClickListener(null);
        btnReplaySolutionView = null;
        btnCollectionEventView.setOnClickListener(null);
        btnCollectionEventView = null;
        // The two optional clickable views need null checks because the constructor assigns them
        // only when findViewById found the id.
        if (llThemeView != null) {
            llThemeView.setOnClickListener(null);
            llThemeView = null;
        }
        if (llDailyChallengeView != null) {
            llDailyChallengeView.setOnClickListener(null);
            llDailyChallengeView = null;
        }
    }
}
