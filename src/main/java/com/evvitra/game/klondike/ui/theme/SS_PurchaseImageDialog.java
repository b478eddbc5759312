/*
 * Shows a brief confirmation of a purchased image. A light graphic spins endlessly behind the
 * image, which is found by type and name in the image resource manager and loaded with Glide into
 * a center-cropped, rounded view. The screen closes itself two seconds after creation, or sooner
 * when the container is tapped, and onDestroy stops the spinning.
 */
package com.evvitra.game.klondike.ui.theme;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.image.ImageResourceManagerProvider;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.glide.GlideApp;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

import java.util.List;

public class SS_PurchaseImageDialog extends SS_BaseDialog {
  /**
   * These are the values of EXTRA_TYPE and select which list is searched; any other value,
   * including the -1 default for a missing extra, throws in onCreate.
   */
  public static final int TYPE_CARD_FACE = 0;
  public static final int TYPE_CARD_BACK = 1;
  public static final int TYPE_BACKGROUND = 2;

  public static final String EXTRA_TYPE = "extra_type";
  public static final String EXTRA_NAME = "extra_name";

  /**
   * One full turn every 10000 ms; the auto-dismiss fires 2000 ms after creation.
   */
  private static final int LIGHT_ROTATION_DURATION = 10 * 1000;
  private static final long DELAY_DISMISS = 2 * 1000;

  @BindView(R.id.ivLight)
  ImageView ivLight;
  @BindView(R.id.ivImage)
  ImageView ivImage;
  @BindView(R.id.ivFrame)
  ImageView ivFrame;

  private ObjectAnimator mLightAnim;

  @OnClick({R.id.clContainer})
  void clickHandler(View view) {
    switch (view.getId()) {
      case R.id.clContainer:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_purchase_image);

    // The animation repeats forever at a constant speed, so it has to be cancelled in onDestroy.
    mLightAnim = ObjectAnimator.ofFloat(ivLight, "rotation", 0, 360);
    mLightAnim.setRepeatCount(ValueAnimator.INFINITE);
    mLightAnim.setInterpolator(new LinearInterpolator());
    mLightAnim.setDuration(LIGHT_ROTATION_DURATION);
    mLightAnim.start();

    int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
    String name = getIntent().getStringExtra(EXTRA_NAME);
    SS_ImageResourceManager imageResourceManager = ImageResourceManagerProvider.getImageResourceManager(this);
    List<? extends SS_ImageResourceManager.SS_Image> images;

    switch (type) {
      case TYPE_CARD_FACE:
        images = imageResourceManager.SS_listCardFace();
        break;
      case TYPE_CARD_BACK:
        images = imageResourceManager.SS_listCardBack();
        break;
      case TYPE_BACKGROUND:
        images = imageResourceManager.SS_listBackground();
        break;
      default:
        throw new RuntimeException("unknown type: " + type);
    }

    SS_ImageResourceManager.SS_Image image = null;
    // Linear search on the exact name; a missing or unmatched name leaves image null, and that
    // null is passed to Glide as is.
    for (SS_ImageResourceManager.SS_Image _image : images) {
      if (_image.SS_getName().equals(name)) {
        image = _image;
        break;
      }
    }

    // The corner radius is dp_8 converted to pixels, and center-crop comes before rounding so the
    // corners are cut from the cropped image.
    GlideApp.with(this)
        .load(image)
        .centerCrop()
        .transforms(new CenterCrop(), new RoundedCorners(SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_8)))
        .into(ivImage);

    // The frame is shown only for backgrounds; INVISIBLE still keeps its space in the layout.
    ivFrame.setVisibility(type == TYPE_BACKGROUND ? View.VISIBLE : View.INVISIBLE);

    // Posted through the image view's handler; tapping the container can close the screen before
    // this runs.
    ivImage.postDelayed(this::finish, DELAY_DISMISS);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops the infinite rotation, which would otherwise keep running against ivLight
    // after the screen is gone.
    if (mLightAnim != null) {
      mLightAnim.cancel();
      mLightAnim = null;
    }
  }
}
