package com.evvitra.game.klondike.ui.game.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;

/**
 * Shows one message with a done button.
 */
public class SS_MessageDialog extends SS_BaseDialog {
    private static final String KEY_MESSAGE = "message";

    TextView mTvMsg;

    /**
     * @param userManualOpen whether the user opened it (false: shown by the game, without the open
     *                       sound)
     */
    public static void SS_start(Activity activity, boolean userManualOpen, String message) {
        Intent intent = new Intent(activity, SS_MessageDialog.class);
        intent.putExtra(KEY_USER_MANUAL_OPEN, userManualOpen);
        intent.putExtra(KEY_MESSAGE, message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        mTvMsg.setText(getIntent().getStringExtra(KEY_MESSAGE));
    }

    void onViewClicked() {
        finish();
    }
}
