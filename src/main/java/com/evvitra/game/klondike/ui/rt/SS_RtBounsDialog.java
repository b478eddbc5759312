/*
 * A rating-reward dialog driven by a three-step state kept across re-creation. In INIT the user
 * can close it, or press positive to open the store page, which moves it to WAIT. In WAIT the
 * close control is gone and positive awards BONUS_COIN_COUNT coins: the coin counter appears and
 * animates the coins flying in from the bonus icon, the coins are committed, and the dialog closes
 * when the animation ends. updateUI derives every visible control from the state, so each state
 * change is followed by a call to it.
 */
package com.evvitra.game.klondike.ui.rt;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;
import com.evvitra.game.klondike.util.SS_FontUtils;
import com.evvitra.game.klondike.util.DialogHelper;

import org.cydadex.library.hep.until.RtUtil;

public class SS_RtBounsDialog extends SS_BaseDialog {

    private static final String KEY_STATE = "state";
    private static final int STATE_INIT = 0;
    private static final int STATE_WAIT = 1;
    /**
     * DONE means the coins were already granted. A dialog restored in this state finishes at once,
     * so the reward cannot be claimed twice.
     */
    private static final int STATE_DONE = 2;

    private static final int BONUS_COIN_COUNT = 50;

    private RtUtil rtUtil;

    @BindView(R.id.coinCountView)
    SS_CoinCountView coinCountView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.vgClose)
    ViewGroup vgClose;

    @BindView(R.id.ivBonus)
    ImageView ivBonus;

    @BindView(R.id.tvBonus)
    TextView tvBonus;

    @BindView(R.id.vgPositive)
    ViewGroup vgPositive;
    @BindView(R.id.tvPositive)
    TextView tvPositive;


    private int state;

    private int winCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_rt_bonus);
        rtUtil = RtUtil.getInstance();

        SS_FontUtils.SS_setTypeface(tvTitle, "font/erasbd.ttf");

        // A missing key in a saved bundle reads as 0, which is STATE_INIT.
        if (savedInstanceState == null) {
            state = STATE_INIT;
        } else {
            state = savedInstanceState.getInt(KEY_STATE);
        }

        // Finishing before any UI setup or logging also skips the "Show" event for a dialog that
        // is already done.
        if (state == STATE_DONE) {
            finish();
            return;
        }

        tvBonus.setText(String.valueOf(BONUS_COIN_COUNT));

        updateUI();

        winCount = rtUtil.getWinTotal();
        Flurry42.logRt(winCount, "RateReward","StageGoogle","Show");
    }

    @OnClick({R.id.vgClose, R.id.vgPositive})
    void clickHandler(View v) {
        switch (v.getId()) {
            case R.id.vgClose:
                Flurry42.logRt(winCount, "RateReward","StageGoogle","Negative");
                finish();
                break;
            case R.id.vgPositive:
                clickPositive();
                break;
            default:
                // Only the close and positive views are bound to this handler, so this branch
                // fires only if another id is wired to it.
                throw new RuntimeException("unknown view");
        }
    }

    private void clickPositive() {
        // The first press only sends the user to the store and logs the request. The reward is
        // withheld until a second press in WAIT.
        if (state == STATE_INIT) {
            Flurry42.logRt(winCount, "RateReward","StageGoogle","Positive");
            DialogHelper.openStorePage(this);
            rtUtil.logRt();
            state = STATE_WAIT;
            updateUI();
            return;
        }

        // Any press outside INIT grants the reward. Moving to DONE and refreshing the UI first
        // disables the button, so a repeat press during the animation cannot grant it again.
        state = STATE_DONE;
        updateUI();
        SS_TransactionManager tm = SS_TransactionManager.SS_getInstance(this);
        // The counter starts from the balance read before the commit below. Then the animation
        // counts up by 50, for example from 200 to 250, and closes the dialog when it ends.
        coinCountView.SS_setCoinCount(tm.SS_getCoinCount().getValue());
        coinCountView.SS_animateAddCoin(ivBonus, BONUS_COIN_COUNT, this::finish);

        // The transaction only reports a change of +50 coins. Applying it is done by
        // SS_TransactionManager.
        tm.SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getCoinChange() {
                return BONUS_COIN_COUNT;
            }
        });
    }

    private void updateUI() {
        coinCountView.setVisibility(state == STATE_DONE ? View.VISIBLE : View.INVISIBLE);

        vgClose.setVisibility(state == STATE_INIT ? View.VISIBLE : View.GONE);

        // Disabled only in DONE, while the coin animation runs before the dialog closes.
        vgPositive.setEnabled(state != STATE_DONE);
        // INIT shows the store-rating label. WAIT and DONE show the bonus-claim label.
        tvPositive.setText(state == STATE_INIT ? R.string.invite_rate_button_positive : R.string.invite_rate_bonus_button_positive);

    }

    /**
     * Back presses are ignored, so the dialog can only be left through the close control, the
     * positive flow, or a restore in DONE.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the state lets a restored dialog resume in WAIT, or close at once if it was DONE.
        outState.putInt(KEY_STATE, state);
    }

}
