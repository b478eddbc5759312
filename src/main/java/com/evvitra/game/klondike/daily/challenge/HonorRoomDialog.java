/*
 * Hosts a two-tab screen, trophies and collection events, whose fragments share one container. The
 * starting tab arrives as a serializable intent extra and goes to HonorRoomViewModel. That view
 * model's LiveData then drives both the tab buttons' selected state and which fragment is visible.
 * A tab's fragment is added under its tag on first use and afterwards only shown or hidden, so it
 * stays attached while the other tab is open.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.fragment.CollectionEventListFragment;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseActivity;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_OrientationUtil;

public class HonorRoomDialog extends SS_BaseActivity {

    /**
     * Intent extra key whose value is a HonorRoomViewModel.Content naming the tab to open first.
     */
    public static final String KEY_PAGE = "KEY_PAGE";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HonorRoomDialog.class);
        intent.putExtra(KEY_PAGE, HonorRoomViewModel.Content.TROPHY);
        safedkStartActivity(activity, intent);
    }

    public static void start(Activity activity, HonorRoomViewModel.Content content) {
        Intent intent = new Intent(activity, HonorRoomDialog.class);
        intent.putExtra(KEY_PAGE, content);
        safedkStartActivity(activity, intent);
    }

    /**
     * Logs the call through the SafeDK Logger and then starts the activity; a null intent is
     * ignored after the log line.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Tags let the content observer find fragments already added, so they are reused rather than
     * added twice.
     */
    private static final String TAG_TROPHY = "tag_trophy";
    private static final String TAG_COLLECTION = "tag_collection";

    @BindView(R.id.fl_title)
    @Nullable
    FrameLayout mFlTitle;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    @BindView(R.id.btn_trophy)
    TextView mBtnTrophy;
    @BindView(R.id.btn_collection)
    TextView mBtnCollection;

    /**
     * onCreate overwrites this default with the intent extra whenever getIntent returns an intent.
     */
    HonorRoomViewModel.Content firstContent = HonorRoomViewModel.Content.TROPHY;
    HonorRoomViewModel viewModel;

    /**
     * Builds a fresh fragment for a tab; it is reached only when no fragment with that tab's tag
     * exists yet.
     */
    private Fragment generateFragment(HonorRoomViewModel.Content content) {
        switch (content) {
            case TROPHY:
                return TrophyFragment.newInstance();
            case COLLECTION:
                return CollectionEventListFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * Applies one tab's visibility to a pending transaction: a tab being shown is added on first
     * use and shown afterwards, and a tab being hidden is hidden only if it was ever added.
     */
    private void showOrHideFragment(FragmentTransaction ft, Fragment fragment, String tag, HonorRoomViewModel.Content content, boolean show) {
        if (show) {
            if (fragment == null) {
                ft.add(R.id.fl_fragment_container, generateFragment(content), tag);
            } else {
                ft.show(fragment);
            }
        } else if (fragment != null) {
            ft.hide(fragment);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            firstContent = (HonorRoomViewModel.Content) intent.getSerializableExtra(KEY_PAGE);
        }

        // Either layout must contain every id the binding requires; fl_title is the only optional
        // one.
        setContentView(UIExperiment.getInstance().useNewUI() ?
                R.layout.dialog_honor_room_ui2 :
                R.layout.dialog_honor_room);

        // ViewModelProviders returns the same instance across configuration changes, but
        // initialize below still runs on each onCreate, so a recreated screen returns to
        // firstContent.
        viewModel = ViewModelProviders.of(this).get(HonorRoomViewModel.class);

        viewModel.getTrophyBtn().observe(this, aBoolean ->
                mBtnTrophy.setSelected(aBoolean));
        viewModel.getCollectionBtn().observe(this, aBoolean ->
                mBtnCollection.setSelected(aBoolean));

        // Both tabs go into one transaction, so the matching tab is shown or added and the other
        // is hidden in a single commit.
        viewModel.getContent().observe(this,
                content -> {
                    FragmentManager fm = getSupportFragmentManager();
                    Fragment curTrophyFragment = fm.findFragmentByTag(TAG_TROPHY);
                    Fragment curCollectionFragment = fm.findFragmentByTag(TAG_COLLECTION);
                    FragmentTransaction ft = fm.beginTransaction();
                    showOrHideFragment(ft, curTrophyFragment, TAG_TROPHY, content, HonorRoomViewModel.Content.TROPHY.equals(content));
                    showOrHideFragment(ft, curCollectionFragment, TAG_COLLECTION, content, HonorRoomViewModel.Content.COLLECTION.equals(content));
                    ft.commit();
                }
        );
        // With LiveData, the observers above receive this value once the activity reaches the
        // started state, not during onCreate.
        viewModel.initialize(firstContent);
    }

    /**
     * In portrait, the title drops its padding and grows by the top inset: if dp_40 resolves to
     * 120 px and the top inset is 90 px, it becomes 210 px tall. In landscape, it keeps the dp_40
     * height and is padded by the left and right insets instead.
     */
    @Override
    protected void onNotchPropertyCallback(int leftInset, int topInset, int rightInset, int bottomInset) {
        super.onNotchPropertyCallback(leftInset, topInset, rightInset, bottomInset);
        if (SS_OrientationUtil.SS_isPort(this)) {
            mFlTitle.setPadding(0, 0, 0, 0);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mFlTitle.getLayoutParams();
            lp.height = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_40) + topInset;
            mFlTitle.setLayoutParams(lp);
        } else {
            mFlTitle.setPadding(leftInset, 0, rightInset, 0);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mFlTitle.getLayoutParams();
            lp.height = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_40);
            mFlTitle.setLayoutParams(lp);
        }
    }

    /**
     * Close finishes the activity; tab buttons only call select, leaving the selection state and
     * the fragment switch to the observers.
     */
    @OnClick({R.id.btn_trophy, R.id.btn_collection, R.id.vgClose})
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.vgClose:
                finish();
                break;
            case R.id.btn_trophy:
                viewModel.select(HonorRoomViewModel.Content.TROPHY);
                break;
            case R.id.btn_collection:
                viewModel.select(HonorRoomViewModel.Content.COLLECTION);
                break;
        }
    }
}
