/*
 * Shows the theme picker as a dialog-styled screen with three tabs (card face, card back,
 * background), each backed by a fragment inside flContent. onCreate obtains SS_ThemeViewModel and
 * observes its LiveData: tab state drives selection and red points, the content value decides
 * which fragment is shown, and two events open the reward-ad alert or the add-coin dialog. Clicks
 * reach the view model through clickHandler, and results from the child dialogs return through
 * onActivityResult, keyed by the two request codes, before going back to the view model.
 * onConfigurationChanged re-applies constraints and orientation-specific backgrounds to the
 * existing views instead of rebuilding them.
 */
package com.evvitra.game.klondike.ui.theme;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.anim.SS_EnterExitAnimator;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.ui.theme.fragment.SS_BackgroundFragment;
import com.evvitra.game.klondike.ui.theme.fragment.SS_CardBackFragment;
import com.evvitra.game.klondike.ui.theme.fragment.SS_CardFaceFragment;
import com.evvitra.game.klondike.ui.theme.view.model.SS_ThemeViewModel;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_OrientationUtil;
import com.evvitra.game.klondike.util.SS_ScreenUtil;

/**
 * 1. 展示 主题
 * 2. 作为点击关闭的入口（Cancel按钮、点击空白）
 */
public class SS_ThemeDialog extends SS_BaseDialog {
    /**
     * Fragment tags are used both when adding fragments and when looking them up, so each tag must
     * stay paired with its content type.
     */
    private static final String TAG_CARD_FACE = "card_face";
    private static final String TAG_CARD_BACK = "card_back";
    private static final String TAG_BACKGROUND = "background";

    /**
     * Request codes tell onActivityResult which child dialog answered.
     */
    private static final int REQUEST_ALERT_REWARD = 0;
    private static final int REQUEST_ADD_COIN = 1;
    /**
     * Bound fields are assigned directly by SS_ThemeDialog_ViewBinding, so they cannot be private.
     */
    @BindView(R.id.ivCardFace)
    ImageView ivCardFace;
    @BindView(R.id.ivCardFaceRedPoint)
    ImageView ivCardFaceRedPoint;
    @BindView(R.id.ivCardBack)
    ImageView ivCardBack;
    @BindView(R.id.ivCardBackRedPoint)
    ImageView ivCardBackRedPoint;
    @BindView(R.id.ivContent)
    ImageView ivBackground;
    @BindView(R.id.ivBackgroundRedPoint)
    ImageView ivBackgroundRedPoint;
    @BindView(R.id.cl_container)
    ConstraintLayout mClRoot;
    @BindView(R.id.flContent)
    FrameLayout mFlContent;
    @BindView(R.id.dialog)
    ConstraintLayout mClDialog;
    @BindView(R.id.cl_tag)
    ConstraintLayout mClTag;
    @BindView(R.id.coinCountView)
    SS_CoinCountView coinCountView;
    /**
     * Set in onCreate; clickHandler and onActivityResult dereference it, so they depend on
     * onCreate having run.
     */
    private SS_ThemeViewModel viewModel;

    @Override
    @Nullable
    protected Animator SS_getEnterAnimator() {
        // The base dialog's enter animation and the coin counter's RIGHT-direction enter animation
        // are played together as one set.
        Animator dialogEnter = super.SS_getEnterAnimator();
        Animator coinEnter = SS_EnterExitAnimator.SS_createEnter(coinCountView, SS_EnterExitAnimator.Direction.RIGHT);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(dialogEnter, coinEnter);
        return animatorSet;
    }

    private void SS_addCoin(int coin) {
        // Uses REQUEST_ADD_COIN so that closing the add-coin dialog ends in
        // SS_onAnimateAddCoinResult.
        SS_AddCoinDialog.SS_start(this, REQUEST_ADD_COIN, coin);
    }

    /**
     * A new Content value needs a case here as well as a tag and an observer branch, otherwise
     * selecting it throws.
     */
    private Fragment SS_generateFragment(SS_ThemeViewModel.Content item) {
        switch (item) {
            case CARD_FACE:
                return new SS_CardFaceFragment();
            case CARD_BACK:
                return new SS_CardBackFragment();
            case BACKGROUND:
                return new SS_BackgroundFragment();
            default:
                throw new RuntimeException("unknown content: " + item);
        }
    }

    /**
     * Fragments are created lazily on first display and then only hidden or shown, never replaced,
     * so each keeps its view between tab switches. A fragment that was never created needs nothing
     * hidden. item is always the selected content, and a fragment is generated only when show is
     * true, which happens only for the tab matching item, so the new fragment always matches its
     * tag.
     */
    private void SS_showOrHideFragment(FragmentTransaction transaction, Fragment fragment, String tag,
                                       SS_ThemeViewModel.Content item, boolean show) {
        if (show) {
            if (fragment == null) {
                transaction.add(R.id.flContent, SS_generateFragment(item), tag);
            } else {
                transaction.show(fragment);
            }
        } else {
            if (fragment == null) {
                return;
            }

            transaction.hide(fragment);
        }
    }

    private void SS_showRewardAdDialog(int amount) {
        // amount fills the format placeholder in dialog_reward_message.
        String message = String.format(getString(R.string.dialog_reward_message), amount);
        // The request code routes the user's answer back to onActivityResult.
        new SS_AlertDialog.SS_Builder(this)
                .SS_setRequestCode(REQUEST_ALERT_REWARD)
                .SS_setMessage(message)
                .SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok)
                .SS_showAdSign()
                .SS_show();
    }

    void beforeSettingDialogClose() {
        // Every close path (outside tap, close button) ends here.
        finish();
    }

    @OnClick({R.id.cl_container, R.id.dialog, R.id.coinCountView,
            R.id.ivCardFace, R.id.ivCardBack, R.id.ivContent, R.id.vgClose})
    void clickHandler(View view) {
        // Unlisted ids throw, so any id added to @OnClick needs a case.
        switch (view.getId()) {
            case R.id.cl_container:
            case R.id.vgClose:
                beforeSettingDialogClose();
                break;
            // Giving the panel a listener consumes taps inside it, so they don't reach
            // cl_container and close the dialog.
            case R.id.dialog:
                break;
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
            default:
                throw new RuntimeException("unknown view: " + view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALERT_REWARD) {
            // Result code 101 starts the ad flow; any other result, including a cancel, counts as
            // declined.
            if (resultCode == 101) {
                Flurry49.logThemeVideo(true);
                // The add-coin button is hidden while the ad runs; the loaded-state observer in
                // onCreate may show it again later.
                viewModel.SS_getShowAddCoinButton().setValue(false);

                // The first callback reports a granted reward (true) and the second reports no
                // reward (false).
                SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.THEME,
                        () -> viewModel.SS_onRewardAdResult(true),
                        () -> viewModel.SS_onRewardAdResult(false));
            } else {
                Flurry49.logThemeVideo(false);
                viewModel.SS_onRewardAdResult(false);
            }
        } else if (requestCode == REQUEST_ADD_COIN) {
            // resultCode is ignored here; the view model is only told that the coin animation
            // finished.
            viewModel.SS_onAnimateAddCoinResult();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // A fresh copy of the layout is inflated under the new configuration, never attached, and
        // read only for its constraints.
        @SuppressLint("InflateParams") View root = LayoutInflater.from(this).inflate(R.layout.dialog_theme, null);

        ConstraintSet cs1 = new ConstraintSet();
        // cs1 takes the top-level constraints straight from the layout resource, while the nested
        // dialog and tag constraints come from matching views in the inflated copy.
        cs1.clone(this, R.layout.dialog_theme);
        cs1.applyTo(mClRoot);

        //屏幕适配
        ConstraintSet cs2 = new ConstraintSet();
        cs2.clone((ConstraintLayout) root.findViewById(R.id.dialog));
        cs2.applyTo(mClDialog);

        ConstraintSet cs3 = new ConstraintSet();
        cs3.clone((ConstraintLayout) root.findViewById(R.id.cl_tag));
        cs3.applyTo(mClTag);


        // The padding side and the tag drawables switch between portrait and landscape variants,
        // since constraints alone don't change backgrounds.
        if (SS_OrientationUtil.SS_isPort(this)) {
            mClTag.setPadding(0, 0, 0, SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_10));
            mClTag.setBackgroundResource(R.drawable.bg_theme_tag);
            ivCardFace.setBackgroundResource(R.drawable.selector_theme_tag_left);
            ivCardBack.setBackgroundResource(R.drawable.selector_theme_tag_mid);
            ivBackground.setBackgroundResource(R.drawable.selector_theme_tag_right);
        } else {
            mClTag.setPadding(0, 0, SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_10), 0);
            mClTag.setBackgroundResource(R.drawable.bg_theme_tag_land);
            ivCardFace.setBackgroundResource(R.drawable.selector_theme_tag_top_land);
            ivCardBack.setBackgroundResource(R.drawable.selector_theme_tag_mid_land);
            ivBackground.setBackgroundResource(R.drawable.selector_theme_tag_bottom_land);
        }


        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();
        // Each fragment is null until its tab has been shown once, so only existing fragments
        // relayout.
        SS_CardFaceFragment CardFaceFm = (SS_CardFaceFragment) fm.findFragmentByTag(TAG_CARD_FACE);
        if (CardFaceFm != null)
            CardFaceFm.updateLayout();
        SS_CardBackFragment CardBackFm = (SS_CardBackFragment) fm.findFragmentByTag(TAG_CARD_BACK);
        if (CardBackFm != null)
            CardBackFm.updateLayout();
        SS_BackgroundFragment BackgroundFm = (SS_BackgroundFragment) fm.findFragmentByTag(TAG_BACKGROUND);
        if (BackgroundFm != null)
            BackgroundFm.updateLayout();

        int width = SS_ScreenUtil.SS_getScreenWidth(this);
        int height = SS_ScreenUtil.SS_getScreenHeight(this);

        // Example: 1080x1600 gives 0.675, which is portrait and inside the range, so the height is
        // fixed to dp_420; 1080x1920 gives 0.5625 and is left as laid out.
        float ratio = (float) width / (float) height;

        // 竖屏且宽高比在 0.625 ~ 0.7 之间时固定对话框高度
        if(width < height && ratio >= 0.625F && ratio <= 0.7F ){
            int dialoglayoutheight =  SS_DimensionUtils.SS_dipToPix(this,R.dimen.dp_420);
            ViewGroup.LayoutParams layoutParam = mClDialog.getLayoutParams();
            layoutParam.height = dialoglayoutheight;
            mClDialog.setLayoutParams(layoutParam);

        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The height fix below reads mClDialog right after setContentView, so it relies on that
        // view already being bound here.
        setContentView(R.layout.dialog_theme);

        int width = SS_ScreenUtil.SS_getScreenWidth(this);
        int height = SS_ScreenUtil.SS_getScreenHeight(this);

        float ratio = (float) width / (float) height;

        // 竖屏且宽高比在 0.625 ~ 0.7 之间时固定对话框高度
        if(width < height && ratio >= 0.625F && ratio <= 0.7F ){
            int dialoglayoutheight =  SS_DimensionUtils.SS_dipToPix(this,R.dimen.dp_420);
            ViewGroup.LayoutParams layoutParam = mClDialog.getLayoutParams();
            layoutParam.height = dialoglayoutheight;
            mClDialog.setLayoutParams(layoutParam);
        }



        // Every observer uses this activity as its lifecycle owner, so it fires only while the
        // activity is active and is removed when it is destroyed.
        viewModel = ViewModelProviders.of(this).get(SS_ThemeViewModel.class);
        viewModel.SS_getCoinCount().observe(this, coinCountView::SS_setCoinCount);
        viewModel.SS_getCardFaceTabState().observe(this, tabState -> {
            ivCardFace.setSelected(tabState.SS_isSelected());
            ivCardFaceRedPoint.setVisibility(tabState.SS_isRedPointVisible() ? View.VISIBLE : View.GONE);
        });
        viewModel.SS_getCardBackTabState().observe(this, tabState -> {
            ivCardBack.setSelected(tabState.SS_isSelected());
            ivCardBackRedPoint.setVisibility(tabState.SS_isRedPointVisible() ? View.VISIBLE : View.GONE);
        });
        viewModel.SS_getBackgroundTabState().observe(this, tabState -> {
            ivBackground.setSelected(tabState.SS_isSelected());
            ivBackgroundRedPoint.setVisibility(tabState.SS_isRedPointVisible() ? View.VISIBLE : View.GONE);
        });
        // One transaction per change: for content CARD_BACK, the card-back fragment is added under
        // TAG_CARD_BACK the first time (shown after that), and the card-face and background
        // fragments are hidden if they exist.
        viewModel.SS_getContent().observe(this, content -> {
            FragmentManager fm = getSupportFragmentManager();
            Fragment cardFaceFragment = fm.findFragmentByTag(TAG_CARD_FACE);
            Fragment cardBackFragment = fm.findFragmentByTag(TAG_CARD_BACK);
            Fragment backgroundFragment = fm.findFragmentByTag(TAG_BACKGROUND);
            FragmentTransaction ft = fm.beginTransaction();
            SS_showOrHideFragment(ft, cardFaceFragment, TAG_CARD_FACE, content,
                    SS_ThemeViewModel.Content.CARD_FACE.equals(content));
            SS_showOrHideFragment(ft, cardBackFragment, TAG_CARD_BACK, content,
                    SS_ThemeViewModel.Content.CARD_BACK.equals(content));
            SS_showOrHideFragment(ft, backgroundFragment, TAG_BACKGROUND, content,
                    SS_ThemeViewModel.Content.BACKGROUND.equals(content));
            ft.commit();
        });
        viewModel.SS_getShowAddCoinButton().observe(this, coinCountView::SS_setAddCoinButtonVisibility);
        // Event payloads are cast to int before use as coin amounts.
        viewModel.SS_eventShowGetCoinDialog().observe(this, c -> SS_showRewardAdDialog((int) c));
        viewModel.SS_eventAnimateAddCoin().observe(this, c -> SS_addCoin((int) c));
        // The add-coin button's visibility follows the ad helper's loaded flag.
        SS_RewardAdHelper.getInstance().SS_observeLoaded().observe(this,
                aBoolean -> viewModel.SS_getShowAddCoinButton().setValue(aBoolean));
        // Initialization runs only after every observer is attached, so the values it sets find
        // observers already in place.
        viewModel.SS_initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁游戏内的广告回调
        SS_GameAdStrategy.getInstance().setInterListener(null);
    }
}
