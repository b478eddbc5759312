/*
 * Shows every rule in one vertically scrolling list, with split lines between entries and a space
 * row at the end. It supplies this list to the inherited adapter, logs the help entry on creation,
 * and closes when the outer container or the close button is clicked.
 */
package com.evvitra.game.klondike.ui.rule;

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

import java.util.Arrays;
import java.util.List;

public class SS_RuleDialog extends SS_AbstractRuleDialog {
    /**
     * Plain start with no request code, so no result comes back to the caller.
     */
    public static void SS_start(Context context) {
        Intent intent = new Intent(context, SS_RuleDialog.class);
        SS_RuleDialog.startActivityFromContext(context, intent);
    }

    /**
     * Split lines separate the entries and SPACE ends the list. Both must be the shared singletons
     * for the adapter to recognise them.
     */
    private static final List<SS_RuleViewObject> PAGE_LIST = Arrays.asList(
            RULE_0,
            SPLIT_LINE,
            RULE_1,
            SPLIT_LINE,
            RULE_2,
            SPLIT_LINE,
            RULE_3,
            SPLIT_LINE,
            RULE_4,
            SPLIT_LINE,
            RULE_5,
            SPLIT_LINE,
            RULE_6,
            SPLIT_LINE,
            RULE_7,
            SPACE
    );

    @BindView(R.id.rvRule)
    RecyclerView rvRule;

    /**
     * The dialog view is bound too but matches no case, so clicks on it do nothing.
     */
    @OnClick({R.id.flContainer, R.id.dialog, R.id.vgClose})
    void SS_clickHandle(View v) {
        switch (v.getId()) {
            case R.id.flContainer:
                finish();
                break;
            case R.id.vgClose:
                finish();
                break;
        }
    }

    @NonNull
    @Override
    protected List<SS_RuleViewObject> SS_getRuleList() {
        return PAGE_LIST;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rule);

        // The default manager is vertical with no snap helper, giving a plain scrolling list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRule.setLayoutManager(layoutManager);
        rvRule.setAdapter(adapter);

        // Logged once per creation of this screen.
        Flurry42.logEnterHelp();
    }

    // Starts the activity through SafeDK's logged call; a null intent is ignored.
    public static void startActivityFromContext(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
