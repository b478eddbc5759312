/*
 * A store-rating prompt. It reads the win total once in onCreate and logs a "Show" event with the
 * fixed "Normal" and "StageGoogle" labels. The positive button logs, opens the store page, records
 * the rating request through RtUtil and closes. The negative button only logs.
 */
package com.evvitra.game.klondike.ui.rt;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.util.DialogHelper;

import org.cydadex.library.hep.until.RtUtil;

public class SS_InviteGooglePlayDialog extends SS_SubRtDialog {

    private int winCount;

    @Override
    protected void SS_onClickPositiveButton() {
        Flurry42.logRt(winCount, "Normal","StageGoogle","Positive");
        // The store page is opened before RtUtil records the request and this dialog finishes.
        DialogHelper.openStorePage(this);
        RtUtil.getInstance().logRt();
        finish();
    }

    @Override
    protected void SS_onClickNegativeButton() {
        Flurry42.logRt(winCount, "Normal","StageGoogle","Negative");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(R.string.invite_rate_title_gratitude_google_play);
        tvMessage.setText(R.string.invite_rate_google_message);
        tvPositive.setText(R.string.invite_rate_button_positive);

        // Read once here and reused by both click handlers.
        winCount = RtUtil.getInstance().getWinTotal();
        Flurry42.logRt(winCount, "Normal","StageGoogle","Show");
    }
}
