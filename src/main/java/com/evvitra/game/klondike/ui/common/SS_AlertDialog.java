/*
 * Shows a confirm screen as its own activity and reports the tapped button back as an activity
 * result. A caller fills an SS_Builder, whose SS_show packs the layout, texts and ad-sign flag
 * into intent extras and starts the dialog for a result from either an activity or a fragment.
 * onCreate reads those extras back under the same keys and hides the negative button when its text
 * is empty. SS_clickHandle then turns the tapped view into a result code before finishing.
 */
package com.evvitra.game.klondike.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.evvitra.game.klondike.R;

/**
 * Confirm dialog with a message and a positive and an optional negative button, built with
 * {@link SS_Builder}. The screen that asked gets 101 for the positive button and 100 for the
 * negative one.
 */
public class SS_AlertDialog extends SS_BaseDialog {
    /**
     * These codes differ from Activity.RESULT_OK and RESULT_CANCELED, so callers compare against
     * these constants.
     */
    public static final int RESULT_NEGATIVE = 100;
    public static final int RESULT_POSITIVE = 101;

    /**
     * Extra keys shared by SS_Builder.SS_show, which writes them, and onCreate, which reads them;
     * the two must stay in step.
     */
    private static final String KEY_LAYOUT_ID = "layout_id";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_NEGATIVE_TEXT = "negative_text";
    private static final String KEY_POSITIVE_TEXT = "positive_text";
    private static final String KEY_SHOW_AD_SIGN = "show_ad_sign";

    TextView tvMessage;
    TextView tvNegative;
    TextView tvPositive;
    ImageView ivAdSign;
    Space space;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The builder always sends a layout id, so the fallback applies only when the extra is
        // absent; the layout must hold the views the fields refer to.
        setContentView(intent.getIntExtra(KEY_LAYOUT_ID, R.layout.dialog_alert));

        tvMessage.setText(intent.getStringExtra(KEY_MESSAGE));
        tvPositive.setText(intent.getStringExtra(KEY_POSITIVE_TEXT));
        String negativeText = intent.getStringExtra(KEY_NEGATIVE_TEXT);
        // isEmpty covers both null and "": a builder that never called SS_setNegativeText puts a
        // null extra, so the negative group and the spacer beside it are both hidden.
        if (TextUtils.isEmpty(negativeText)) {
            // Only the positive button is offered.
            findViewById(R.id.vgNegative).setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        } else {
            tvNegative.setText(negativeText);
        }
        // ivAdSign may be null, so the ad sign is touched only when present; it shows only when
        // SS_showAdSign was called.
        if (ivAdSign != null) {
            ivAdSign.setVisibility(intent.getBooleanExtra(KEY_SHOW_AD_SIGN, false) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Outside taps close the dialog without an answer; taps on the panel itself do nothing.
     */
    void SS_clickHandle(View view) {
        switch (view.getId()) {
            // There is no setResult call, so onActivityResult sees RESULT_CANCELED.
            case R.id.flContainer:
                finish();
                break;
            case R.id.vgNegative:
                // setResult must come before finish so the code is delivered with the closing
                // activity.
                setResult(RESULT_NEGATIVE);
                finish();
                break;
            case R.id.vgPositive:
                setResult(RESULT_POSITIVE);
                finish();
                break;
            default:
                break;
        }
    }

    public static class SS_Builder {
        private final Activity activity;
        private final Fragment fragment;
        private final Context context;
        /**
         * While the code stays at -1, below zero, startActivityForResult delivers no result;
         * SS_setRequestCode must set 0 or more for an answer.
         */
        private int requestCode = -1;
        private int layoutId = R.layout.dialog_alert;
        private String message;
        private String negativeText;
        private String positiveText;
        private boolean showAdSign;

        public SS_Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
            this.context = activity;
        }

        /**
         * The answer goes to the fragment's onActivityResult.
         */
        public SS_Builder(Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
            // requireContext throws IllegalStateException if the fragment is not attached; string
            // resources passed to the setters are resolved through this context at the time of the
            // call.
            this.context = fragment.requireContext();
        }

        /**
         * Without a request code the dialog is shown without an answer.
         */
        public SS_Builder SS_setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SS_Builder SS_setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public SS_Builder SS_setMessage(@StringRes int message) {
            this.message = context.getString(message);
            return this;
        }

        public SS_Builder SS_setMessage(String message) {
            this.message = message;
            return this;
        }

        public SS_Builder SS_setNegativeText(@StringRes int negativeText) {
            this.negativeText = context.getString(negativeText);
            return this;
        }

        public SS_Builder SS_setPositiveText(@StringRes int positiveText) {
            this.positiveText = context.getString(positiveText);
            return this;
        }

        public SS_Builder SS_showAdSign() {
            this.showAdSign = true;
            return this;
        }

        public void SS_show() {
            Intent intent = new Intent(context, SS_AlertDialog.class);
            intent.putExtra(KEY_LAYOUT_ID, layoutId);
            intent.putExtra(KEY_MESSAGE, message);
            intent.putExtra(KEY_NEGATIVE_TEXT, negativeText);
            intent.putExtra(KEY_POSITIVE_TEXT, positiveText);
            intent.putExtra(KEY_SHOW_AD_SIGN, showAdSign);
            // The fragment path is taken first so onActivityResult reaches the fragment rather
            // than its host; the constructor used decides which of fragment and activity is
            // non-null.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
