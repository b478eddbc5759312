/*
 * A feedback prompt for the rating flow. It reads the win total and rating type once in onCreate
 * and logs a "Show" event. Each button press logs an event with the same values. The positive
 * button also sends a feedback email, records feedback through RtUtil, and closes. The negative
 * handler only logs.
 */
package com.evvitra.game.klondike.ui.rt;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.util.DialogHelper;

import java.util.Locale;

import org.cydadex.library.hep.until.RtUtil;

/**
 * rt反馈弹窗
 */
public class SS_InviteFeedbackDialog extends SS_SubRtDialog {
    /**
     * winCount and typeString are set in onCreate. The click handlers read them, so they depend on
     * onCreate having run first.
     */
    private int winCount;
    private String typeString;
    @Override
    protected void SS_onClickPositiveButton() {
        Flurry42.logRt(winCount, typeString,"StageFeedback","Positive");
        // Builds the same device-info email body as SS_GratitudeEmailDialog: brand, model, OS
        // release, locale country, language and a fixed version literal.
        DialogHelper.sendFeedbackEmail(
            this,
            getString(R.string.common_feedback_email),
            null,
            getString(R.string.common_feedback_email_title),
            getString(
                R.string.common_feedback_email_text,
                Build.BRAND,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Locale.getDefault().getCountry(),
                Locale.getDefault().getLanguage(),
                "2.16.0.20240820"));

        // Records the feedback through RtUtil before the dialog closes.
        RtUtil.getInstance().logFeedback();
        finish();
    }

    @Override
    protected void SS_onClickNegativeButton() {
        // Only logs here. Any closing on this button is left to the base dialog.
        Flurry42.logRt(winCount, typeString,"StageFeedback","Negative");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(R.string.invite_rate_title_email);
        tvMessage.setText(R.string.invite_rate_email_message);
        tvPositive.setText(R.string.invite_rate_button_positive);

        final RtUtil rtUtil = RtUtil.getInstance();
        winCount = rtUtil.getWinTotal();
        int ratingType = rtUtil.getRatingType();
        // Maps rating type 2 to "RateReward", 3 to "Special" and any other value to "Normal". The
        // default case is written first but still matches only values not listed below it.
        switch (ratingType) {
            default:
                typeString = "Normal";
                break;
            case 2:
                typeString = "RateReward";
                break;
            case 3:
                typeString = "Special";
                break;
        }

        Flurry42.logRt(winCount, typeString,"StageFeedback","Show");
    }
}
