/*
 * A thank-you dialog that opens a feedback email as soon as it is first created. The close control
 * is hidden. Pressing the positive button returns RESULT_OK and closes, and the forward-result
 * flag sends that result past the launching activity.
 */
package com.evvitra.game.klondike.ui.rt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.util.DialogHelper;

import java.util.Locale;

public class SS_GratitudeEmailDialog extends SS_SubRtDialog {
    public static void SS_start(Context context) {
        Intent intent = new Intent(context, SS_GratitudeEmailDialog.class);
        // With FLAG_ACTIVITY_FORWARD_RESULT, the result set by this dialog goes to whichever
        // activity is waiting on the caller's result, not to the caller. So the context must
        // itself have been started for a result.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // INVISIBLE hides the close control but keeps its space, so the layout does not shift.
        vgClose.setVisibility(View.INVISIBLE);

        tvTitle.setText(R.string.invite_rate_title_gratitude_email);
        tvMessage.setText(R.string.invite_rate_gratitude_email_message);
        tvPositive.setText(R.string.invite_rate_gratitude_email_positive);
        // Runs on the first onCreate only, before the user presses anything.
        if (savedInstanceState == null) {
            // The email body is filled with the device brand, model, OS release, locale country
            // and language, and a fixed version literal.
            DialogHelper.sendFeedbackEmail(this,getString(R.string.common_feedback_email),null,getString(R.string.common_feedback_email_title),
                getString(R.string.common_feedback_email_text,Build.BRAND,Build.MODEL,Build.VERSION.RELEASE,Locale.getDefault().getCountry(),Locale.getDefault().getLanguage(), "2.16.0.20240820"));
        }
    }

    @Override
    protected void SS_onClickPositiveButton() {
        // This result is forwarded as described in SS_start, then the dialog closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void SS_onClickNegativeButton() {
    }
}
