/*
 * Base activity for the game's screens. It applies the saved language before and during creation
 * and sends the app back to the splash screen when AppStatusManager reports status -1. It keeps
 * the window in immersive full-screen mode and binds Butter Knife views in every setContentView.
 * For users with UIExperiment.useNewUI, it also lays content into the display cutout and, after
 * each rotation, recomputes the cutout insets and passes them to onNotchPropertyCallback for
 * subclasses. isStart and isResume follow the lifecycle so subclasses can ask whether the activity
 * is started or resumed.
 */
package com.evvitra.game.klondike.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.splash.SS_SplashActivity;
import com.evvitra.game.klondike.util.NotchUtil;
import com.evvitra.game.klondike.util.SS_LocalizationUtil;
import com.evvitra.game.klondike.util.app.AppStatusManager;

public abstract class SS_BaseActivity extends AppCompatActivity {

    /**
     * Set in onStart, cleared in onStop and read through SS_isStart.
     */
    private boolean isStart = false;
    /**
     * Set in onResume, cleared in onPause and read through SS_isResume.
     */
    private boolean isResume = false;
    /**
     * Last display rotation the orientation listener saw; a difference from it triggers one inset
     * recalculation.
     */
    int mLastRotation;
    /**
     * Created only in adaptNotch for new-UI users, so it can be null; onDestroy disables it when
     * present.
     */
    OrientationEventListener orientationEventListener;

    @Override
    protected void onStart() {
        super.onStart();
        isStart = true;
    }

    protected boolean SS_isStart() {
        return isStart;
    }

    @Override
    protected void onStop() {
        isStart = false;
        super.onStop();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The language is applied before super.onCreate so that resources loaded during creation
        // already use it.
        SS_LocalizationUtil.SS_updateLanguage(this);

        super.onCreate(savedInstanceState);

        // With status -1, SS_KlondikeActivity starts the splash screen in a fresh task and still
        // runs the window setup below. Any other activity except the splash finishes and returns
        // early, and the splash itself continues normally.
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            if (this instanceof SS_KlondikeActivity) {
                Intent intent = new Intent(this, SS_SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the existing back stack, so the
                // splash becomes the only activity in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                safedkStartActivity(this, intent);
            } else {
                if (!(this instanceof SS_SplashActivity)) {
                    finish();
                    return;
                }
            }
        }

        hideSystemUI();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through SS_LocalizationUtil so the activity's resources use the
        // chosen locale from the start; onConfigurationChanged applies the language again after
        // each configuration change.
        super.attachBaseContext(SS_LocalizationUtil.SS_attachBaseContext(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SS_LocalizationUtil.SS_updateLanguage(this);
    }

    public void SS_toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void SS_toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContentView(int layout) {
        super.setContentView(layout);
        // Each of the three setContentView overloads binds views and adapts to the notch right
        // after the layout is set, so subclasses get bound fields without calling ButterKnife
        // themselves.
        ButterKnife.bind(this);

        adaptNotch();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);

        adaptNotch();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);

        adaptNotch();
    }

    protected void adaptNotch() {
        // Old-UI users return here, so they get no cutout mode, no orientation listener and no
        // onNotchPropertyCallback.
        if (!UIExperiment.getInstance().useNewUI()) {
            return;
        }

        // API 28 and above use the platform short-edges cutout mode; older versions rely on
        // NotchUtil's own notch check and window helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

        } else {
            if (NotchUtil.hasNotchInHuawei(this)) {
                NotchUtil.setFullScreenWindowLayoutInDisplayCutout(getWindow());
            }
        }

        mLastRotation = getWindowManager().getDefaultDisplay().getRotation();

        // The sensor callback fires often, but it acts only when the display rotation value
        // changes, for example from ROTATION_0 to ROTATION_90.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                if (rotation != mLastRotation) {
                    // Recompute the notch margins once the new insets have been applied
                    getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @NonNull
                        @Override
                        public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                            // The insets listener removes itself on its first call, so the margins
                            // are recomputed once per rotation change. It still returns the view's
                            // default inset handling.
                            getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
                            updateGameMargin();

                            return v.onApplyWindowInsets(insets);
                        }
                    });
                }

                mLastRotation = rotation;
            }
        };
        // On a device that cannot detect orientation, the listener is never enabled and rotations
        // trigger no recalculation; the first calculation below still runs.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }

        // Computes the margins for the current rotation once, at setup time.
        updateGameMargin();
    }

    private void updateGameMargin() {
        // Posting moves the read to a later turn of the message loop, after the current layout
        // work, so getRootWindowInsets has had a chance to be filled in.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                int leftOffset = 0;
                int topOffset = 0;
                int rightOffset = 0;
                int bottomOffset = 0;

                // On API 28 and above the callback fires only when a cutout exists, with each
                // side's safe inset in pixels; a notch at the top, for example, gives a positive
                // topOffset and zeros elsewhere.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets rootWindowInsets = getWindow().getDecorView().getRootWindowInsets();
                    if (rootWindowInsets != null) {
                        DisplayCutout cutout = rootWindowInsets.getDisplayCutout();
                        if (cutout != null) {
                            leftOffset = cutout.getSafeInsetLeft();
                            rightOffset = cutout.getSafeInsetRight();
                            topOffset = cutout.getSafeInsetTop();
                            bottomOffset = cutout.getSafeInsetBottom();

                            onNotchPropertyCallback(leftOffset, topOffset, rightOffset, bottomOffset);
                        }

                    }

                } else {
                    if (NotchUtil.hasNotchInHuawei(SS_BaseActivity.this)) {
                        int[] notchSize = NotchUtil.getHuaweiNotchSize(SS_BaseActivity.this);

                        // On older devices that NotchUtil reports as having a notch, only
                        // notchSize[1] is used. It goes to the top for ROTATION_0, the left for
                        // ROTATION_90, the bottom for ROTATION_180 and the right for ROTATION_270,
                        // and the other three offsets stay 0.
                        int rotation = getWindowManager().getDefaultDisplay().getRotation();
                        switch (rotation) {
                            case Surface.ROTATION_0:
                                topOffset = notchSize[1];
                                break;

                            case Surface.ROTATION_90:
                                leftOffset = notchSize[1];
                                break;

                            case Surface.ROTATION_180:
                                bottomOffset = notchSize[1];
                                break;

                            case Surface.ROTATION_270:
                                rightOffset = notchSize[1];
                                break;
                        }

                        onNotchPropertyCallback(leftOffset, topOffset, rightOffset, bottomOffset);
                    }
                }
            }
        });
    }

    /**
     * Receives all four offsets on the UI thread from the posted runnable; an edge without a
     * cutout gets 0.
     */
    protected void onNotchPropertyCallback(int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        // overridden by subclasses to react to the notch insets
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Regaining focus applies the immersive flags again, so the bars hide again after focus
        // returns, for example when a dialog closes.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Used to hide the status bar and navigation bar.
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Keep the content layout stable when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // Lay out the content under the navigation bar.
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // Lay out the content under the status bar.
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide the navigation bar.
                | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide the status bar.
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    protected boolean SS_isResume() {
        return isResume;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        isResume = false;
        super.onPause();
    }

    /**
     * Compares the decor view's laid-out size, so before the first layout both sides are 0 and
     * this returns false.
     */
    protected boolean SS_isLandscape() {
        View decorView = getWindow().getDecorView();
        return decorView.getWidth() > decorView.getHeight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disabling stops the sensor callbacks once the activity is destroyed; the listener exists
        // only for new-UI users.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    /**
     * Logs the call through Logger.d, does nothing for a null intent, and otherwise starts the
     * intent from the given activity.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
