/*
 * Shows an update prompt as an activity whose title, body and button labels all come from the
 * UpdateChecker singleton. start puts an update type and a launch flag in the intent, and onCreate
 * reads them back and fills in the texts. Each button reports the choice to the checker, returns
 * the same two extras as the activity result, and finishes. With type 3 the back key does nothing,
 * and cancel reports an exit instead of a cancel.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ly.updatechecker.UpdateChecker;
import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.SS_ActivityUtil;

public class UpdateDialog extends SS_BaseDialog {

    /**
     * These keys are used both in the starting intent and in the result intent.
     */
    public static final String KEY_UPDATE_TYPE = "update_type";
    public static final String KEY_LAUNCH = "launch";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_cancel)
    TextView mTvNegative;
    @BindView(R.id.tv_confirm)
    TextView mTvPositive;
    /**
     * 0 when the starting intent has no such extra.
     */
    private int mUpdateType;
    private boolean mLaunch;
    private UpdateChecker mUpdateChecker;

    /**
     * The caller gets requestCode back in onActivityResult, together with the result intent built
     * in onViewClicked.
     */
    public static void start(Activity activity, int requestCode, int type, boolean isLaunch) {
        Intent intent = new Intent(activity, UpdateDialog.class);
        intent.putExtra(KEY_UPDATE_TYPE, type);
        intent.putExtra(KEY_LAUNCH, isLaunch);
        safedkStartActivityForResult(activity, intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // With type 3 back presses are ignored, so only the two buttons can close the dialog.
        if (mUpdateType != 3) {
            super.onBackPressed();
        }
    }

    /**
     * Left empty, so opening this dialog plays no sound.
     */
    @Override
    protected void onPlayDialogOpenSound() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id that the binding requires, or the lookups throw.
        int layoutId = UIExperiment.getInstance().useNewUI() ?
                R.layout.dialog_update_ui2 : R.layout.dialog_update;
        setContentView(layoutId);

        // With no intent, the type stays 0 and the launch flag stays false.
        if (getIntent() != null) {
            mUpdateType = getIntent().getIntExtra(KEY_UPDATE_TYPE, 0);
            mLaunch = getIntent().getBooleanExtra(KEY_LAUNCH, false);
        }
        // Set here before any click can arrive, because both button branches use it.
        mUpdateChecker = UpdateChecker.getInstance();
        mTvTitle.setText(mUpdateChecker.getUpdateTitle(this));
        mTvContent.setText(mUpdateChecker.getUpdateContent(this));
        mTvNegative.setText(mUpdateChecker.getUpdateNegativeBtnText(this));
        mTvPositive.setText(mUpdateChecker.getUpdatePositiveBtnText(this));
    }

    @OnClick({R.id.vg_cancel, R.id.vg_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_cancel: {
                // Type 3 is reported as an exit and every other type as a cancel; both pass the
                // launch flag along.
                if (mUpdateType == 3) {
                    mUpdateChecker.setUpdatePushExit(mLaunch);
                } else {
                    mUpdateChecker.setUpdatePushCancel(mLaunch);
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_UPDATE_TYPE, mUpdateType);
                intent.putExtra(KEY_LAUNCH, mLaunch);
                // 0 equals Activity.RESULT_CANCELED, so the caller can tell the two buttons apart
                // by the result code; the extras repeat what was given to start.
                setResult(0, intent);
                finish();
                break;
            }
            case R.id.vg_confirm: {
                // Opens the store page for the package name held by the checker, then records the
                // acceptance.
                SS_ActivityUtil.SS_toPlayStore(mUpdateChecker.getUpdatePackageName());
                mUpdateChecker.setUpdatePushOk(mLaunch);
                Intent intent = new Intent();
                intent.putExtra(KEY_UPDATE_TYPE, mUpdateType);
                intent.putExtra(KEY_LAUNCH, mLaunch);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Logs a fixed trace line and then forwards to startActivityForResult; a null intent returns
     * without starting anything.
     */
    public static void safedkStartActivityForResult(Activity activity,
            Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
