/*
 * Runs a theme picker with three tabs (card face, card back, background) whose state lives in
 * SS_ThemeViewModel. Clicks go to the view model, and LiveData observers set up in onCreate copy
 * the coin count, tab selection and current content back into the views. Each tab's fragment is
 * added under a fixed tag the first time it is shown and is only hidden or shown after that; the
 * same tags let onConfigurationChanged find the fragments to relayout. A coin reward is a round
 * trip: the view model asks for a dialog, the dialog's result comes back through onActivityResult,
 * and the outcome is passed back to the view model. Preview images are drawn at start and redrawn
 * on each ThemeUpdateEvent from EventBus, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.evvitra.game.klondike.ui.theme;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import java.io.Serializable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.event.ThemeUpdateEvent;
import com.evvitra.game.klondike.image.ImageResourceManagerProvider;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.cache.SS_CardBackCache;
import com.evvitra.game.klondike.image.cache.SS_CardFaceCache;
import com.evvitra.game.klondike.image.glide.GlideApp;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.ui.theme.fragment.UI2_BackgroundFragment;
import com.evvitra.game.klondike.ui.theme.fragment.UI2_CardBackFragment;
import com.evvitra.game.klondike.ui.theme.fragment.UI2_CardFaceFragment;
import com.evvitra.game.klondike.ui.theme.view.model.SS_ThemeViewModel;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;
import com.evvitra.game.klondike.util.SS_OrientationUtil;

import de.greenrobot.event.EventBus;

public class UI2_ThemeDialog extends SS_BaseDialog {
    /**
     * Intent extra key whose Serializable value is cast to SS_ThemeViewModel.Content in onCreate
     * without a type check.
     */
    public static final String KEY_PAGE = "KEY_PAGE";
    @BindView(R.id.flContainer)
    ConstraintLayout mClRoot;
    @BindView(R.id.fl_title)
    FrameLayout mFlTitle;
    @BindView(R.id.bg_content_fake)
    View mBgContentFake;
    @BindView(R.id.coinCountView)
    SS_CoinCountView coinCountView;
    @BindView(R.id.flContent)
    FrameLayout mFlContent;
    @BindView(R.id.ivCardFace)
    View ivCardFace;
    @BindView(R.id.ivCardBack)
    View ivCardBack;
    /**
     * Bound to R.id.ivContent but works as the background tab: clicking it selects
     * Content.BACKGROUND.
     */
    @BindView(R.id.ivContent)
    View ivBackground;
    @BindView(R.id.iv_background_preview)
    ImageView mIvBackgroundPreview;
    @BindView(R.id.iv_card_back_1)
    ImageView mIvCardBack1;
    @BindView(R.id.iv_card_back_2)
    ImageView mIvCardBack2;
    @BindView(R.id.iv_card_back_3)
    ImageView mIvCardBack3;
    @BindView(R.id.iv_card_back_4)
    ImageView mIvCardBack4;
    @BindView(R.id.iv_card_spade_10)
    ImageView mIvCardSpade10;
    @BindView(R.id.iv_card_spade_11)
    ImageView mIvCardSpade11;
    @BindView(R.id.iv_card_spade_13)
    ImageView mIvCardSpade13;

    /**
     * Each tag is used both to add a tab's fragment and to find it again, and each lookup casts
     * the result to one fragment class, so every tag must map to a single fragment type.
     */
    private static final String TAG_CARD_FACE = "card_face";
    private static final String TAG_CARD_BACK = "card_back";
    private static final String TAG_BACKGROUND = "background";

    /**
     * Request codes that route results in onActivityResult: 0 for the reward-ad prompt, 1 for the
     * add-coin dialog.
     */
    private static final int REQUEST_ALERT_REWARD = 0;
    private static final int REQUEST_ADD_COIN = 1;

    /**
     * The tab shown first. It starts as CARD_FACE, but onCreate overwrites it from the intent
     * extra whenever an intent exists.
     */
    private SS_ThemeViewModel.Content firstContent = SS_ThemeViewModel.Content.CARD_FACE;
    private SS_ThemeViewModel viewModel;

    /**
     * Debounced click entry for the coin view, the three tabs and the close button. A tab click
     * only asks the view model to select content; the fragments switch later, in the SS_getContent
     * observer.
     */
    @OnClick({
            R.id.coinCountView,
            R.id.ivCardFace,
            R.id.ivCardBack,
            R.id.ivContent,
            R.id.vgClose})
    void clickHandler(View v) {
        switch (v.getId()) {
            case R.id.coinCountView:
                viewModel.SS_clickCoinCountView();
                break;
            case R.id.ivCardFace:
                viewModel.SS_select(SS_ThemeViewModel.Content.CARD_FACE);
                break;
            case R.id.ivCardBack:
                viewModel.SS_select(SS_ThemeViewModel.Content.CARD_BACK);
                break;
            case R.id.ivContent:
                viewModel.SS_select(SS_ThemeViewModel.Content.BACKGROUND);
                break;
            case R.id.vgClose:
                beforeSettingDialogClose();
                break;
            default:
                break;
        }
    }

    void beforeSettingDialogClose() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ALERT_REWARD: {
                // 101: the alert dialog's positive result
                if (resultCode == 101) {
                    // Positive answer: the add-coin button is hidden before the theme reward ad is
                    // shown. The ad's first callback reports success to the view model and its
                    // second reports failure.
                    Flurry49.logThemeVideo(true);
                    viewModel.SS_getShowAddCoinButton().setValue(false);
                    SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.THEME, () -> {
                        viewModel.SS_onRewardAdResult(true);
                    }, () -> {
                        viewModel.SS_onRewardAdResult(false);
                    });
                } else {
                    // Any other result code is logged with false and reported to the view model as
                    // a failed reward.
                    Flurry49.logThemeVideo(false);
                    viewModel.SS_onRewardAdResult(false);
                }
                break;
            }

            case REQUEST_ADD_COIN: {
                // The add-coin dialog has returned, and the view model is told whatever resultCode
                // came back.
                viewModel.SS_onAnimateAddCoinResult();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The screen stays in place across this configuration change, so the constraints from
        // dialog_theme_ui2 are read again for the new configuration and applied to the existing
        // root.
        ConstraintSet set = new ConstraintSet();
        set.clone(UI2_ThemeDialog.this, R.layout.dialog_theme_ui2);
        set.applyTo(mClRoot);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Only fragments that have already been added are found by tag; tabs that were never
        // opened return null and are skipped.
        Fragment cardFaceFragment = fragmentManager.findFragmentByTag(TAG_CARD_FACE);
        if (cardFaceFragment != null) {
            ((UI2_CardFaceFragment) cardFaceFragment).updateLayout();
        }

        Fragment cardBackFragment = fragmentManager.findFragmentByTag(TAG_CARD_BACK);
        if (cardBackFragment != null) {
            ((UI2_CardBackFragment) cardBackFragment).updateLayout();
        }

        Fragment backgroundFragment = fragmentManager.findFragmentByTag(TAG_BACKGROUND);
        if (backgroundFragment != null) {
            ((UI2_BackgroundFragment) backgroundFragment).updateLayout();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_theme_ui2);

        Intent intent = getIntent();
        // When an intent exists, its KEY_PAGE extra replaces the CARD_FACE default; if the extra
        // is absent, firstContent becomes null.
        if (intent != null) {
            Serializable s = intent.getSerializableExtra(KEY_PAGE);
            firstContent = (SS_ThemeViewModel.Content)s;
        }

        // The view model is scoped to this screen. Each observer below is tied to this lifecycle
        // and stops when the screen is destroyed.
        viewModel = ViewModelProviders.of(this).get(SS_ThemeViewModel.class);

        viewModel.SS_getCoinCount().observe(this, coinCount -> {
            coinCountView.SS_setCoinCount(coinCount);
        });

        viewModel.SS_getCardFaceTabState().observe(this, state -> {
            ivCardFace.setSelected(state.SS_isSelected());
        });

        viewModel.SS_getCardBackTabState().observe(this, state -> {
            ivCardBack.setSelected(state.SS_isSelected());
        });

        viewModel.SS_getBackgroundTabState().observe(this, state -> {
            ivBackground.setSelected(state.SS_isSelected());
        });

        // Builds one transaction per content change: the selected tab's fragment is created and
        // added on first show, or shown if it already exists, and the other two are hidden if they
        // exist. Example: switching from CARD_FACE to CARD_BACK hides the face fragment and adds
        // the back fragment, and the face fragment stays in place for a later return.
        viewModel.SS_getContent().observe(this, content -> {
            FragmentManager fragmentManager = getSupportFragmentManager();

            Fragment cardFaceFragment = fragmentManager.findFragmentByTag(TAG_CARD_FACE);
            Fragment cardBackFragment = fragmentManager.findFragmentByTag(TAG_CARD_BACK);
            Fragment backgroundFragment = fragmentManager.findFragmentByTag(TAG_BACKGROUND);

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            boolean isCardFaceShow = SS_ThemeViewModel.Content.CARD_FACE.equals(content);
            SS_showOrHideFragment(transaction, cardFaceFragment, TAG_CARD_FACE, content, isCardFaceShow);
            boolean isCardBackShow = SS_ThemeViewModel.Content.CARD_BACK.equals(content);
            SS_showOrHideFragment(transaction, cardBackFragment, TAG_CARD_BACK, content, isCardBackShow);
            boolean isBackgroundShow = SS_ThemeViewModel.Content.BACKGROUND.equals(content);
            SS_showOrHideFragment(transaction, backgroundFragment, TAG_BACKGROUND, content, isBackgroundShow);

            transaction.commit();
        });

        viewModel.SS_getShowAddCoinButton().observe(this, show -> {
            coinCountView.SS_setAddCoinButtonVisibility(show);
        });

        // The event carries the coin amount for the reward prompt; the user's answer returns as
        // REQUEST_ALERT_REWARD.
        viewModel.SS_eventShowGetCoinDialog().observe(this, coinCount -> {
            SS_showRewardAdDialog(coinCount);
        });

        // Opens the add-coin dialog; its close returns as REQUEST_ADD_COIN.
        viewModel.SS_eventAnimateAddCoin().observe(this, coinCount -> {
            SS_addCoin(coinCount);
        });

        // Observe the reward ad status.
        SS_RewardAdHelper.getInstance().SS_observeLoaded().observe(this, loaded -> {
            // Ad availability sets the add-coin button directly, so a newly loaded ad can show the
            // button again after onActivityResult hid it.
            viewModel.SS_getShowAddCoinButton().setValue(loaded);
        });

        viewModel.SS_initialize(firstContent);

        // After registration, onEvent keeps the three previews in step with later theme changes;
        // the calls below draw the first previews from the current selections.
        EventBus.getDefault().register(this);
        updatePreviewCardFace(ImageResourceManagerProvider.getImageResourceManager(UI2_ThemeDialog.this).SS_getSelectedCardFace());
        updatePreviewCardBack(ImageResourceManagerProvider.getImageResourceManager(UI2_ThemeDialog.this).SS_getSelectedCardBack());
        updatePreviewBackground(ImageResourceManagerProvider.getImageResourceManager(UI2_ThemeDialog.this).SS_getSelectedBackground());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener on the shared ad strategy instance so it holds none once this screen
        // is gone.
        SS_GameAdStrategy.getInstance().setInterListener(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers ThemeUpdateEvent here by method name. The image's runtime type decides
     * which preview to redraw, and any other image type is ignored.
     */
    public void onEvent(ThemeUpdateEvent event) {
        SS_ImageResourceManager.SS_Image image = event.getImage();

        if (image instanceof SS_ImageResourceManager.SS_CardFace) {
            updatePreviewCardFace(image);
        } else if (image instanceof SS_ImageResourceManager.SS_CardBack) {
            updatePreviewCardBack(image);
        } else if (image instanceof SS_ImageResourceManager.SS_Background) {
            updatePreviewBackground(image);
        }
    }

    @Override
    protected void onNotchPropertyCallback(int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        super.onNotchPropertyCallback(leftOffset, topOffset, rightOffset, bottomOffset);

        // Portrait: padding is cleared and the top inset is added to the title bar's height.
        // Landscape: the side insets become left and right padding on the title and the content
        // backdrop.
        if (SS_OrientationUtil.SS_isPort(this)) {
            mFlTitle.setPadding(0, 0, 0, 0);
            mBgContentFake.setPadding(0, 0, 0, 0);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFlTitle.getLayoutParams();
            layoutParams.height += topOffset;
            mFlTitle.setLayoutParams(layoutParams);
        } else {
            mFlTitle.setPadding(leftOffset, 0, rightOffset, 0);
            mBgContentFake.setPadding(leftOffset, 0, rightOffset, 0);
        }
    }

    /**
     * Maps a content value to a new instance of its tab fragment; any value outside the three tabs
     * throws.
     */
    private Fragment SS_generateFragment(SS_ThemeViewModel.Content content) {
        Fragment fragment;

        switch (content) {
            case CARD_FACE:
                fragment = new UI2_CardFaceFragment();
                break;

            case CARD_BACK:
                fragment = new UI2_CardBackFragment();
                break;

            case BACKGROUND:
                fragment = new UI2_BackgroundFragment();
                break;

            default:
                throw new RuntimeException("unknown content: " + content);
        }

        return fragment;
    }

    /**
     * Only adds operations to the given transaction; the caller commits it. A hidden tab that was
     * never created is not created just to be hidden. A shown tab is added to flContent under its
     * tag only once and is shown after that.
     */
    private void SS_showOrHideFragment(FragmentTransaction transaction, Fragment fragment, String tag, SS_ThemeViewModel.Content content, boolean show) {
        if (!show) {
            if (fragment == null) {
                return;
            }
            transaction.hide(fragment);
        } else {
            if (fragment == null) {
                fragment = SS_generateFragment(content);
                transaction.add(R.id.flContent, fragment, tag);
            } else {
                transaction.show(fragment);
            }
        }
    }

    private void SS_showRewardAdDialog(int coinCount) {
        // String.format fills the message's format specifier with coinCount.
        String message = String.format(getString(R.string.dialog_reward_message), coinCount);

        // The request code sends the user's choice back to onActivityResult under
        // REQUEST_ALERT_REWARD.
        new SS_AlertDialog.SS_Builder(UI2_ThemeDialog.this)
                .SS_setRequestCode(REQUEST_ALERT_REWARD)
                .SS_setMessage(message)
                .SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok)
                .SS_showAdSign()
                .SS_show();
    }

    private void SS_addCoin(int coinCount) {
        SS_AddCoinDialog.SS_start(UI2_ThemeDialog.this, REQUEST_ADD_COIN, coinCount);
    }

    void updatePreviewCardFace(SS_ImageResourceManager.SS_Image image) {
        Log.d("hhh","updatePreviewCardFace");
        String imageName = image.SS_getName();
        // The three spade previews use names made of a prefix plus the face's name. For example, a
        // face named classic gives ui2_s13_classic, ui2_s11_classic and ui2_s10_classic, each
        // requested with the arguments 145 and 215.
        SS_CardFaceCache fCache = SS_CardFaceCache.SS_getInstance(this);

        String name13 = "ui2_s13_" + imageName;
        Bitmap bmpSpade13 = fCache.SS_getImage(name13, 145, 215);

        String name11 = "ui2_s11_" + imageName;
        Bitmap bmpSpade11 = SS_CardFaceCache.SS_getInstance(this).SS_getImage(name11, 145, 215);

        String name10 = "ui2_s10_" + imageName;
        Bitmap bmpSpade10 = SS_CardFaceCache.SS_getInstance(this).SS_getImage(name10, 145, 215);

        mIvCardSpade13.setImageBitmap(bmpSpade13);
        mIvCardSpade11.setImageBitmap(bmpSpade11);
        mIvCardSpade10.setImageBitmap(bmpSpade10);
    }

    void updatePreviewCardBack(SS_ImageResourceManager.SS_Image image) {
        Log.d("hhh","updatePreviewCardBack");
        String imageName = image.SS_getName();
        SS_CardBackCache bCache = SS_CardBackCache.SS_getInstance(this);

        // One bitmap, fetched by the card back's name, fills all four back previews.
        Bitmap backBitmap = bCache.SS_getImage(imageName, 145, 215);
        mIvCardBack1.setImageBitmap(backBitmap);
        mIvCardBack2.setImageBitmap(backBitmap);
        mIvCardBack3.setImageBitmap(backBitmap);
        mIvCardBack4.setImageBitmap(backBitmap);
    }

    void updatePreviewBackground(SS_ImageResourceManager.SS_Image image) {
        Log.d("hhh","updatePreviewBackground");
        ImageResourceManagerProvider.getImageResourceManager(this).SS_getSelectedBackground();
        // The full display metrics set Glide's target size, so the centre-cropped preview is
        // decoded at the screen's pixel size rather than the view's.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);

        GlideApp.with(UI2_ThemeDialog.this)
                .load(image)
                .centerCrop()
                .override(outMetrics.widthPixels, outMetrics.heightPixels)
                .into(mIvBackgroundPreview);
    }
}
