/*
 * Checks under Robolectric that resource numbers and layouts line up with the code that uses them.
 * The first test reads each public int field of two library R classes (drawable and string) and of
 * the svganimation raw R class, and asks the app's resources for that number's entry name, which
 * must equal the field name. The second test inflates every file in src/main/res/layout under
 * AppTheme. It then inflates each BINDINGS layout again and runs its binding constructor over the
 * view, against a target built without any constructor. Failures from both passes go into one list
 * and are reported together in a single assertion.
 */
package com.evvitra.game.klondike.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.evvitra.game.klondike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The resource pipeline and the layouts: library R numbers find their resources; every layout inflates with the
 *  app's theme and holds each view that its ButterKnife binding requires, of the bound class. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** Each layout and the bindings that bind it, as the code pairs them (and a concrete target for an abstract one). */
    private static final String[][] BINDINGS = {
            {"activity_klondike", "com.evvitra.game.klondike.ui.game.SS_KlondikeActivity_ViewBinding"},
            {"activity_klondike_ui2", "com.evvitra.game.klondike.ui.game.SS_KlondikeActivity_ViewBinding"},
            {"dialog_add_coin", "com.evvitra.game.klondike.ui.theme.SS_AddCoinDialog_ViewBinding"},
            {"dialog_add_coin_ui2", "com.evvitra.game.klondike.ui.theme.SS_AddCoinDialog_ViewBinding"},
            {"dialog_alert_2", "com.evvitra.game.klondike.ui.common.SS_AlertDialog_ViewBinding"},
            {"dialog_beginner_guidance_rule", "com.evvitra.game.klondike.ui.rule.SS_BeginnerGuidanceRuleDialog_ViewBinding"},
            {"dialog_collection_event_notification", "com.evvitra.game.klondike.game.collection.dialog.CollectionEventNotificationDialog_ViewBinding"},
            {"dialog_daily_challenge", "com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeDialog_ViewBinding"},
            {"dialog_daily_challenge_ui2", "com.evvitra.game.klondike.daily.challenge.UI2_DailyChallengeDialog_ViewBinding"},
            {"dialog_gain_exp", "com.evvitra.game.klondike.ui.game.dialog.GainExpDialog_ViewBinding"},
            {"dialog_honor_room", "com.evvitra.game.klondike.daily.challenge.HonorRoomDialog_ViewBinding"},
            {"dialog_honor_room_ui2", "com.evvitra.game.klondike.daily.challenge.HonorRoomDialog_ViewBinding"},
            {"dialog_joker_card_notification", "com.evvitra.game.klondike.ui.game.dialog.SS_JokerCardNotificationDialog_ViewBinding"},
            {"dialog_joker_card_notification_ui2", "com.evvitra.game.klondike.ui.game.dialog.SS_JokerCardNotificationDialog_ViewBinding"},
            {"dialog_level_up", "com.evvitra.game.klondike.ui.game.dialog.LevelUpDialog_ViewBinding"},
            {"dialog_magic_store", "com.evvitra.game.klondike.ui.magic.store.SS_MagicStoreDialog_ViewBinding"},
            {"dialog_new_game", "com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog_ViewBinding"},
            {"dialog_new_game_ui2", "com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog_ViewBinding"},
            {"dialog_no_hint_joker_bottom", "com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog_ViewBinding"},
            {"dialog_no_hint_joker_top_green", "com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog_ViewBinding"},
            {"dialog_no_hint_joker_top_yellow", "com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog_ViewBinding"},
            {"dialog_no_hint_joker_ui2", "com.evvitra.game.klondike.ui.game.dialog.UI2_NoHintDialog_ViewBinding"},
            {"dialog_no_hint_joker_used", "com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog_ViewBinding"},
            {"dialog_no_hint_magic_bottom", "com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog_ViewBinding"},
            {"dialog_no_hint_magic_top_green", "com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog_ViewBinding"},
            {"dialog_no_hint_magic_top_yellow", "com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog_ViewBinding"},
            {"dialog_no_hint_magic_ui2", "com.evvitra.game.klondike.ui.game.dialog.UI2_NoHintDialog_ViewBinding"},
            {"dialog_purchase_image", "com.evvitra.game.klondike.ui.theme.SS_PurchaseImageDialog_ViewBinding"},
            {"dialog_quit_game_ui2", "com.evvitra.game.klondike.ui.common.SS_AlertDialog_ViewBinding"},
            {"dialog_rate", "com.evvitra.game.klondike.ui.rt.SS_RtDialog_ViewBinding"},
            {"dialog_rate_ui2", "com.evvitra.game.klondike.ui.rt.SS_RtDialog_UI2_ViewBinding"},
            {"dialog_reset_statistics_ui2", "com.evvitra.game.klondike.ui.common.SS_AlertDialog_ViewBinding"},
            {"dialog_rt_bonus", "com.evvitra.game.klondike.ui.rt.SS_RtBounsDialog_ViewBinding"},
            {"dialog_rt_special", "com.evvitra.game.klondike.ui.rt.SS_RtSpecialDialog_ViewBinding"},
            {"dialog_rule", "com.evvitra.game.klondike.ui.rule.SS_RuleDialog_ViewBinding"},
            {"dialog_rule", "com.evvitra.game.klondike.spider.ui.SpiderRuleDialog_ViewBinding"},
            {"dialog_rule_ui2", "com.evvitra.game.klondike.ui.rule.UI2_RuleDialog_ViewBinding"},
            {"dialog_scoring_mode", "com.evvitra.game.klondike.ui.game.dialog.ScoringModeDialog_ViewBinding"},
            {"dialog_scoring_mode_ui2", "com.evvitra.game.klondike.ui.game.dialog.ScoringModeDialog_ViewBinding"},
            {"dialog_select_language", "com.evvitra.game.klondike.ui.setting.SS_SelectLanguageDialog_ViewBinding"},
            {"dialog_select_language_ui2", "com.evvitra.game.klondike.ui.setting.SS_SelectLanguageDialog_ViewBinding"},
            {"dialog_select_ui_style", "com.evvitra.game.klondike.ui.setting.SelectUIStyleDialog_ViewBinding"},
            {"dialog_select_ui_style_ui2", "com.evvitra.game.klondike.ui.setting.SelectUIStyleDialog_ViewBinding"},
            {"dialog_setting", "com.evvitra.game.klondike.ui.setting.SS_SettingDialog_ViewBinding"},
            {"dialog_setting_ui2", "com.evvitra.game.klondike.ui.setting.SS_SettingDialog_ViewBinding"},
            {"dialog_spider_rule_ui2", "com.evvitra.game.klondike.ui.rule.UI2_RuleDialog_ViewBinding"},
            {"dialog_spider_setting", "com.evvitra.game.klondike.spider.ui.SpiderSettingDialog_ViewBinding"},
            {"dialog_spider_setting_ui2", "com.evvitra.game.klondike.spider.ui.SpiderSettingDialog_ViewBinding"},
            {"dialog_spider_statistics_ui2", "com.evvitra.game.klondike.ui.setting.SS_SpiderStatisticsDialog_UI2_ViewBinding"},
            {"dialog_statistics", "com.evvitra.game.klondike.ui.setting.SS_StatisticsDialog_ViewBinding"},
            {"dialog_statistics_ui2", "com.evvitra.game.klondike.ui.setting.SS_StatisticsDialog_UI2_ViewBinding"},
            {"dialog_sub_rate", "com.evvitra.game.klondike.ui.rt.SS_SubRtDialog_ViewBinding",
                    "com.evvitra.game.klondike.ui.rt.SS_InviteFeedbackDialog"},
            {"dialog_sub_rate_ui2", "com.evvitra.game.klondike.ui.rt.SS_SubRtDialog_ViewBinding",
                    "com.evvitra.game.klondike.ui.rt.SS_InviteFeedbackDialog"},
            {"dialog_test", "com.evvitra.game.klondike.ui.test.TestDialog_ViewBinding"},
            {"dialog_theme", "com.evvitra.game.klondike.ui.theme.SS_ThemeDialog_ViewBinding"},
            {"dialog_theme_ui2", "com.evvitra.game.klondike.ui.theme.UI2_ThemeDialog_ViewBinding"},
            {"dialog_update", "com.evvitra.game.klondike.ui.game.dialog.UpdateDialog_ViewBinding"},
            {"dialog_update_ui2", "com.evvitra.game.klondike.ui.game.dialog.UpdateDialog_ViewBinding"},
            {"dialog_victory", "com.evvitra.game.klondike.ui.victory.SS_VictoryDialog_ViewBinding"},
            {"dialog_victory_ui2", "com.evvitra.game.klondike.ui.victory.UI2_VictoryDialog_ViewBinding"},
            {"dialog_ware_house", "com.evvitra.game.klondike.game.collection.dialog.WareHouseDialog_ViewBinding"},
            {"fragment_bonus_list", "com.evvitra.game.klondike.ui.daily.bonus.SS_BonusListFragment_ViewBinding"},
            {"fragment_bonus_result", "com.evvitra.game.klondike.ui.daily.bonus.SS_CommonBonusResultFragment_ViewBinding"},
            {"fragment_collection", "com.evvitra.game.klondike.game.collection.fragment.CollectionEventListFragment_ViewBinding"},
            {"fragment_collection_ui2", "com.evvitra.game.klondike.game.collection.fragment.CollectionEventListFragment_ViewBinding"},
            {"fragment_select_bonus", "com.evvitra.game.klondike.ui.daily.bonus.SS_SelectBonusFragment_ViewBinding"},
            {"fragment_theme_content", "com.evvitra.game.klondike.ui.theme.fragment.SS_CardFaceFragment_ViewBinding"},
            {"fragment_theme_content", "com.evvitra.game.klondike.ui.theme.fragment.SS_CardBackFragment_ViewBinding"},
            {"fragment_theme_content", "com.evvitra.game.klondike.ui.theme.fragment.SS_BackgroundFragment_ViewBinding"},
            {"fragment_theme_content", "com.evvitra.game.klondike.ui.theme.fragment.UI2_CardFaceFragment_ViewBinding"},
            {"fragment_theme_content", "com.evvitra.game.klondike.ui.theme.fragment.UI2_CardBackFragment_ViewBinding"},
            {"fragment_theme_content", "com.evvitra.game.klondike.ui.theme.fragment.UI2_BackgroundFragment_ViewBinding"},
            {"fragment_trophy", "com.evvitra.game.klondike.daily.challenge.TrophyFragment_ViewBinding"},
            {"fragment_trophy_ui2", "com.evvitra.game.klondike.daily.challenge.TrophyFragment_ViewBinding"},
            {"fragment_victory_bonus_result", "com.evvitra.game.klondike.ui.daily.bonus.SS_VictoryBonusResultFragment_ViewBinding"},
            {"fragment_victory_new_record", "com.evvitra.game.klondike.ui.victory.fragment.SS_AbstractVictoryContentFragment_ViewBinding",
                    "com.evvitra.game.klondike.ui.victory.fragment.SS_VictoryNewRecordFragment"},
            {"fragment_victory_normal", "com.evvitra.game.klondike.ui.victory.fragment.SS_AbstractVictoryContentFragment_ViewBinding",
                    "com.evvitra.game.klondike.ui.victory.fragment.SS_VictoryNormalFragment"},
            {"item_collection_event_list", "com.evvitra.game.klondike.game.collection.fragment.CollectionEventListAdapter$ViewHolder_ViewBinding"},
            {"item_collection_list", "com.evvitra.game.klondike.game.collection.fragment.CollectionListAdapter$ViewHolder_ViewBinding"},
            {"item_trophy_room", "com.evvitra.game.klondike.daily.challenge.TrophyAdapter$ViewHolder_ViewBinding"},
            {"item_ware_house_list", "com.evvitra.game.klondike.game.collection.dialog.WareHouseAdapter$ViewHolder_ViewBinding"},
            {"ui2_item_trophy_room", "com.evvitra.game.klondike.daily.challenge.TrophyAdapter$ViewHolder_ViewBinding"},
            {"view_collection_event_btn", "com.evvitra.game.klondike.view.CollectionEventBtn_ViewBinding"},
            {"view_level", "com.evvitra.game.klondike.view.LevelView_ViewBinding"},
            {"view_magic_wand_btn", "com.evvitra.game.klondike.view.MagicWandBtnView_ViewBinding"},
            {"view_player_title_item", "com.evvitra.game.klondike.ui.level.PlayerTitleAdapter$PlayerTitleViewHolder_ViewBinding"},
            {"view_solution_btn", "com.evvitra.game.klondike.view.SolutionBtnView_ViewBinding"},
            {"view_step_progress", "com.evvitra.game.klondike.view.StepProgressView_ViewBinding"},
            {"view_win", "com.evvitra.game.klondike.ui.victory.view.SS_WinView_ViewBinding"}
    };

    /**
     * The Robolectric application. Both tests resolve resources through it, and the layout test
     * wraps it in AppTheme.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Passes when every number that a library R class declares maps back, in the merged app
     * resources, to an entry of the same name. A number that lands on another entry shows up as a
     * name mismatch, and a number with no entry makes getResourceEntryName throw
     * Resources.NotFoundException.
     */
    @Test
    public void libraryNumbersFindTheirResources() throws Exception {
        for (Class<?> type : new Class<?>[]{org.cydadex.library.R.drawable.class, org.cydadex.library.R.string.class,
                com.dev.svganimation.R.raw.class}) {
            for (Field field : type.getFields()) {
                // getFields returns only public fields, here the static int ids, so getInt(null)
                // reads each one without an instance.
                assertEquals(field.getName(), app.getResources().getResourceEntryName(field.getInt(null)));
            }
        }
    }

    /**
     * Both passes feed one failure list, so a single run reports every broken layout and binding
     * instead of stopping at the first.
     */
    @Test
    public void everyLayoutInflatesWithItsRequiredViews() throws Exception {
        // Inflating against the bare application would leave theme attribute references
        // unresolved, so layouts that use them would fail for that reason alone.
        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        List<String> failures = new ArrayList<>();
        // The path is relative, so it resolves against the JVM's working directory, which must be
        // the module root.
        for (String file : new File("src/main/res/layout").list()) {
            // Strips the extension to get the R.layout field name: "dialog_rule.xml" gives
            // "dialog_rule".
            String name = file.substring(0, file.indexOf('.'));
            try {
                // Only RuntimeException is caught, which covers inflation errors. A file with no
                // matching R.layout field throws the checked NoSuchFieldException, which escapes
                // and fails the test at once.
                inflate(themed, R.layout.class.getField(name).getInt(null));
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        // A layout listed in several rows, such as fragment_theme_content with six bindings, is
        // inflated afresh for each row, so every binding runs over its own new view.
        for (String[] pair : BINDINGS) {
            try {
                View view = inflate(themed, R.layout.class.getField(pair[0]).getInt(null));
                // An optional third column names the class to allocate as the target; without it
                // the target class is the first parameter type of the binding constructor.
                bind(Class.forName(pair[1]), pair.length > 2 ? Class.forName(pair[2]) : null, view);
            } catch (Exception e) {
                // Constructor.newInstance and Method.invoke wrap what the called code throws in
                // InvocationTargetException, so the cause is what gets reported. An exception
                // without a cause, such as a ClassNotFoundException from Class.forName, is
                // reported as it is.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(pair[0] + " / " + pair[1] + ": " + cause);
            }
        }
        // The failures joined by newlines become the assertion message, one per line; an empty
        // list passes.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    private static View inflate(Context context, int layout) {
        // A parent with attachToRoot false lets the root's layout_ attributes become LayoutParams
        // while the view stays unattached; the FrameLayout is thrown away afterwards.
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    /** Runs the binding over the view, with a bare target object: a missing or miscast required view throws. */
    private static void bind(Class<?> binding, Class<?> concrete, View view) throws Exception {
        // Picks the public constructor whose two parameters end in View, the (target, view) form;
        // if several match, the last one found is kept.
        Constructor<?> constructor = null;
        for (Constructor<?> c : binding.getConstructors()) {
            if (c.getParameterCount() == 2 && c.getParameterTypes()[1] == View.class) constructor = c;
        }
        // theUnsafe is a private static field of sun.misc.Unsafe. It is read through reflection
        // with setAccessible, so the test needs no compile-time reference to that class.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // allocateInstance creates an object of the given class without running any constructor,
        // so the target's fields keep their defaults and nothing the real constructors need, such
        // as a Context, has to exist. It still needs a concrete class, which is why abstract
        // targets take the third BINDINGS column.
        Object target = unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, concrete != null ? concrete : constructor.getParameterTypes()[0]);
        // Whatever the binding throws reaches the caller wrapped in InvocationTargetException,
        // which the test unwraps when reporting.
        constructor.newInstance(target, view);
    }
}
