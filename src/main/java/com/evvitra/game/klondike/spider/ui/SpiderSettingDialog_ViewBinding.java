/*
 * Binding for SpiderSettingDialog finds the three suit-level views, the unlimited-deal toggle and
 * the two optional layout containers. It routes clicks from up to eight views to clickHandler
 * through debouncing listeners. The level views are required, and five click targets are looked up
 * with findViewById and bound only if present. This lets one binding serve both settings layouts.
 * unbind nulls each field and detaches each listener it set.
 */
package com.evvitra.game.klondike.spider.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SpiderSettingDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SpiderSettingDialog target;

  /**
   * Each field holds a view that received a click listener, so unbind can remove it. The five
   * optional ones stay null when their view is absent.
   */
  private View view7f0a04e2;

  private View view7f0a04e3;

  private View view7f0a04e4;

  private View view7f0a0185;

  private View view7f0a012c;

  private View view7f0a0190;

  private View view7f0a0189;

  private View view7f0a0534;

  @UiThread
  public SpiderSettingDialog_ViewBinding(SpiderSettingDialog target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpiderSettingDialog_ViewBinding(final SpiderSettingDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The level views serve as both fields and click targets. Each is found once, cast to
    // TextView, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_level_1_suit, "field 'mTvLevel1Suit'");
    target.mTvLevel1Suit = Utils.castView(view, R.id.tv_level_1_suit, "field 'mTvLevel1Suit'", TextView.class);
    view7f0a04e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level_2_suit, "field 'mTvLevel2Suit'");
    target.mTvLevel2Suit = Utils.castView(view, R.id.tv_level_2_suit, "field 'mTvLevel2Suit'", TextView.class);
    view7f0a04e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level_4_suit, "field 'mTvLevel4Suit'");
    target.mTvLevel4Suit = Utils.castView(view, R.id.tv_level_4_suit, "field 'mTvLevel4Suit'", TextView.class);
    view7f0a04e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    // The toggle is required and gets no click listener here; the dialog sets its checked-change
    // listener itself.
    target.switchUnlimitedDeal = Utils.findRequiredViewAsType(source, R.id.switch_unlimited_deal, "field 'switchUnlimitedDeal'", ToggleButton.class);
    // Optional lookups return null when the id is absent instead of throwing, matching the
    // nullable fields.
    target.mFlTitle = Utils.findOptionalViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
    target.mScrollView = Utils.findOptionalViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // These five click targets may be missing from a layout, so a null result simply skips the
    // listener.
    view = source.findViewById(R.id.flContainer);
    if (view != null) {
      view7f0a0185 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickHandler(p0);
        }
      });
    }
    view = source.findViewById(R.id.dialog);
    if (view != null) {
      view7f0a012c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickHandler(p0);
        }
      });
    }
    view = source.findViewById(R.id.flStatistics);
    if (view != null) {
      view7f0a0190 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickHandler(p0);
        }
      });
    }
    view = source.findViewById(R.id.flHelp);
    if (view != null) {
      view7f0a0189 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickHandler(p0);
        }
      });
    }
    view = source.findViewById(R.id.vgClose);
    if (view != null) {
      view7f0a0534 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickHandler(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SpiderSettingDialog target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLevel1Suit = null;
    target.mTvLevel2Suit = null;
    target.mTvLevel4Suit = null;
    target.switchUnlimitedDeal = null;
    target.mFlTitle = null;
    target.mScrollView = null;

    // The three level views were required, so they are detached without null checks.
    view7f0a04e2.setOnClickListener(null);
    view7f0a04e2 = null;
    view7f0a04e3.setOnClickListener(null);
    view7f0a04e3 = null;
    view7f0a04e4.setOnClickListener(null);
    view7f0a04e4 = null;
    // The optional click targets are checked because they may never have been bound.
    if (view7f0a0185 != null) {
      view7f0a0185.setOnClickListener(null);
      view7f0a0185 = null;
    }
    if (view7f0a012c != null) {
      view7f0a012c.setOnClickListener(null);
      view7f0a012c = null;
    }
    if (view7f0a0190 != null) {
      view7f0a0190.setOnClickListener(null);
      view7f0a0190 = null;
    }
    if (view7f0a0189 != null) {
      view7f0a0189.setOnClickListener(null);
      view7f0a0189 = null;
    }
    if (view7f0a0534 != null) {
      view7f0a0534.setOnClickListener(null);
      view7f0a0534 = null;
    }

    super.unbind();
  }
}
