/*
 * Binds the card face fragment's fields to its view. The constructor finds rvContent as a
 * RecyclerView, failing if the view is absent, and reads the face list's column count from
 * resources. unbind drops only the RecyclerView reference and throws IllegalStateException if
 * called a second time.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class UI2_CardFaceFragment_ViewBinding implements Unbinder {
  private UI2_CardFaceFragment target;

  @UiThread
  public UI2_CardFaceFragment_ViewBinding(UI2_CardFaceFragment target, View source) {
    this.target = target;

    target.rvCardFace = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvCardFace'", RecyclerView.class);
    target.spanCount = source.getContext().getResources().getInteger(R.integer.ui2_theme_card_face_list_span_count);
  }

  @Override
  @CallSuper
  public void unbind() {
    UI2_CardFaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCardFace = null;
  }
}
