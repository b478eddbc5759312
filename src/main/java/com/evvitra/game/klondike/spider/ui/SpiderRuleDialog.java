/*
 * The Spider rules help screen is an activity that lists rule cards of an image and a text,
 * separated by lines. SS_start builds an explicit intent and launches it through
 * safedkStartActivity. The rule list is a static list that SS_getRuleList hands to the base class.
 * onCreate sets the layout, stacks the list vertically and attaches the base class's adapter. Taps
 * on the outer container or the close control finish the activity.
 */
package com.evvitra.game.klondike.spider.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.ui.rule.SS_AbstractRuleDialog;

import java.util.Arrays;
import java.util.List;

public class SpiderRuleDialog extends SS_AbstractRuleDialog {

  @BindView(R.id.rvRule) RecyclerView rvRule;

  /**
   * Each rule pairs a drawable with a string resource; all six are static and shared by every
   * instance.
   */
  protected static final SS_RuleImageTextViewObject SPIDER_RULE_0 = new SS_RuleImageTextViewObject(
      R.drawable.ic_spider_rule_0, R.string.spider_rule_0_text);
  protected static final SS_RuleImageTextViewObject SPIDER_RULE_1 = new SS_RuleImageTextViewObject(
      R.drawable.ic_spider_rule_1, R.string.spider_rule_1_text);
  protected static final SS_RuleImageTextViewObject SPIDER_RULE_2 = new SS_RuleImageTextViewObject(
      R.drawable.ic_spider_rule_2, R.string.spider_rule_2_text);
  protected static final SS_RuleImageTextViewObject SPIDER_RULE_3 = new SS_RuleImageTextViewObject(
      R.drawable.ic_spider_rule_3, R.string.spider_rule_3_text);
  protected static final SS_RuleImageTextViewObject SPIDER_RULE_4 = new SS_RuleImageTextViewObject(
      R.drawable.ic_spider_rule_4, R.string.spider_rule_4_text);
  protected static final SS_RuleImageTextViewObject SPIDER_RULE_5 = new SS_RuleImageTextViewObject(
      R.drawable.ic_spider_rule_5, R.string.spider_rule_5_text);

  /**
   * The order here is the display order: six rules with a SPLIT_LINE between each pair and a
   * trailing SPACE, 12 entries in all. Arrays.asList gives a fixed-size list, so add or remove
   * calls on it throw.
   */
  private static final List<SS_RuleViewObject> PAGE_LIST = Arrays.asList(
      SPIDER_RULE_0,
      SPLIT_LINE,
      SPIDER_RULE_1,
      SPLIT_LINE,
      SPIDER_RULE_2,
      SPLIT_LINE,
      SPIDER_RULE_3,
      SPLIT_LINE,
      SPIDER_RULE_4,
      SPLIT_LINE,
      SPIDER_RULE_5,
      SPACE
  );

  /**
   * Takes any Context. The intent names this class, so the activity must be declared in the
   * manifest.
   */
  public static void SS_start(Context context) {
    Intent intent = new Intent(context, SpiderRuleDialog.class);
    safedkStartActivity(context, intent);
  }

  @Override
  @NonNull
  protected List<SS_RuleViewObject> SS_getRuleList() {
    // Returns the same static list each time and never creates a new one.
    return PAGE_LIST;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before rvRule is used; it is assigned by view binding when the base
    // class binds the content view.
    setContentView(R.layout.dialog_rule);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    rvRule.setLayoutManager(manager);
    // The adapter field comes from the base class, not from this file.
    rvRule.setAdapter(adapter);
    // Runs on every onCreate, which includes recreation after a configuration change.
    Flurry42.logEnterHelp();
  }

  @OnClick({
      R.id.vgClose,
      R.id.flContainer,
      R.id.dialog
  }) void SS_clickHandle(View view) {
    // R.id.dialog is also routed here but matches neither branch, so a tap on it leaves the screen
    // open.
    int i = view.getId();
    if (i == R.id.flContainer) {
      this.finish();
    } else {
      if (i == R.id.vgClose) {
        this.finish();
      }
    }
  }

  // Logs the call through SafeDK, then starts the activity if an intent is given.
  public static void safedkStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    // A null intent is logged and then ignored instead of being passed to startActivity.
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
