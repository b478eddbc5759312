package com.evvitra.game.klondike.daily.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;

/**
 * Asks whether to play today's daily challenge. Play answers RESULT_OK (the game screen then opens
 * the daily challenge); close answers RESULT_CANCELED (the game screen then offers a new game).
 */
public class SS_AskDailyChallengeDialog extends SS_BaseDialog {

    public static void SS_start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SS_AskDailyChallengeDialog.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ask_daily_challenge);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vgPlay:
                setResult(RESULT_OK);
                break;
            case R.id.vgClose:
                setResult(RESULT_CANCELED);
                break;
            default:
                return;
        }
        // Either answer opens another dialog at once, so the close sound is left out.
        setImmediatelyOpenAnotherDialog();
        finish();
    }
}
