/*
 * Shows the player's joker count as an activity. For any type other than 0, it also shows a magic
 * count equal to half the joker count. onCreate reads the type, picks one of two layouts through
 * UIExperiment and observes the joker count, so the numbers refresh whenever it changes. Taps on
 * the outer container, the close button or the confirm button finish the activity; taps on the
 * dialog body do nothing.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.magic.store.view.SS_MagicCountView;

public class SS_JokerCardNotificationDialog extends SS_BaseDialog {

    public static final String KEY_TYPE = "type";
    @BindView(R.id.magicCountView)
    SS_MagicCountView magicCountView;
    @BindView(R.id.ll_magic)
    LinearLayout mLlMagic;
    @BindView(R.id.tv_magic_count)
    TextView mTvMagicCount;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.ll_joker)
    LinearLayout mLlJoker;
    @BindView(R.id.tv_joker_count)
    TextView mTvJokerCount;
    /**
     * Defaults to 1 when no type extra is supplied. Only 0 changes the display, by hiding the
     * magic row and the arrow.
     */
    private int mType = 1;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SS_JokerCardNotificationDialog.class);
        intent.putExtra(KEY_TYPE, type);
        safeStartActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The type must be set before the observer is registered, since setJokerCount reads it
            // on every update.
            mType = intent.getIntExtra(KEY_TYPE, 1);
        }
        // The layout variant depends only on UIExperiment; both variants must contain every bound
        // id.
        setContentView(UIExperiment.getInstance().useNewUI() ? R.layout.dialog_joker_card_notification_ui2 : R.layout.dialog_joker_card_notification);

        // The observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
        SS_TransactionManager.SS_getInstance(this).SS_getJokerCount().observe(this, integer -> {
            setJokerCount(integer);
        });
    }

    @OnClick({R.id.flContainer, R.id.dialog, R.id.vgClose, R.id.vg_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // R.id.dialog matches no case, so taps on the body are consumed and do not close the
            // dialog the way container taps do.
            case R.id.flContainer:
            case R.id.vgClose:
            case R.id.vg_confirm:
                SS_JokerCardNotificationDialog.this.finish();
                break;

        }
    }

    /**
     * The value is unboxed, so it must not be null. Any non-zero type takes the else branch.
     */
    void setJokerCount(Integer integer) {
        if (mType == 0) {
            mLlMagic.setVisibility(View.GONE);
            mIvArrow.setVisibility(View.GONE);
        } else {
            // Integer division rounds down: 5 jokers show "x2" and 1 joker shows "x0".
            mTvMagicCount.setText("x" + integer / 2);
        }
        mTvJokerCount.setText("x" + integer);
        magicCountView.SS_setMagicCount(integer);

    }

    // Logs the call and starts the activity unless the intent is null
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
