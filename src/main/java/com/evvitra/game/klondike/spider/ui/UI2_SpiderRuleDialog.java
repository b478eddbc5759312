/*
 * The new-UI Spider rules screen supplies UI2_RuleDialog with five image-and-text rule cards and
 * its own layout. SS_start launches it from an Activity through safedkStartActivity.
 */
package com.evvitra.game.klondike.spider.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.rule.SS_AbstractRuleDialog;
import com.evvitra.game.klondike.ui.rule.UI2_RuleDialog;

import java.util.Arrays;
import java.util.List;

public class UI2_SpiderRuleDialog extends UI2_RuleDialog {

  /**
   * Each ui2 image index is paired with the text one index higher, so spider_rule_0_text is not
   * used in this list.
   */
  protected static final SS_AbstractRuleDialog.SS_RuleImageTextViewObject SPIDER_RULE_0 = new SS_AbstractRuleDialog.SS_RuleImageTextViewObject(
      R.drawable.ui2_spider_rule_0, R.string.spider_rule_1_text);
  protected static final SS_AbstractRuleDialog.SS_RuleImageTextViewObject SPIDER_RULE_1 = new SS_AbstractRuleDialog.SS_RuleImageTextViewObject(
      R.drawable.ui2_spider_rule_1, R.string.spider_rule_2_text);
  protected static final SS_AbstractRuleDialog.SS_RuleImageTextViewObject SPIDER_RULE_2 = new SS_AbstractRuleDialog.SS_RuleImageTextViewObject(
      R.drawable.ui2_spider_rule_2, R.string.spider_rule_3_text);
  protected static final SS_AbstractRuleDialog.SS_RuleImageTextViewObject SPIDER_RULE_3 = new SS_AbstractRuleDialog.SS_RuleImageTextViewObject(
      R.drawable.ui2_spider_rule_3, R.string.spider_rule_4_text);
  protected static final SS_AbstractRuleDialog.SS_RuleImageTextViewObject SPIDER_RULE_4 = new SS_AbstractRuleDialog.SS_RuleImageTextViewObject(
      R.drawable.ui2_spider_rule_4, R.string.spider_rule_5_text);

  /**
   * Unlike the older rules list, this one has no SPLIT_LINE or SPACE entries, only the five cards
   * in order. Arrays.asList makes it fixed-size.
   */
  private static final List<SS_AbstractRuleDialog.SS_RuleViewObject> PAGE_LIST = Arrays.asList(
      SPIDER_RULE_0,
      SPIDER_RULE_1,
      SPIDER_RULE_2,
      SPIDER_RULE_3,
      SPIDER_RULE_4
  );

  /**
   * Requires an Activity rather than any Context, because it launches through
   * Activity.startActivity.
   */
  public static void SS_start(Activity activity) {
    Intent intent = new Intent(activity, UI2_SpiderRuleDialog.class);
    safedkStartActivity(activity, intent);
  }

  @Override
  @NonNull
  protected List<SS_AbstractRuleDialog.SS_RuleViewObject> SS_getRuleList() {
    return PAGE_LIST;
  }

  // Logs the call through SafeDK, then starts the activity if an intent is given.
  public static void safedkStartActivity(Activity activity, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
    // A null intent is logged and then skipped.
    if (intent == null) {
      return;
    }
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    // The base class inflates this layout id in place of its default.
    return R.layout.dialog_spider_rule_ui2;
  }
}
