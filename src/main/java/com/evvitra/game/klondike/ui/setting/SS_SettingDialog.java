/*
 * A settings screen, run as an activity, that mirrors game options from a shared view model into
 * toggle switches and writes every toggle change back into that model. It also shows the current
 * language flag, scoring mode and, under the new UI, live previews of the chosen card face, card
 * back and background. Row taps open other dialogs or the privacy page. Three things are paired
 * across the lifecycle: the language event subscription between onStart and onStop, the image
 * change listeners between onCreate and onDestroy, and a saved flag that skips the enter animation
 * after recreation.
 */
package com.evvitra.game.klondike.ui.setting;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.daily.challenge.HonorRoomDialog;
import com.evvitra.game.klondike.event.SS_LanguageUpdateEvent;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.ImageResourceManagerProvider;
import com.evvitra.game.klondike.image.cache.SS_CardFaceCache;
import com.evvitra.game.klondike.image.glide.GlideApp;
import com.evvitra.game.klondike.spider.ui.SpiderSettingDialog;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.dialog.ScoringModeDialog;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.ui.rt.SS_InviteFeedbackDialog;
import com.evvitra.game.klondike.ui.rt.SS_RtDialog;
import com.evvitra.game.klondike.ui.rt.SS_RtDialog_UI2;
import com.evvitra.game.klondike.ui.rule.SS_RuleDialog;
import com.evvitra.game.klondike.ui.rule.UI2_RuleDialog;
import com.evvitra.game.klondike.ui.theme.UI2_ThemeDialog;
import com.evvitra.game.klondike.ui.theme.view.model.SS_ThemeViewModel;
import com.evvitra.game.klondike.util.SS_LocalizationUtil;
import com.evvitra.game.klondike.util.SS_OrientationUtil;
import com.evvitra.game.klondike.util.SS_ToastUtil;

import de.greenrobot.event.EventBus;

public class SS_SettingDialog extends SS_BaseDialog {

    /**
     * Bundle key for the flag that onSaveInstanceState always writes as true, so any instance
     * restored from saved state sees isRecreate set.
     */
    private static final String KEY_RECREATE = "recreate";
    private static final String URL_PRIVACY_POLICY = "http://203.0.113.10/support/klondike/policy.html";

    @BindView(R.id.tv_draw3_mode)
    TextView mTvDraw3Mode;
    @BindView(R.id.switchCard)
    ToggleButton switchCard;
    @BindView(R.id.tv_sound)
    TextView mTvSound;
    @BindView(R.id.switchSound)
    ToggleButton switchSound;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.switchTimeMove)
    ToggleButton switchTimeMove;
    @BindView(R.id.tv_orientation)
    TextView mTvOrientation;
    @BindView(R.id.switchLockOrientation)
    ToggleButton switchLockOrientation;
    @BindView(R.id.tv_tapmove)
    TextView mTvTapMove;
    @BindView(R.id.switchTapMove)
    ToggleButton switchTapMove;
    @BindView(R.id.tv_hints)
    TextView mTvHints;
    @BindView(R.id.tv_language)
    TextView mTvLanguage;
    @BindView(R.id.switchAutoHint)
    ToggleButton switchAutoHint;
    @BindView(R.id.tv_left_hand_mode)
    TextView mTvLeftHandMode;
    @BindView(R.id.switchLeftHand)
    ToggleButton switchLeftHand;
    @BindView(R.id.tv_congratulations_animation)
    TextView mTvCongratulationsAnimation;
    @BindView(R.id.switchVictoryAnim)
    ToggleButton switchVictoryAnim;
    @BindView(R.id.switchQuickPlay)
    ToggleButton switchQuickPlay;
    @BindView(R.id.tv_quick_play)
    TextView mTvQuickPlay;
    @BindView(R.id.tv_score_anim)
    TextView mTvScoreAnim;
    @BindView(R.id.switchScoreAnim)
    ToggleButton switchScoreAnim;
    @BindView(R.id.tv_spider_solitaire)
    TextView mTvSpiderSolitaire;
    @BindView(R.id.tv_statistics)
    TextView mTvStatistics;
    @BindView(R.id.tv_help_rules)
    TextView mTvHelpRules;
    @BindView(R.id.tv_honor_room)
    TextView mTvHonorRoom;
    @BindView(R.id.tv_scoring_mode)
    TextView mTvScoringMode;
    @BindView(R.id.tv_scoring_mode_label)
    TextView mTvScoringModeLabel;
    @BindView(R.id.tv_privacy_policy)
    TextView mTvPrivacyPolicy;
    @BindView(R.id.tv_rate_us)
    TextView mTvRateUs;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_game_settings)
    @Nullable TextView mTvGameSettings;
    @BindView(R.id.tv_preferences)
    @Nullable TextView mTvPreferences;
    @BindView(R.id.tv_others)
    @Nullable TextView mTvOthers;
    @BindView(R.id.scroll_view)
    @Nullable ScrollView mScrollView;
    @BindView(R.id.fl_title)
    @Nullable FrameLayout mFlTitle;
    @BindView(R.id.tv_card_back)
    @Nullable TextView mTvCardBack;
    @BindView(R.id.tv_background)
    @Nullable TextView mTvBackground;
    @BindView(R.id.tv_card_face)
    @Nullable TextView mTvCardFace;
    @BindView(R.id.tv_done)
    @Nullable TextView mTvDone;
    @BindView(R.id.iv_card_back)
    @Nullable ImageView mIvCardBack;
    @BindView(R.id.iv_background)
    @Nullable ImageView mIvBackground;
    @BindView(R.id.iv_card_face_a)
    @Nullable ImageView mIvCardFaceA;
    @BindView(R.id.iv_card_face_k)
    @Nullable ImageView mIvCardFaceK;
    @BindView(R.id.iv_card_face_q)
    @Nullable ImageView mIvCardFaceQ;
    @BindView(R.id.iv_card_face_j)
    @Nullable ImageView mIvCardFaceJ;

    @BindView(R.id.iv_language)
    ImageView mIvLanguage;
    @BindView(R.id.iv_language_red_point)
    ImageView mIvLanguageRedPoint;

    /**
     * False on a first launch; true only when onCreate gets a saved bundle holding KEY_RECREATE,
     * which SS_getEnterAnimator uses to return no animator.
     */
    private boolean isRecreate;

    /**
     * Obtained in onCreate through ViewModelProviders, so it is null before onCreate and the
     * handlers below must not run earlier.
     */
    private SS_SettingViewModel viewModel;
    /**
     * The three listeners are kept as final fields so onDestroy can remove the very same instances
     * it added in onCreate; a new lambda at removal time would be a different object and would not
     * match.
     */
    private final SS_ImageResourceManager.SS_OnImageChangeListener<SS_ImageResourceManager.SS_CardFace> cardFaceChangeListener = cardFace -> updatePreviewCardFace(cardFace);
    private final SS_ImageResourceManager.SS_OnImageChangeListener<SS_ImageResourceManager.SS_CardBack> cardBackChangeListener = cardBack -> updatePreviewCardBack(cardBack);
    private final SS_ImageResourceManager.SS_OnImageChangeListener<SS_ImageResourceManager.SS_Background> backgroundChangeListener = background -> updatePreviewBackground(background);

    /**
     * Opens the privacy page in whatever app handles ACTION_VIEW for the URI, and does nothing
     * when queryIntentActivities finds no handler, which keeps startActivity from throwing
     * ActivityNotFoundException.
     */
    private void SS_goToPrivacyPolicy() {
        Uri uri = Uri.parse(URL_PRIVACY_POLICY);

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(goToMarket, 0);
        if (resolveInfos.isEmpty()) {
            return;
        }
        startActivity(goToMarket);
    }

    /**
     * Reads the language red point state before dismissing it, so the visibility set for this
     * opening reflects the state from before the dismiss call.
     */
    private void SS_initView() {
        if (SS_RedPointHelper.getInstance().SS_shouldShowLanguageRedPoint(this)) {
            mIvLanguageRedPoint.setVisibility(View.VISIBLE);
        } else {
            mIvLanguageRedPoint.setVisibility(View.GONE);
        }
        SS_RedPointHelper.getInstance().SS_dismissLanguageRedPoint(this);
    }

    /**
     * Re-applies every label from string resources after a locale change, because views that
     * already show text keep their old strings until they are set again.
     */
    private void SS_updateLanguageUI() {
        mTvTitle.setText(R.string.setting);
        mTvDraw3Mode.setText(R.string.setting_draw3_mode);
        mTvSound.setText(R.string.setting_sound);
        mTvTimes.setText(R.string.setting_times);
        mTvOrientation.setText(R.string.setting_orientation);
        mTvTapMove.setText(R.string.setting_tapmove);
        mTvHints.setText(R.string.setting_hints);
        mTvLeftHandMode.setText(R.string.left_hand_mode);
        mTvCongratulationsAnimation.setText(R.string.congratulationsAnimation);
        mTvScoreAnim.setText(R.string.setting_score_anim);
        mTvLanguage.setText(R.string.setting_language);

        mTvSpiderSolitaire.setText(R.string.spider_solitaire);
        mTvStatistics.setText(R.string.statistics);
        mTvHelpRules.setText(R.string.help_rules);
        mTvHonorRoom.setText(R.string.honor_room);
        mTvPrivacyPolicy.setText(R.string.setting_privacy_policy);
        mTvScoringModeLabel.setText(R.string.setting_scoring_mode);

        // The scoring mode is read from the settings singleton rather than the view model; 0 maps
        // to standard, 1 to Vegas and 2 to cumulative Vegas, and any other value leaves the label
        // text unchanged.
        int scoringMode = SS_KlondikeSettings.SS_getInstance(this).getScoringMode();
        if (scoringMode == 0) {
            mTvScoringMode.setText(R.string.scoring_mode_standard);
        } else if (scoringMode == 1) {
            mTvScoringMode.setText(R.string.scoring_mode_vegas);
        } else if (scoringMode == 2) {
            mTvScoringMode.setText(R.string.scoring_mode_vegas_cumulative);
        }

        mTvQuickPlay.setText(R.string.setting_quick_play);
        mTvRateUs.setText(R.string.setting_rate_us);
        mTvFeedBack.setText(R.string.setting_feedback);

        // These views are declared @Nullable and may be missing from the inflated layout, so each
        // one is checked before use.
        if (mTvGameSettings != null) mTvGameSettings.setText(R.string.game_settings);
        if (mTvPreferences != null) mTvPreferences.setText(R.string.preferences);
        if (mTvOthers != null) mTvOthers.setText(R.string.others);

        if (mTvDone != null) mTvDone.setText(R.string.done);
        if (mTvCardFace != null) mTvCardFace.setText(R.string.dialog_theme_card);
        if (mTvCardBack != null) mTvCardBack.setText(R.string.dialog_theme_cardback);
        if (mTvBackground != null) mTvBackground.setText(R.string.dialog_theme_gameback);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SS_SettingDialog.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    protected Animator SS_getEnterAnimator() {
        // Returns null instead of the base class's animator for an instance recreated from saved
        // state, such as after a rotation.
        return isRecreate ? null : super.SS_getEnterAnimator();
    }

    void beforeSettingDialogClose() {
        finish();
    }

    @OnClick({R.id.flLanguage, R.id.flClose, R.id.flSpiderSolitaire, R.id.flStatistics, R.id.flHelp, R.id.flHonorRoom, R.id.flScoringMode, R.id.flPrivacyPolicy, R.id.flRateUs, R.id.flFeedback, R.id.tv_done, R.id.vgClose, R.id.flContainer, R.id.flCardFace, R.id.flCardBack, R.id.flBackground})
    @Optional
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.flLanguage:
                // The red point is hidden right away on tap; the persisted dismissal was already
                // recorded in SS_initView.
                SS_SelectLanguageDialog.SS_start(this);
                mIvLanguageRedPoint.setVisibility(View.GONE);
                break;
            case R.id.flSpiderSolitaire:
                SpiderSettingDialog.start(this);
                break;
            case R.id.flStatistics:
                // The statistics, rules and rate dialogs each come in two versions, picked from
                // the same UI experiment flag that picked the layout in onCreate.
                if (UIExperiment.getInstance().useNewUI()) {
                    SS_StatisticsDialog_UI2.start(this);
                } else {
                    SS_StatisticsDialog.start(this);
                }
                break;
            case R.id.flHelp:
                if (UIExperiment.getInstance().useNewUI()) {
                    UI2_RuleDialog.SS_start(this);
                } else {
                    SS_RuleDialog.SS_start(this);
                }
                break;
            case R.id.flHonorRoom:
                HonorRoomDialog.start(this);
                break;
            // All four ids close the screen the same way, through beforeSettingDialogClose, which
            // finishes the activity.
            case R.id.tv_done:
            case R.id.flClose:
            case R.id.vgClose:
            case R.id.flContainer:
                beforeSettingDialogClose();
                break;
            case R.id.flScoringMode:
                ScoringModeDialog.start(this);
                break;
            case R.id.flPrivacyPolicy:
                SS_goToPrivacyPolicy();
                break;
            case R.id.flRateUs:
                if (UIExperiment.getInstance().useNewUI()) {
                    SS_RtDialog_UI2.SS_start(this, 1);
                } else {
                    SS_RtDialog.SS_start(this, 1);
                }
                break;
            case R.id.flFeedback:
                Intent intent = new Intent(this, SS_InviteFeedbackDialog.class);
                startActivity(intent);
                break;
            case R.id.flBackground:
            case R.id.flCardBack:
            case R.id.flCardFace:
                // The three theme rows share one target dialog. The "KEY_PAGE" extra tells it
                // which tab to open, for example CARD_BACK after a tap on flCardBack.
                Intent themeIntent = new Intent(this, UI2_ThemeDialog.class);
                if (view.getId() == R.id.flCardFace) {
                    themeIntent.putExtra("KEY_PAGE", SS_ThemeViewModel.Content.CARD_FACE);
                } else if (view.getId() == R.id.flCardBack) {
                    themeIntent.putExtra("KEY_PAGE", SS_ThemeViewModel.Content.CARD_BACK);
                } else if (view.getId() == R.id.flBackground) {
                    themeIntent.putExtra("KEY_PAGE", SS_ThemeViewModel.Content.BACKGROUND);
                }
                startActivity(themeIntent);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout follows the UI experiment flag, and that choice decides which @Nullable views
        // exist and whether the preview code further down runs.
        setContentView(UIExperiment.getInstance().useNewUI() ? R.layout.dialog_setting_ui2 : R.layout.dialog_setting);

        // This runs before the saved state is read, so the red point check happens on every
        // creation, including recreations.
        SS_initView();

        if (savedInstanceState != null) {
            isRecreate = savedInstanceState.getBoolean(KEY_RECREATE, false);
        }
        viewModel = ViewModelProviders.of(this).get(SS_SettingViewModel.class);
        // The switches are seeded before their listeners are attached below, so this initial
        // setChecked does not write back to the model or show toasts.
        switchCard.setChecked(viewModel.isCard3.getValue());
        switchSound.setChecked(viewModel.isPlaySound.getValue());
        switchTimeMove.setChecked(viewModel.isDisplayTimeMove.getValue());
        // -1 means the orientation is not locked
        switchLockOrientation.setChecked(viewModel.isLockOrientation.getValue() != -1);
        switchTapMove.setChecked(viewModel.isTapMove.getValue());
        switchAutoHint.setChecked(viewModel.isAutoHint.getValue());
        switchLeftHand.setChecked(viewModel.isLeftHand.getValue());
        switchVictoryAnim.setChecked(viewModel.isVictoryAnimation.getValue());
        switchScoreAnim.setChecked(viewModel.isScoreAnimation.getValue());
        switchQuickPlay.setChecked(viewModel.isQuickPlay.getValue());

        // The observer turns the language value into a drawable name, adding "ui2_" under the new
        // UI; for example "en" becomes "ui2_en". The name is then looked up with getIdentifier,
        // which returns 0 when no drawable of that name exists.
        viewModel.language.observe(this, language -> {
            String resourceName = language;
            if (UIExperiment.getInstance().useNewUI()) {
                resourceName = "ui2_" + language;
            }
            mIvLanguage.setImageResource(getResources().getIdentifier(resourceName, "drawable", getPackageName()));
        });

        // This keeps the scoring label in step with the view model, using the same 0, 1 and 2
        // mapping as SS_updateLanguageUI, so a change made in ScoringModeDialog shows up here.
        viewModel.scoringMode.observe(this, integer -> {
            if (integer == 0) {
                mTvScoringMode.setText(R.string.scoring_mode_standard);
            } else if (integer == 1) {
                mTvScoringMode.setText(R.string.scoring_mode_vegas);
            } else if (integer == 2) {
                mTvScoringMode.setText(R.string.scoring_mode_vegas_cumulative);
            }
        });

        // Every listener writes only to the view model. Turning draw three on or off always shows
        // the mode message, while the sound toast shows only when sound is turned off.
        switchCard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.isCard3.setValue(isChecked);
            SS_ToastUtil.SS_getInstance().SS_showToast(this, R.string.mode_message, 2000);
        });
        switchSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.isPlaySound.setValue(isChecked);
            if (!isChecked) {
                SS_ToastUtil.SS_getInstance().SS_showToast(this, R.string.prompt_msg_sound_off, 5000);
            }
        });
        switchTimeMove.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.isDisplayTimeMove.setValue(isChecked));
        // Locking stores the display's current rotation, one of the Surface rotation values 0 to
        // 3, and unlocking stores SCREEN_ORIENTATION_UNSPECIFIED, which is -1. So a lock made in
        // landscape with rotation 1 stores 1, and onCreate later shows the switch as on because 1
        // != -1.
        switchLockOrientation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                int rotation = getWindowManager().getDefaultDisplay()
                        .getRotation();
                viewModel.isLockOrientation.setValue(rotation);
            } else {
                viewModel.isLockOrientation.setValue(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });
        switchTapMove.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.isTapMove.setValue(isChecked));
        switchAutoHint.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.isAutoHint.setValue(isChecked));
        switchLeftHand.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.isLeftHand.setValue(isChecked));
        switchVictoryAnim.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.isVictoryAnimation.setValue(isChecked);
        });
        switchScoreAnim.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.isScoreAnimation.setValue(isChecked);
        });
        switchQuickPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.isQuickPlay.setValue(isChecked);
        });

        // Under the new UI the previews are subscribed to image changes and then filled once with
        // the current selection, so they are correct before any change event arrives.
        if (UIExperiment.getInstance().useNewUI()) {
            ImageResourceManagerProvider.getImageResourceManager(this).SS_addOnCardFaceChangeListener(cardFaceChangeListener);
            ImageResourceManagerProvider.getImageResourceManager(this).SS_addOnCardBackChangeListener(cardBackChangeListener);
            ImageResourceManagerProvider.getImageResourceManager(this).SS_addOnBackgroundChangeListener(backgroundChangeListener);

            updatePreviewCardFace(ImageResourceManagerProvider.getImageResourceManager(this).SS_getSelectedCardFace());
            updatePreviewCardBack(ImageResourceManagerProvider.getImageResourceManager(this).SS_getSelectedCardBack());
            updatePreviewBackground(ImageResourceManagerProvider.getImageResourceManager(this).SS_getSelectedBackground());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleanup goes beyond this screen: it removes any pending toast and clears the listener on
        // the shared ad strategy singleton.
        SS_ToastUtil.SS_getInstance().SS_removeToast();

        SS_GameAdStrategy.getInstance().setInterListener(null);
        // This repeats the UI flag check from onCreate so that removal matches registration; the
        // flag is assumed not to change while the activity is alive.
        if (UIExperiment.getInstance().useNewUI()) {
            ImageResourceManagerProvider.getImageResourceManager(this).SS_removeOnCardFaceChangeListener(cardFaceChangeListener);
            ImageResourceManagerProvider.getImageResourceManager(this).SS_removeOnCardBackChangeListener(cardBackChangeListener);
            ImageResourceManagerProvider.getImageResourceManager(this).SS_removeOnBackgroundChangeListener(backgroundChangeListener);
        }
    }

    /**
     * EventBus delivers this only between onStart and onStop. Setting the view model language
     * first refreshes the flag image through the observer, then the locale is switched, and only
     * after that are the labels reloaded, since they resolve their strings from the updated
     * configuration.
     */
    public void onEvent(SS_LanguageUpdateEvent event) {
        viewModel.language.setValue(event.SS_getLanguage());
        SS_LocalizationUtil.SS_updateLanguage(this);
        SS_updateLanguageUI();
    }

    @Override
    protected void onNotchPropertyCallback(int left, int top, int right, int bottom) {
        super.onNotchPropertyCallback(left, top, right, bottom);
        // The title and scroll view may be absent from the inflated layout; without them there is
        // nothing to adjust.
        if (mFlTitle == null || mScrollView == null) {
            return;
        }

        // In portrait the notch inset is taken up by making the title taller by the top inset, for
        // example a 120 px title with an 80 px inset becomes 200 px. In landscape the side insets
        // are applied as horizontal padding on both the title and the scroll view.
        if (SS_OrientationUtil.SS_isPort(this)) {
            mFlTitle.setPadding(0, 0, 0, 0);
            mScrollView.setPadding(0, 0, 0, 0);

            // This cast assumes the title's parent is a LinearLayout, otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
            layoutParams.height = layoutParams.height + top;
            mFlTitle.setLayoutParams(layoutParams);
        } else {
            mFlTitle.setPadding(left, 0, right, 0);
            mScrollView.setPadding(left, 0, right, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always writes true, so any later restore of this instance is treated as a recreation and
        // skips the enter animator.
        outState.putBoolean(KEY_RECREATE, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so language events posted while the screen is in the
        // background are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Glide loads the image asynchronously and center-crops the background to fill its preview;
     * the card back below uses centerInside so the whole card stays visible.
     */
    void updatePreviewBackground(SS_ImageResourceManager.SS_Image background) {
        GlideApp.with(this).load(background)
                .centerCrop()
                .into(mIvBackground);
    }

    void updatePreviewCardBack(SS_ImageResourceManager.SS_Image selectedCardBack) {
        GlideApp.with(this).load(selectedCardBack)
                .centerInside()
                .into(mIvCardBack);
    }

    /**
     * measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, so the jack preview reports its
     * desired size even before layout. That one size is then used for all four bitmaps.
     */
    void updatePreviewCardFace(SS_ImageResourceManager.SS_Image selectCardFace) {
        mIvCardFaceJ.measure(0, 0);
        int width = mIvCardFaceJ.getMeasuredWidth();
        int height = mIvCardFaceJ.getMeasuredHeight();

        // Cache keys are built as "ui2_s" plus a rank number plus the face name: 11 for the jack,
        // 12 for the queen, 13 for the king and 1 for the ace. For a face named "classic" the jack
        // key is "ui2_s11_classic".
        Bitmap j = SS_CardFaceCache.SS_getInstance(this).SS_getImage("ui2_s11_" + selectCardFace.SS_getName(), width, height);
        Bitmap q = SS_CardFaceCache.SS_getInstance(this).SS_getImage("ui2_s12_" + selectCardFace.SS_getName(), width, height);
        Bitmap k = SS_CardFaceCache.SS_getInstance(this).SS_getImage("ui2_s13_" + selectCardFace.SS_getName(), width, height);
        Bitmap a = SS_CardFaceCache.SS_getInstance(this).SS_getImage("ui2_s1_" + selectCardFace.SS_getName(), width, height);

        mIvCardFaceJ.setImageBitmap(j);
        mIvCardFaceQ.setImageBitmap(q);
        mIvCardFaceK.setImageBitmap(k);
        mIvCardFaceA.setImageBitmap(a);
    }
}
