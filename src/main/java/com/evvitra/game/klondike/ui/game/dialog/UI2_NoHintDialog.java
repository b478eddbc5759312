/*
 * Activity shown as a dialog and started for a result when no hint is available. The type extra
 * picks the layout, the icon, the texts and which counter (jokers or magic) drives the booster
 * badge. Every closing click sets one of the RESULT_* codes, which the caller reads as the result
 * code. The booster button's code depends on the type: TYPE_JOKER returns RESULT_JOKER,
 * TYPE_JOKER_USED returns RESULT_REPLAY, TYPE_MAGIC returns RESULT_MAGIC, and any other type
 * returns RESULT_CANCEL.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.magic.store.view.SS_MagicCountView;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

import java.util.Locale;

/**
 * Dialog shown when no hint is available, offering a booster, a replay or a new game.
 */
public class UI2_NoHintDialog extends SS_BaseDialog {
    /**
     * Values for the type extra given to start; they choose the layout and the booster behaviour.
     */
    public static final int TYPE_MAGIC = 0;
    public static final int TYPE_JOKER = 1;
    public static final int TYPE_JOKER_USED = 2;

    private static final String KEY_TYPE = "type";
    private static final int MAX_DISPLAY_COUNT = 99;
    /**
     * Result codes returned to the caller's onActivityResult.
     */
    public static final int RESULT_CANCEL = 100;
    public static final int RESULT_MAGIC = 200;
    public static final int RESULT_NEW_GAME = 300;
    public static final int RESULT_JOKER = 400;
    public static final int RESULT_REPLAY = 500;
    private static final String TXT_MAX_COUNT = String.format(Locale.getDefault(), "%d+", MAX_DISPLAY_COUNT);

    @BindView(R.id.fl_icon)
    FrameLayout mFLIcon;
    @BindView(R.id.magicCountView)
    SS_MagicCountView magicCountView;
    @BindView(R.id.iv_ad_sign)
    ImageView mIvAdSign;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.tv_popup)
    TextView mTvPopup;
    @BindView(R.id.tv_booster)
    TextView mTvBooster;

    /**
     * Used when the activity has no intent or the intent carries no type extra.
     */
    private int mType = TYPE_JOKER;

    /**
     * The ad sign shows only when the count is zero or less and the type is not TYPE_JOKER_USED;
     * for example, magic with count 0 shows it, and count 3 hides it.
     */
    private void SS_setBoosterCount(Integer count) {
        magicCountView.SS_setMagicCount(count);
        if (mType == TYPE_JOKER_USED) {
            mIvAdSign.setVisibility(View.GONE);
        } else {
            mIvAdSign.setVisibility(count <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The caller gets requestCode back together with one of the RESULT_* codes.
     */
    public static void start(final Activity activity, final int requestCode, int type) {
        Intent intent = new Intent(activity, UI2_NoHintDialog.class);
        intent.putExtra(KEY_TYPE, type);
        safedkStartActivityForResult(activity, intent, requestCode);
    }

    @OnClick({R.id.flContainer, R.id.vgClose, R.id.vgNewGame, R.id.vgBooster, R.id.dialog, R.id.btn_msg})
    void clickHandler(View view) {
        // Tapping the outer container and tapping close both end the dialog as RESULT_CANCEL.
        switch (view.getId()) {
            case R.id.flContainer:
            case R.id.vgClose:
                setResult(RESULT_CANCEL);
                finish();
                break;

            case R.id.vgNewGame:
                setResult(RESULT_NEW_GAME);
                finish();
                break;

            case R.id.vgBooster:
                int result;
                if (mType == TYPE_JOKER) {
                    result = RESULT_JOKER;
                } else if (mType == TYPE_JOKER_USED) {
                    result = RESULT_REPLAY;
                } else if (mType == TYPE_MAGIC) {
                    result = RESULT_MAGIC;
                } else {
                    result = RESULT_CANCEL;
                }
                setResult(result);
                finish();
                break;

            // Shows or hides the explanation popup without closing the dialog.
            case R.id.btn_msg:
                mTvPopup.setVisibility(mTvPopup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra(KEY_TYPE, TYPE_JOKER);
        }
        // Only TYPE_MAGIC uses the magic layout; both joker types share the joker layout.
        setContentView(mType == TYPE_MAGIC ? R.layout.dialog_no_hint_magic_ui2 : R.layout.dialog_no_hint_joker_ui2);

        if (mType == TYPE_JOKER) {
            mFLIcon.setBackgroundResource(R.drawable.ui2_ic_no_hint_joker);
            mTvPopup.setText(R.string.msg_no_hint_joker_popup);
            mTvMessage.setText(R.string.msg_no_hint_use_joker_card);
            mTvBooster.setText(R.string.joker_card);
            // Observing with this activity as lifecycle owner reruns SS_setBoosterCount on every
            // joker count change while the activity is active.
            SS_TransactionManager.SS_getInstance(this).SS_getJokerCount().observe(this, this::SS_setBoosterCount);
        } else if (mType == TYPE_JOKER_USED) {
            // The icon is hidden for this type, so the base class's dialog view is shortened to
            // the dp_235 dimension.
            ViewGroup.LayoutParams params = dialog.getLayoutParams();
            params.height = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_235);
            dialog.setLayoutParams(params);
            mFLIcon.setVisibility(View.GONE);
            mTvPopup.setText(R.string.msg_no_hint_joker_popup);
            mTvMessage.setText(R.string.no_hint_message_no_magic);
            mTvBooster.setText(R.string.play_action_replay);
            SS_TransactionManager.SS_getInstance(this).SS_getJokerCount().observe(this, this::SS_setBoosterCount);
        } else {
            mFLIcon.setBackgroundResource(R.drawable.ui2_ic_no_hint_magic);
            mTvPopup.setText(R.string.no_hint_message_guilde);
            mTvMessage.setText(R.string.message_no_hint_use_magic);
            mTvBooster.setText(R.string.play_action_magic);
            // The magic type's badge follows the magic count instead of the joker count.
            SS_TransactionManager.SS_getInstance(this).SS_getMagicCount().observe(this, this::SS_setBoosterCount);
        }
    }

    /**
     * Logs a fixed marker line, then starts the activity for a result, or returns when the intent
     * is null.
     */
    public static void safedkStartActivityForResult(Activity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
