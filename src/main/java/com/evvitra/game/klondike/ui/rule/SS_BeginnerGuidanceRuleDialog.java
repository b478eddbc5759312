/*
 * Shows RULE_0 to RULE_5 as a horizontal pager, one page at a time, opened for a result, with an
 * indicator row and left and right arrows kept in step with the visible page. onCreate puts the
 * inherited adapter into a horizontal RecyclerView with a PagerSnapHelper. It then sends
 * scroll-state changes and the first layout pass to SS_onPageChange, which updates the indicator
 * and the arrows. Arrow clicks and indicator taps both move pages by smooth scrolling, and on exit
 * the completely visible page position is logged.
 */
package com.evvitra.game.klondike.ui.rule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.statistics.Flurry42;

import java.util.Arrays;
import java.util.List;

public class SS_BeginnerGuidanceRuleDialog extends SS_AbstractRuleDialog {
    /**
     * Launches for a result, so the calling activity receives onActivityResult with the given
     * request code.
     */
    public static void SS_start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SS_BeginnerGuidanceRuleDialog.class);
        SS_BeginnerGuidanceRuleDialog.startActivityForResultFromActivity(activity, intent, requestCode);
    }

    /**
     * Six pages with no split lines or spaces between them. The list size also sets the indicator
     * count.
     */
    private static final List<SS_RuleViewObject> PAGE_LIST = Arrays.asList(
            RULE_0,
            RULE_1,
            RULE_2,
            RULE_3,
            RULE_4,
            RULE_5
    );

    @BindView(R.id.rvRule)
    RecyclerView rvRule;
    @BindView(R.id.indicatorView)
    SS_IndicatorView indicatorView;

    @BindView(R.id.vgArrowLeft)
    View vgArrowLeft;
    @BindView(R.id.vgArrowRight)
    View vgArrowRight;

    /**
     * Kept as a field because paging, page-change callbacks and onDestroy all query its visible
     * positions.
     */
    private LinearLayoutManager layoutManager;

    @OnClick({R.id.flContainer, R.id.dialog, R.id.vgClose, R.id.vgArrowLeft, R.id.vgArrowRight})
    void SS_clickHandle(View v) {
        // The outer container and the close button finish the dialog. Clicks on the dialog view
        // match no case and do nothing.
        switch (v.getId()) {
            case R.id.flContainer:
                finish();
                break;
            case R.id.vgClose:
                finish();
                break;
            case R.id.vgArrowLeft:
                SS_goPrePage();
                break;
            case R.id.vgArrowRight:
                SS_goNextPage();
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
        setContentView(R.layout.dialog_beginner_guidance_rule);

        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvRule.setLayoutManager(layoutManager);
        rvRule.setAdapter(adapter);

        // Snaps each fling to a single item, so the list moves page by page.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvRule);

        // Every scroll state change, including settling back to idle, re-reads the first visible
        // position. This keeps the indicator and arrows in step with swipes as well as arrow
        // clicks.
        rvRule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                SS_onPageChange(layoutManager.findFirstVisibleItemPosition());
            }
        });
        // Before the first layout there are no children, so the position would be -1 and ignored
        // by the range checks. This listener applies the initial state on the first layout and
        // then removes itself.
        rvRule.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                SS_onPageChange(layoutManager.findFirstVisibleItemPosition());
                rvRule.removeOnLayoutChangeListener(this);
            }
        });

        // Indicator dots are created to match the page count before any page change arrives.
        indicatorView.SS_setItemCount(adapter.getItemCount());
        // A dot's index equals its page position, so tapping dot 3 smooth-scrolls to page 3.
        indicatorView.SS_setOnIndicatorClickListener(index -> rvRule.smoothScrollToPosition(index));
    }

    private void SS_goPrePage() {
        // Ignored while a scroll is in progress, so repeated taps don't start moves from a stale
        // position.
        if (rvRule.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // The position is -1 when no item is completely visible, and that case returns here along
        // with page 0.
        int currentIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (currentIndex <= 0) {
            return;
        }

        int preIndex = currentIndex - 1;
        rvRule.smoothScrollToPosition(preIndex);
    }

    private void SS_goNextPage() {
        if (rvRule.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        int currentIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
        // With 6 pages the last index is 5. From page 5 nothing happens, and from page 4 it
        // scrolls to 5.
        if (currentIndex >= adapter.getItemCount() - 1) {
            return;
        }

        int nextIndex = currentIndex + 1;
        rvRule.smoothScrollToPosition(nextIndex);
    }

    /**
     * Protected, so subclasses can react to page changes. Both updates ignore positions outside
     * the list.
     */
    protected void SS_onPageChange(int index) {
        SS_updateIndicate(index);
        SS_updateArrowVisibility(index);
    }

    private void SS_updateIndicate(int index) {
        int itemCount = adapter.getItemCount();
        if (index < 0 || index >= itemCount) {
            return;
        }
        indicatorView.SS_setCurrentIndex(index);
    }

    private void SS_updateArrowVisibility(int index) {
        int lastIndex = adapter.getItemCount() - 1;
        if (index < 0 || index > lastIndex) {
            return;
        }
        // INVISIBLE rather than GONE keeps the arrow slots' space. With 6 pages, index 0 hides the
        // left arrow, index 5 hides the right, and 1 to 4 show both.
        vgArrowLeft.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
        vgArrowRight.setVisibility(index == lastIndex ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the completely visible page at exit, or -1 if no page is completely visible at that
        // moment.
        Flurry42.logExitBeginnerGuidance(layoutManager.findFirstCompletelyVisibleItemPosition());
    }

    // Starts the activity through SafeDK's logged call; a null intent is ignored.
    public static void startActivityForResultFromActivity(Activity activity, Intent intent, int requestCode) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onPlayDialogOpenSound() {
        // disable dialogOpenSound
    }
}
