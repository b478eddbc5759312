/*
 * Opens a dialog-styled screen that shows a given title and message. SS_start packs both strings,
 * plus the user-opened flag, into the intent. onCreate reads them back under the same keys, and
 * onViewClicked closes the screen.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;

/**
 * Shows a title and a message with a done button.
 */
public class SS_MessageDialog2 extends SS_BaseDialog {
    /**
     * The intent extra keys shared by SS_start and onCreate, so the two must stay identical.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";

    TextView mTvTitle;
    TextView mTvMsg;

    /**
     * @param userManualOpen whether the user opened it (false: shown by the game, without the open
     *                       sound)
     */
    public static void SS_start(Activity activity, boolean userManualOpen, String title, String message) {
        Intent intent = new Intent(activity, SS_MessageDialog2.class);
        // KEY_USER_MANUAL_OPEN is inherited from SS_BaseDialog, which reads it back there.
        intent.putExtra(KEY_USER_MANUAL_OPEN, userManualOpen);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MESSAGE, message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before either text is written.
        setContentView(R.layout.dialog_message_2);
        mTvTitle.setText(getIntent().getStringExtra(KEY_TITLE));
        mTvMsg.setText(getIntent().getStringExtra(KEY_MESSAGE));
    }

    /**
     * Closes the dialog by finishing its activity; no result is returned to the caller.
     */
    void onViewClicked() {
        finish();
    }
}
