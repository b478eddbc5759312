/*
 * Splash screen that preloads the selected background image at full screen size through Glide,
 * then leaves. It moves on as soon as the load succeeds or fails, so a missing image never blocks
 * startup. When the splash is the root of its task, it starts the main game activity and forwards
 * the notification extras; otherwise it only finishes, returning to the task already underneath.
 */
package com.evvitra.game.klondike.ui.splash;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.ImageResourceManagerProvider;
import com.evvitra.game.klondike.image.glide.GlideApp;
import com.evvitra.game.klondike.ui.common.SS_BaseActivity;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.util.app.AppStatusManager;

public class SS_SplashActivity extends SS_BaseActivity {

  /**
   * Back does nothing, so the splash can only close through SS_skip.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    adaptNotch();

    SS_ImageResourceManager.SS_Background selectedBackground =
        ImageResourceManagerProvider.getImageResourceManager(this).SS_getSelectedBackground();
    Display defaultDisplay = getWindowManager().getDefaultDisplay();
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    defaultDisplay.getMetrics(displayMetrics);
    // Preload the background at screen size, then move on whether it loaded or not
    GlideApp.with(this).load(selectedBackground)
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onResourceReady(Drawable resource, Object model,
              Target<Drawable> target, DataSource dataSource,
              boolean isFirstResource) {
            SS_skip();
            // Returning false tells Glide the listener did not consume the event, so normal
            // handling continues.
            return false;
          }

          @Override
          public boolean onLoadFailed(@Nullable GlideException exception, Object model,
              Target<Drawable> target, boolean isFirstResource) {
            SS_skip();
            return false;
          }
        }).centerCrop().override(displayMetrics.widthPixels, displayMetrics.heightPixels)
        .preload();
  }

  private void SS_skip() {
    // Only a fresh task needs the game activity launched. If the splash sits above an existing
    // task, finishing it is enough.
    if (isTaskRoot()) {
      AppStatusManager.getInstance().setAppStatus(1);
      Intent intent = new Intent(this, SS_KlondikeActivity.class);
      final Intent i = getIntent();
      if (i != null) {
        // Absent extras fall back to false and 0, so the game activity always receives both keys.
        intent.putExtra("FROM_NOTIFICATION", i.getBooleanExtra("FROM_NOTIFICATION", false));
        intent.putExtra("TEXT_TYPE", i.getIntExtra("TEXT_TYPE", 0));
      }
      startActivity(intent);
      finish();
    } else {
      finish();
    }
    // Runs on both paths so the splash always fades out instead of using the default transition.
    overridePendingTransition(0, R.anim.fade_out);
  }
}
