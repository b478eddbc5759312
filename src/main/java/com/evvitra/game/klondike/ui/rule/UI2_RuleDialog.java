/*
 * Shows the game rules as five pages, each an image with text, in a horizontal RecyclerView that
 * snaps to one page at a time. An indicator and a next button are kept in step with the current
 * page. onCreate wires up the list, the snap helper, the scroll and layout listeners and the
 * indicator. Every page change passes through SS_onPageChange, which moves the indicator and
 * relabels the button. The next button advances one page or closes the screen on the last page,
 * and the close areas close it at once.
 */
package com.evvitra.game.klondike.ui.rule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;

import java.util.Arrays;
import java.util.List;

public class UI2_RuleDialog extends SS_AbstractRuleDialog {
    protected static final SS_RuleImageTextViewObject UI2_RULE_0 = new SS_RuleImageTextViewObject(R.drawable.ui2_rule_0, R.string.rule_0_text);
    protected static final SS_RuleImageTextViewObject UI2_RULE_1 = new SS_RuleImageTextViewObject(R.drawable.ui2_rule_1, R.string.rule_1_text);
    protected static final SS_RuleImageTextViewObject UI2_RULE_2 = new SS_RuleImageTextViewObject(R.drawable.ui2_rule_2, R.string.rule_2_text);
    protected static final SS_RuleImageTextViewObject UI2_RULE_3 = new SS_RuleImageTextViewObject(R.drawable.ui2_rule_3, R.string.rule_3_text);
    protected static final SS_RuleImageTextViewObject UI2_RULE_4 = new SS_RuleImageTextViewObject(R.drawable.ui2_rule_4, R.string.rule_4_text);
    /**
     * Pages appear in this order, and the last entry is the one whose position turns the button
     * label into done.
     */
    private static final List<SS_RuleViewObject> PAGE_LIST = Arrays.asList(UI2_RULE_0, UI2_RULE_1, UI2_RULE_2, UI2_RULE_3, UI2_RULE_4);

    @BindView(R.id.indicatorView)
    SS_IndicatorView indicatorView;
    @BindView(R.id.btn_next)
    TextView mTvNext;
    @BindView(R.id.rvRule)
    RecyclerView rvRule;

    private LinearLayoutManager layoutManager;

    @OnClick({R.id.btn_next, R.id.flContainer, R.id.vgClose, R.id.dialog})
    void SS_clickHandle(View view) {
        // A click on R.id.dialog matches no case and is ignored, while flContainer and vgClose
        // both close the screen.
        switch (view.getId()) {
            case R.id.btn_next: {
                SS_goNextPage();
                break;
            }
            case R.id.flContainer:
            case R.id.vgClose: {
                finish();
                break;
            }
        }
    }

    private void SS_goNextPage() {
        // Taps are ignored while the list is still scrolling or settling, so the position read
        // below is never taken from a page in mid-flight.
        if (rvRule.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
        // With five pages, pos 4 is the last and finishes the screen, while pos 2 scrolls to index
        // 3. If no page is fully visible, pos is -1 and the list scrolls to index 0.
        if (pos >= adapter.getItemCount() - 1) {
            finish();
        } else {
            rvRule.smoothScrollToPosition(pos + 1);
        }
    }

    private void SS_goPrePage() {
        if (rvRule.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (pos <= 0) {
            return;
        }
        rvRule.smoothScrollToPosition(pos - 1);
    }

    @NonNull
    @Override
    protected List<SS_RuleViewObject> SS_getRuleList() {
        return PAGE_LIST;
    }

    protected void SS_onPageChange(int position) {
        SS_updateIndicate(position);
        SS_updateBtnText(position);
    }

    protected int getLayoutId() {
        return R.layout.dialog_rule_ui2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false);
        rvRule.setLayoutManager(layoutManager);
        rvRule.setAdapter(adapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvRule);
        rvRule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change, including reaching idle after a snap, so the
                // indicator and button follow swipes as well as button and dot taps.
                int pos = layoutManager.findFirstVisibleItemPosition();
                SS_onPageChange(pos);
            }
        });

        rvRule.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Syncs the indicator and button once after the first layout, when item positions
                // become known. It then removes itself so later layouts don't repeat the sync.
                int pos = layoutManager.findFirstVisibleItemPosition();
                SS_onPageChange(pos);
                rvRule.removeOnLayoutChangeListener(this);
            }
        });
        indicatorView.SS_setItemCount(adapter.getItemCount());
        // A dot tap only starts the scroll, and the scroll listener then updates the page state.
        indicatorView.SS_setOnIndicatorClickListener(position -> rvRule.smoothScrollToPosition(position));
    }

    private void SS_updateBtnText(int position) {
        // Any position at or past the last index shows done, while -1 shows next.
        boolean isLast = position >= adapter.getItemCount() - 1;
        if (isLast) {
            mTvNext.setText(R.string.done);
        } else {
            mTvNext.setText(R.string.next);
        }
    }

    private void SS_updateIndicate(int position) {
        int totalCount = adapter.getItemCount();
        // Positions outside 0 to count-1, such as -1 when no item is visible, leave the indicator
        // unchanged.
        if (position >= 0 && position < totalCount) {
            indicatorView.SS_setCurrentIndex(position);
        }
    }

    public static void SS_start(Activity activity) {
        Intent intent = new Intent(activity, UI2_RuleDialog.class);
        safedkStartActivity(activity, intent);
    }

    public static void SS_start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UI2_RuleDialog.class);
        safedkStartActivityForResult(activity, intent, requestCode);
    }

    public static void safedkStartActivityForResult(Activity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // The fixed log message is written even before the null check, and a null intent then
        // returns without starting anything.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
