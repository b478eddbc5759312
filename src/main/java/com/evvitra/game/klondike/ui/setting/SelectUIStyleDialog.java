/*
 * Full-screen dialog activity that lets the player pick the classic or modern UI style, and saves
 * the choice only when it is confirmed. The pending choice lives in the view model's
 * modernSelected value. Clicks on the two option rows change that value, and an observer turns it
 * into which selected-marker group is visible. onCreate picks one of two layouts from the UI
 * experiment flag and builds the highlighted explanation text. onConfigurationChanged reapplies
 * constraints from a freshly inflated layout to the views already on screen, so those views and
 * the current selection are kept.
 */
package com.evvitra.game.klondike.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.SS_OrientationUtil;

import com.evvitra.game.klondike.R;

import prefs.PreferenceWriter;

import settings.UiStylePrefs;

import viewmodel.UiStyleViewModel;

public class SelectUIStyleDialog extends SS_BaseDialog {

    /**
     * Root layout. Its constraints are replaced on every configuration change, and clicks on it
     * reach onViewClicked but do nothing.
     */
    @BindView(R.id.flContainer)
    ConstraintLayout mClRoot;
    @BindView(R.id.dialog)
    ConstraintLayout mClDialog;

    @BindView(R.id.iv_classic)
    ImageView mIvClassic;
    @BindView(R.id.iv_modern)
    ImageView mIvModern;

    /**
     * Selection markers, with exactly one VISIBLE at a time. INVISIBLE rather than GONE keeps the
     * hidden marker's space, so the layout does not shift when the selection changes.
     */
    @BindView(R.id.group_classic_selected)
    Group mGroupClassicSelected;
    @BindView(R.id.group_modern_selected)
    Group mGroupModernSelected;

    @BindView(R.id.tv_content2)
    TextView mTvContent2;
    @BindView(R.id.tv_content3)
    TextView mTvContent3;

    /**
     * Holds the pending selection while the activity is recreated. It is written to preferences
     * only on confirm.
     */
    private UiStyleViewModel viewModel;

    /**
     * Starts the dialog as its own activity on top of the caller.
     */
    public static void launch(Activity activity) {
        safedkStartActivity(activity, new Intent(activity, SelectUIStyleDialog.class));
    }

    /**
     * Logs a fixed trace line, then starts the activity. A null intent is logged but not started.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored; the dialog is closed only by confirming
    }

    /**
     * Observer target: true shows the modern marker and hides the classic one, and false does the
     * reverse.
     */
    private void setSelectedGroupVisibility(Boolean isModernSelected) {
        mGroupClassicSelected.setVisibility(isModernSelected ? View.INVISIBLE : View.VISIBLE);
        mGroupModernSelected.setVisibility(isModernSelected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflates the layout variant for the current UI flag under the new configuration's
        // resources. It is used only as a source of constraints, and the inflated views are never
        // attached.
        int layoutId = UIExperiment.getInstance().useNewUI() ? R.layout.dialog_select_ui_style_ui2 : R.layout.dialog_select_ui_style;
        ConstraintLayout contentView = (ConstraintLayout) LayoutInflater.from(this).inflate(layoutId, null);
        ConstraintSet cs1 = new ConstraintSet();
        cs1.clone(contentView);
        // Copies root-level constraints onto the live root, so the existing views move but keep
        // their bound fields and click listeners.
        cs1.applyTo(mClRoot);
        ConstraintSet cs2 = new ConstraintSet();
        cs2.clone((ConstraintLayout) contentView.findViewById(R.id.dialog));
        // A ConstraintSet also carries visibility, so applying the cloned set would reset the
        // markers to the layout defaults. Copying the current visibility into it first keeps the
        // user's selection on screen.
        cs2.setVisibility(R.id.group_classic_selected, mGroupClassicSelected.getVisibility());
        cs2.setVisibility(R.id.group_modern_selected, mGroupModernSelected.getVisibility());
        cs2.applyTo(mClDialog);
        // Images differ by orientation and are not part of a constraint set, so they are swapped
        // by hand.
        if (SS_OrientationUtil.SS_isPort(this)) {
            mIvClassic.setImageResource(R.drawable.img_ui_style_classic);
            mIvModern.setImageResource(R.drawable.img_ui_style_modern);
        } else {
            mIvClassic.setImageResource(R.drawable.img_ui_style_classic_land);
            mIvModern.setImageResource(R.drawable.img_ui_style_modern_land);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isUi2 = UIExperiment.getInstance().useNewUI();
        setContentView(isUi2 ? R.layout.dialog_select_ui_style_ui2 : R.layout.dialog_select_ui_style);
        // The observer is registered before init, so whatever value init sets is delivered to
        // setSelectedGroupVisibility once the activity is started.
        viewModel = ViewModelProviders.of(this).get(UiStyleViewModel.class);
        viewModel.modernSelected.observe(this, this::setSelectedGroupVisibility);
        // Passes true only on a fresh start. After recreation the retained view model gets false.
        viewModel.init(savedInstanceState == null);

        String stringSetting = getString(R.string.setting);
        String stringUiStyle = getString(R.string.setting_ui_style);
        // Formats the sentence with both names inserted, then makes each name bold and colored.
        // indexOf finds the first occurrence, so if a name also appears earlier in the template
        // text, that earlier spot is styled instead. Example: a name of length 7 found at index 12
        // is styled over [12, 19).
        String string2 = getString(R.string.select_ui_style_content_2, stringSetting, stringUiStyle);
        SpannableString spannableString2 = new SpannableString(string2);
        // The highlight color depends on the UI variant and is shared by both sentences.
        int highlightColor = Color.parseColor(isUi2 ? "#2C8759" : "#FFF000");
        spannableString2.setSpan(new ForegroundColorSpan(highlightColor), string2.indexOf(stringSetting), string2.indexOf(stringSetting) + stringSetting.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), string2.indexOf(stringSetting), string2.indexOf(stringSetting) + stringSetting.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(highlightColor), string2.indexOf(stringUiStyle), string2.indexOf(stringUiStyle) + stringUiStyle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), string2.indexOf(stringUiStyle), string2.indexOf(stringUiStyle) + stringUiStyle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvContent2.setText(spannableString2);

        String stringModern = getString(R.string.ui_style_modern);
        // The percentage is a fixed literal. It is inserted into the sentence and highlighted the
        // same way as the modern style name.
        String percent = "87.5%";
        String s3 = getString(R.string.select_ui_style_content_3, percent, stringModern);
        SpannableString spannableString3 = new SpannableString(s3);
        spannableString3.setSpan(new ForegroundColorSpan(highlightColor), s3.indexOf(percent), s3.indexOf(percent) + percent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new StyleSpan(Typeface.BOLD), s3.indexOf(percent), s3.indexOf(percent) + percent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new ForegroundColorSpan(highlightColor), s3.indexOf(stringModern), s3.indexOf(stringModern) + stringModern.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new StyleSpan(Typeface.BOLD), s3.indexOf(stringModern), s3.indexOf(stringModern) + stringModern.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvContent3.setText(spannableString3);
    }

    /**
     * Clicks on the root and on the dialog frame are bound too, but they fall through to default.
     * So tapping outside or on the frame neither closes the dialog nor changes the selection.
     */
    @OnClick({R.id.flContainer, R.id.dialog, R.id.ll_classic, R.id.ll_modern, R.id.vg_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_confirm:
                // Saves the pending choice through both the settings writer and the style
                // preferences, then closes. Confirming is the only way out, because back is
                // ignored.
                boolean isUiStyleModern = viewModel.modernSelected.getValue();
                PreferenceWriter.writeUiStyle(isUiStyleModern, SS_KlondikeSettings.SS_getInstance(this));
                UiStylePrefs.getInstance(this).setModernUiStyle(isUiStyleModern);
                finish();
                break;
            case R.id.ll_classic:
                viewModel.selectClassic();
                break;
            case R.id.ll_modern:
                viewModel.selectModern();
                break;
            default:
                break;
        }
    }
}
