/*
 * The Spider settings screen picks the suit level (0, 1 or 2) and toggles unlimited deal, and
 * opens help or statistics. It reads and writes both values through SpiderSettingViewModel, whose
 * LiveData persists changes. The UIExperiment flag chooses the layout and which rule and
 * statistics screens are opened. Notch insets adjust the padding of the title and the scroll view
 * by orientation. Each settings change shows the same toast.
 */
package com.evvitra.game.klondike.spider.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.setting.SS_SpiderStatisticsDialog_UI2;
import com.evvitra.game.klondike.util.SS_OrientationUtil;
import com.evvitra.game.klondike.util.SS_ToastUtil;

public class SpiderSettingDialog extends SS_BaseDialog {

  /**
   * Scoped to this activity by ViewModelProviders, so it outlives recreation such as rotation.
   */
  private SpiderSettingViewModel viewModel;

  @BindView(R.id.tv_level_1_suit) TextView mTvLevel1Suit;
  @BindView(R.id.tv_level_2_suit) TextView mTvLevel2Suit;
  @BindView(R.id.tv_level_4_suit) TextView mTvLevel4Suit;
  @BindView(R.id.switch_unlimited_deal) ToggleButton switchUnlimitedDeal;

  /**
   * Nullable because the binding looks these up as optional; either layout may lack them.
   */
  @BindView(R.id.fl_title) @Nullable FrameLayout mFlTitle;
  @BindView(R.id.scroll_view) @Nullable ScrollView mScrollView;

  public static void start(Context context) {
    Intent intent = new Intent(context, SpiderSettingDialog.class);
    safedkStartActivity(context, intent);
  }

  @OnClick({
      R.id.vgClose,
      R.id.flContainer,
      R.id.dialog,
      R.id.tv_level_1_suit,
      R.id.tv_level_2_suit,
      R.id.tv_level_4_suit,
      R.id.flHelp,
      R.id.flStatistics,
  })
  @Optional
  void clickHandler(View view) {
    // R.id.dialog has no case and falls through, so a tap on it does nothing.
    switch (view.getId()) {
      case R.id.vgClose:
      case R.id.flContainer:
        finish();
        break;
      case R.id.tv_level_1_suit:
        // Mode 0, 1 and 2 map to the 1-, 2- and 4-suit views. Setting the LiveData saves the
        // value, and updateLevel refreshes the selection at once.
        viewModel.mode.setValue(0);
        updateLevel(0);
        SS_ToastUtil.SS_getInstance().SS_showToast(this, R.string.mode_message, 2000);
        break;
      case R.id.tv_level_2_suit:
        viewModel.mode.setValue(1);
        updateLevel(1);
        SS_ToastUtil.SS_getInstance().SS_showToast(this, R.string.mode_message, 2000);
        break;
      case R.id.tv_level_4_suit:
        viewModel.mode.setValue(2);
        updateLevel(2);
        SS_ToastUtil.SS_getInstance().SS_showToast(this, R.string.mode_message, 2000);
        break;
      case R.id.flHelp:
        // The new UI opens UI2_SpiderRuleDialog; otherwise the older SpiderRuleDialog opens.
        if (UIExperiment.getInstance().useNewUI()) {
          UI2_SpiderRuleDialog.SS_start(this);
        } else {
          SpiderRuleDialog.SS_start(SpiderSettingDialog.this);
        }
        break;
      case R.id.flStatistics:
        // Statistics opens only under the new UI; otherwise the click is ignored.
        if (UIExperiment.getInstance().useNewUI()) {
          SS_SpiderStatisticsDialog_UI2.start(SpiderSettingDialog.this);
        }
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views are bound from this layout, so optional views differ between the two choices.
    setContentView(UIExperiment.getInstance().useNewUI() ?
        R.layout.dialog_spider_setting_ui2 : R.layout.dialog_spider_setting);
    // Must come before initView, which reads the ViewModel's values.
    viewModel = ViewModelProviders.of(this).get(SpiderSettingViewModel.class);
    initView();
    initListener();
  }

  private void initView() {
    // Unboxes the LiveData values, which the ViewModel fills from settings when it is constructed.
    switchUnlimitedDeal.setChecked(viewModel.unlimitedDeal.getValue());
    updateLevel(viewModel.mode.getValue());
  }

  private void initListener() {
    // The listener is attached after setChecked in initView, so restoring the initial state
    // neither writes back nor shows a toast.
    switchUnlimitedDeal.setOnCheckedChangeListener((compoundButton, b) -> {
      viewModel.unlimitedDeal.setValue(b);
      SS_ToastUtil.SS_getInstance().SS_showToast(SpiderSettingDialog.this, R.string.mode_message, 2000);
    });
  }

  @Override
  protected void onNotchPropertyCallback(
      int leftInset,
      int topInset,
      int rightInset,
      int bottomInset
  ) {
    super.onNotchPropertyCallback(leftInset, topInset, rightInset, bottomInset);
    // In portrait the title grows by the top inset instead of being padded. For example, a height
    // of 100 with a topInset of 24 becomes 124. In landscape the left and right insets become side
    // padding.
    if (SS_OrientationUtil.SS_isPort(this)) {
      if (mScrollView != null) {
        mScrollView.setPadding(0, 0, 0, 0);
      }
      if (mFlTitle != null) {
        mFlTitle.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
        params.height = params.height + topInset;
        mFlTitle.setLayoutParams(params);
      }
    } else {
      if (mFlTitle != null) {
        mFlTitle.setPadding(leftInset, 0, rightInset, 0);
      }
      if (mScrollView != null) {
        mScrollView.setPadding(leftInset, 0, rightInset, 0);
      }
    }
  }

  /**
   * Exactly one view is selected for mode 0, 1 or 2; any other value selects none.
   */
  void updateLevel(int mode) {
    mTvLevel1Suit.setSelected(mode == 0);
    mTvLevel2Suit.setSelected(mode == 1);
    mTvLevel4Suit.setSelected(mode == 2);
  }

  // Logs the call through SafeDK, then starts the activity if an intent is given.
  public static void safedkStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
