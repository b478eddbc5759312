/*
 * Shows a coin reward screen as a dialog-styled activity that is started for a result. The start
 * helpers put the reward amount, and optionally a message and a button label, into the intent.
 * onCreate reads those extras, shows the amount, and keeps a coin counter in step with the balance
 * it observes. Tapping done or pressing back runs the add-coin animation once, and when that
 * animation completes the activity returns RESULT_OK and closes.
 */
package com.evvitra.game.klondike.ui.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

public class SS_AddCoinDialog extends SS_BaseDialog {
  /**
   * A missing coin count reads as 0, and a missing or empty message or button text leaves the
   * layout's own text in place.
   */
  public static final String EXTRA_COIN_COUNT = "coin-count";
  public static final String EXTRA_MSG = "msg";
  public static final String EXTRA_BTN = "btn";

  @BindView(R.id.coinCountView)
  SS_CoinCountView coinCountView;

  @BindView(R.id.tv_message)
  TextView tvMessage;
  @BindView(R.id.tv_done)
  TextView tvDone;

  @BindView(R.id.ivCoinIcon)
  ImageView ivCoinIcon;

  @BindView(R.id.tvReward)
  TextView tvReward;

  @BindView(R.id.vgDone)
  ViewGroup vgDone;

  private int coinCount;

  private String msg;
  private String btnText;

  /**
   * The two short starters put no message or button extras, so the layout defaults are shown.
   */
  public static void SS_start(Activity activity, int requestCode, int coinCount) {
    Intent intent = new Intent(activity, SS_AddCoinDialog.class);
    intent.putExtra(SS_AddCoinDialog.EXTRA_COIN_COUNT, coinCount);
    safedk_Activity_startActivityForResult(activity, intent, requestCode);
  }

  public static void SS_start(Fragment fragment, int requestCode, int coinCount) {
    Intent intent = new Intent(fragment.getContext(), SS_AddCoinDialog.class);
    intent.putExtra(SS_AddCoinDialog.EXTRA_COIN_COUNT, coinCount);
    safedk_Fragment_startActivityForResult(fragment, intent, requestCode);
  }

  public static void SS_start(Activity activity, int requestCode, int coinCount, String msg, String btnText) {
    Intent intent = new Intent(activity, SS_AddCoinDialog.class);
    intent.putExtra(SS_AddCoinDialog.EXTRA_COIN_COUNT, coinCount);
    intent.putExtra(EXTRA_MSG, msg);
    intent.putExtra(EXTRA_BTN, btnText);
    safedk_Activity_startActivityForResult(activity, intent, requestCode);
  }

  // Logs the call before forwarding it; a null intent is ignored.
  public static void safedk_Activity_startActivityForResult(Activity activity, Intent intent, int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    activity.startActivityForResult(intent, requestCode);
  }

  // Logs the call before forwarding it; a null intent is ignored.
  public static void safedk_Fragment_startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    fragment.startActivityForResult(intent, requestCode);
  }

  @OnClick({R.id.vgDone})
  void clickHandler(View view) {
    switch (view.getId()) {
      case R.id.vgDone:
        SS_onReward();
        break;
    }
  }

  @Override
  public void onBackPressed() {
    SS_onReward();
  }

  @Override
  protected void onPlayDialogOpenSound() {
    //do nothing here
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both layouts must contain every bound id, since the binding treats each one as required.
    setContentView(UIExperiment.getInstance().useNewUI() ? R.layout.dialog_add_coin_ui2 : R.layout.dialog_add_coin);

    coinCount = getIntent().getIntExtra(EXTRA_COIN_COUNT, 0);
    msg = getIntent().getStringExtra(EXTRA_MSG);
    btnText = getIntent().getStringExtra(EXTRA_BTN);
    if (!TextUtils.isEmpty(msg)) {
      tvMessage.setText(msg);
    }
    if (!TextUtils.isEmpty(btnText)) {
      tvDone.setText(btnText);
    }
    // The lambda parameter shadows the field: the observed balance goes to the counter view, while
    // tvReward below shows the field, which is the reward amount. Using this activity as the
    // lifecycle owner stops the updates once it is destroyed.
    SS_TransactionManager.SS_getInstance(this).SS_getCoinCount().observe(this, coinCount -> {
      coinCountView.SS_setCoinCount(coinCount);
    });
    tvReward.setText(String.valueOf(coinCount));
  }

  @Override
  protected void onNotchPropertyCallback(int left, int top, int right, int bottom) {
    super.onNotchPropertyCallback(left, top, right, bottom);

    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coinCountView.getLayoutParams();
    params.leftMargin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_20) + left;
    params.topMargin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_60) + top;
    coinCountView.setLayoutParams(params);
  }

  private void SS_onReward() {
    // Disabling vgDone is the once-only guard: a second tap or back press during the animation
    // returns here, so the animation and finish run once. Nothing re-enables it.
    if (!vgDone.isEnabled()) {
      return;
    }
    vgDone.setEnabled(false);

    // The result is set and the activity finished only from the animation's completion callback.
    coinCountView.SS_animateAddCoin(ivCoinIcon, coinCount, () -> {
      setResult(Activity.RESULT_OK);
      finish();
    });
  }
}
