/*
 * Connects the settings dialog's Java fields and click handling to the views in its layout. One
 * constructor looks up every view once from a root view and stores it on the dialog, then routes
 * taps on the tappable rows, the done button, the close area, the outer container and the dialog
 * body to one shared `clickHandler`. The base binding class does the same for the fields it owns.
 * `unbind` must be called once, after the constructor, to null the dialog's fields and detach
 * every click listener before the base class tears down its own bindings.
 */
package com.evvitra.game.klondike.ui.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

/**
 * Keeps the dialog and the views that received click listeners, so `unbind` can detach exactly
 * those listeners and nothing else.
 */
public class SS_SettingDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    /**
     * Set by the constructor and set to null by `unbind`; a null value means the bindings have
     * already been cleared.
     */
    private SS_SettingDialog target;

    /**
     * Each of these fields stays null when its view is missing from the layout, and non-null only
     * when a listener was attached to it.
     */
    private View doneView;
    private View flContainerView;
    private View dialogView;
    private View flLanguageView;
    private View flSpiderSolitaireView;
    private View flStatisticsView;
    private View flHelpView;
    private View flHonorRoomView;
    private View flPrivacyPolicyView;
    private View flScoringModeView;
    private View flRateUsView;
    private View flFeedbackView;
    private View vgCloseView;
    private View flCardFaceView;
    private View flCardBackView;
    private View flBackgroundView;

    /**
     * Uses the window's decor view as the search root, so the dialog's content view must already
     * be set when this runs. Otherwise the required lookups below find nothing and throw.
     */
    @UiThread
    public SS_SettingDialog_ViewBinding(SS_SettingDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view under `source` can serve as the root; each lookup searches that subtree by resource
     * id.
     */
    @UiThread
    public SS_SettingDialog_ViewBinding(final SS_SettingDialog target, View source) {
        // Runs first so the base class binds its own fields before this class overwrites or adds
        // to them.
        super(target, source);

        // Keeps the dialog so `unbind` can later null its fields and can tell whether it has
        // already run.
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is missing or
        // the view has the wrong type. So the layout must contain all ten toggles and the text and
        // image views that follow.
        target.switchCard = Utils.findRequiredViewAsType(source, R.id.switchCard, "field 'switchCard'", ToggleButton.class);
        target.switchSound = Utils.findRequiredViewAsType(source, R.id.switchSound, "field 'switchSound'", ToggleButton.class);
        target.switchTimeMove = Utils.findRequiredViewAsType(source, R.id.switchTimeMove, "field 'switchTimeMove'", ToggleButton.class);
        target.switchLockOrientation = Utils.findRequiredViewAsType(source, R.id.switchLockOrientation, "field 'switchLockOrientation'", ToggleButton.class);
        target.switchTapMove = Utils.findRequiredViewAsType(source, R.id.switchTapMove, "field 'switchTapMove'", ToggleButton.class);
        target.switchAutoHint = Utils.findRequiredViewAsType(source, R.id.switchAutoHint, "field 'switchAutoHint'", ToggleButton.class);
        target.switchLeftHand = Utils.findRequiredViewAsType(source, R.id.switchLeftHand, "field 'switchLeftHand'", ToggleButton.class);
        target.switchVictoryAnim = Utils.findRequiredViewAsType(source, R.id.switchVictoryAnim, "field 'switchVictoryAnim'", ToggleButton.class);
        target.switchScoreAnim = Utils.findRequiredViewAsType(source, R.id.switchScoreAnim, "field 'switchScoreAnim'", ToggleButton.class);
        target.switchQuickPlay = Utils.findRequiredViewAsType(source, R.id.switchQuickPlay, "field 'switchQuickPlay'", ToggleButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDraw3Mode = Utils.findRequiredViewAsType(source, R.id.tv_draw3_mode, "field 'mTvDraw3Mode'", TextView.class);
        target.mTvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'mTvSound'", TextView.class);
        target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
        target.mTvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'mTvOrientation'", TextView.class);
        target.mTvTapMove = Utils.findRequiredViewAsType(source, R.id.tv_tapmove, "field 'mTvTapMove'", TextView.class);
        target.mTvHints = Utils.findRequiredViewAsType(source, R.id.tv_hints, "field 'mTvHints'", TextView.class);
        target.mTvLeftHandMode = Utils.findRequiredViewAsType(source, R.id.tv_left_hand_mode, "field 'mTvLeftHandMode'", TextView.class);
        target.mTvCongratulationsAnimation = Utils.findRequiredViewAsType(source, R.id.tv_congratulations_animation, "field 'mTvCongratulationsAnimation'", TextView.class);
        target.mTvScoreAnim = Utils.findRequiredViewAsType(source, R.id.tv_score_anim, "field 'mTvScoreAnim'", TextView.class);
        target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
        target.mIvLanguageRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_language_red_point, "field 'mIvLanguageRedPoint'", ImageView.class);
        target.mIvLanguage = Utils.findRequiredViewAsType(source, R.id.iv_language, "field 'mIvLanguage'", ImageView.class);
        target.mTvSpiderSolitaire = Utils.findRequiredViewAsType(source, R.id.tv_spider_solitaire, "field 'mTvSpiderSolitaire'", TextView.class);
        target.mTvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'mTvStatistics'", TextView.class);
        target.mTvHelpRules = Utils.findRequiredViewAsType(source, R.id.tv_help_rules, "field 'mTvHelpRules'", TextView.class);
        target.mTvHonorRoom = Utils.findRequiredViewAsType(source, R.id.tv_honor_room, "field 'mTvHonorRoom'", TextView.class);
        target.mTvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy'", TextView.class);
        target.mTvScoringModeLabel = Utils.findRequiredViewAsType(source, R.id.tv_scoring_mode_label, "field 'mTvScoringModeLabel'", TextView.class);
        target.mTvScoringMode = Utils.findRequiredViewAsType(source, R.id.tv_scoring_mode, "field 'mTvScoringMode'", TextView.class);
        target.mTvQuickPlay = Utils.findRequiredViewAsType(source, R.id.tv_quick_play, "field 'mTvQuickPlay'", TextView.class);
        target.mTvRateUs = Utils.findRequiredViewAsType(source, R.id.tv_rate_us, "field 'mTvRateUs'", TextView.class);
        target.mTvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedBack'", TextView.class);
        // These lookups are optional and leave the field null when the id is absent, so code in
        // the dialog that uses them must check for null. Several layout variants can share this
        // binding this way.
        target.mFlTitle = Utils.findOptionalViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
        target.mScrollView = Utils.findOptionalViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mTvGameSettings = Utils.findOptionalViewAsType(source, R.id.tv_game_settings, "field 'mTvGameSettings'", TextView.class);
        target.mTvPreferences = Utils.findOptionalViewAsType(source, R.id.tv_preferences, "field 'mTvPreferences'", TextView.class);
        target.mTvOthers = Utils.findOptionalViewAsType(source, R.id.tv_others, "field 'mTvOthers'", TextView.class);
        // The done button is both bound to a field and made clickable, so it is found once and the
        // same view is reused for both steps.
        View view = source.findViewById(R.id.tv_done);
        // A null view gives a null field here instead of an exception, which makes the done button
        // optional like the fields above.
        target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", TextView.class);
        // The listener and the `doneView` record are only set up when the view exists, so `unbind`
        // only clears listeners that were really attached.
        if (view != null) {
            doneView = view;
            // A debouncing listener filters rapid repeated taps before they reach the dialog, so
            // one quick double tap does not run the same action twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every clickable view in this class forwards to this one handler. The dialog
                    // must tell the views apart by `v.getId()`.
                    target.clickHandler(v);
                }
            });
        }
        // These fields and the three image views below are optional, so a layout without them
        // binds without error.
        target.mTvCardFace = Utils.findOptionalViewAsType(source, R.id.tv_card_face, "field 'mTvCardFace'", TextView.class);
        target.mTvCardBack = Utils.findOptionalViewAsType(source, R.id.tv_card_back, "field 'mTvCardBack'", TextView.class);
        target.mTvBackground = Utils.findOptionalViewAsType(source, R.id.tv_background, "field 'mTvBackground'", TextView.class);
        target.mIvCardFaceJ = Utils.findOptionalViewAsType(source, R.id.iv_card_face_j, "field 'mIvCardFaceJ'", ImageView.class);
        target.mIvCardFaceQ = Utils.findOptionalViewAsType(source, R.id.iv_card_face_q, "field 'mIvCardFaceQ'", ImageView.class);
        target.mIvCardFaceK = Utils.findOptionalViewAsType(source, R.id.iv_card_face_k, "field 'mIvCardFaceK'", ImageView.class);
        target.mIvCardFaceA = Utils.findOptionalViewAsType(source, R.id.iv_card_face_a, "field 'mIvCardFaceA'", ImageView.class);
        target.mIvCardBack = Utils.findOptionalViewAsType(source, R.id.iv_card_back, "field 'mIvCardBack'", ImageView.class);
        target.mIvBackground = Utils.findOptionalViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
        // The local `view` is reused for each clickable id. Every block stores the view in its own
        // field before adding the listener, so reusing the local variable loses nothing.
        view = source.findViewById(R.id.flContainer);
        if (view != null) {
            flContainerView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        // The dialog body gets a listener as well as the outer container, so the handler sees two
        // different ids. It can then tell a tap inside the dialog from a tap on the area around
        // it.
        view = source.findViewById(R.id.dialog);
        if (view != null) {
            dialogView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flLanguage);
        if (view != null) {
            flLanguageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flSpiderSolitaire);
        if (view != null) {
            flSpiderSolitaireView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flStatistics);
        if (view != null) {
            flStatisticsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flHelp);
        if (view != null) {
            flHelpView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flHonorRoom);
        if (view != null) {
            flHonorRoomView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flPrivacyPolicy);
        if (view != null) {
            flPrivacyPolicyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flScoringMode);
        if (view != null) {
            flScoringModeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flRateUs);
        if (view != null) {
            flRateUsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flFeedback);
        if (view != null) {
            flFeedbackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        // The close area is optional like the other clickable views. A layout without `vgClose`
        // just has no close target here.
        view = source.findViewById(R.id.vgClose);
        if (view != null) {
            vgCloseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flCardFace);
        if (view != null) {
            flCardFaceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        view = source.findViewById(R.id.flCardBack);
        if (view != null) {
            flCardBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
        // This is the last clickable view, and the constructor does nothing more after it. Any new
        // clickable id needs its own field, its own block here and its own matching block in
        // `unbind`.
        view = source.findViewById(R.id.flBackground);
        if (view != null) {
            flBackgroundView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickHandler(v);
                }
            });
        }
    }

    /**
     * Tears down in reverse order: this class's references first, then the base class through
     * `super.unbind()`.
     */
    @Override
    public void unbind() {
        SS_SettingDialog target = this.target;
        // A second call finds `target` already null and throws, so callers must unbind exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before any other work, so a call made from inside the teardown
        // still sees the bindings as already cleared.
        this.target = null;

        // Nulling every bound field, optional ones included, stops the dialog from holding views
        // after teardown. Any use of these fields after this point will see null.
        target.switchCard = null;
        target.switchSound = null;
        target.switchTimeMove = null;
        target.switchLockOrientation = null;
        target.switchTapMove = null;
        target.switchAutoHint = null;
        target.switchLeftHand = null;
        target.switchVictoryAnim = null;
        target.switchScoreAnim = null;
        target.switchQuickPlay = null;
        target.mTvTitle = null;
        target.mTvDraw3Mode = null;
        target.mTvSound = null;
        target.mTvTimes = null;
        target.mTvOrientation = null;
        target.mTvTapMove = null;
        target.mTvHints = null;
        target.mTvLeftHandMode = null;
        target.mTvCongratulationsAnimation = null;
        target.mTvScoreAnim = null;
        target.mTvLanguage = null;
        target.mIvLanguageRedPoint = null;
        target.mIvLanguage = null;
        target.mTvSpiderSolitaire = null;
        target.mTvStatistics = null;
        target.mTvHelpRules = null;
        target.mTvHonorRoom = null;
        target.mTvPrivacyPolicy = null;
        target.mTvScoringModeLabel = null;
        target.mTvScoringMode = null;
        target.mTvQuickPlay = null;
        target.mTvRateUs = null;
        target.mTvFeedBack = null;
        target.mFlTitle = null;
        target.mScrollView = null;
        target.mTvGameSettings = null;
        target.mTvPreferences = null;
        target.mTvOthers = null;
        target.mTvDone = null;
        target.mTvCardFace = null;
        target.mTvCardBack = null;
        target.mTvBackground = null;
        target.mIvCardFaceJ = null;
        target.mIvCardFaceQ = null;
        target.mIvCardFaceK = null;
        target.mIvCardFaceA = null;
        target.mIvCardBack = null;
        target.mIvBackground = null;

        // The listener is removed before the reference is dropped, so the view stops calling back
        // into the dialog even if the view itself outlives it.
        if (doneView != null) {
            doneView.setOnClickListener(null);
            doneView = null;
        }
        if (flContainerView != null) {
            flContainerView.setOnClickListener(null);
            flContainerView = null;
        }
        if (dialogView != null) {
            dialogView.setOnClickListener(null);
            dialogView = null;
        }
        if (flLanguageView != null) {
            flLanguageView.setOnClickListener(null);
            flLanguageView = null;
        }
        if (flSpiderSolitaireView != null) {
            flSpiderSolitaireView.setOnClickListener(null);
            flSpiderSolitaireView = null;
        }
        if (flStatisticsView != null) {
            flStatisticsView.setOnClickListener(null);
            flStatisticsView = null;
        }
        if (flHelpView != null) {
            flHelpView.setOnClickListener(null);
            flHelpView = null;
        }
        if (flHonorRoomView != null) {
            flHonorRoomView.setOnClickListener(null);
            flHonorRoomView = null;
        }
        if (flPrivacyPolicyView != null) {
            flPrivacyPolicyView.setOnClickListener(null);
            flPrivacyPolicyView = null;
        }
        if (flScoringModeView != null) {
            flScoringModeView.setOnClickListener(null);
            flScoringModeView = null;
        }
        if (flRateUsView != null) {
            flRateUsView.setOnClickListener(null);
            flRateUsView = null;
        }
        if (flFeedbackView != null) {
            flFeedbackView.setOnClickListener(null);
            flFeedbackView = null;
        }
        if (vgCloseView != null) {
            vgCloseView.setOnClickListener(null);
            vgCloseView = null;
        }
        if (flCardFaceView != null) {
            flCardFaceView.setOnClickListener(null);
            flCardFaceView = null;
        }
        if (flCardBackView != null) {
            flCardBackView.setOnClickListener(null);
            flCardBackView = null;
        }
        if (flBackgroundView != null) {
            flBackgroundView.setOnClickListener(null);
            flBackgroundView = null;
        }

        // Called last so the base class clears its bindings only after this class has finished
        // with its own.
        super.unbind();
    }
}
