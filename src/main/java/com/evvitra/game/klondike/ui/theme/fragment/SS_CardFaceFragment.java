/*
 * Shows a grid of card-face themes and turns user actions into calls on SS_CardFaceViewModel,
 * which decides what happens and reports back through observable events. onCreate obtains the view
 * model and subscribes to its list and event streams, and onViewCreated builds the grid and the
 * CardFaceAdapter, whose item clicks go to SS_clickItem. Events open dialogs or screens tagged
 * with a request code, and onActivityResult routes each answer back to the matching view model
 * callback, so the purchase, reward-ad and add-coin flows each run as a round trip. The adapter's
 * item list is shared state: it is replaced on each list update and searched when animating the
 * tick.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.image.glide.GlideApp;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseAdapter;
import com.evvitra.game.klondike.ui.common.SS_BaseFragment;
import com.evvitra.game.klondike.ui.theme.SS_AddCoinDialog;
import com.evvitra.game.klondike.ui.theme.SS_PurchaseImageDialog;
import com.evvitra.game.klondike.ui.theme.view.model.SS_CardFaceViewModel;
import com.evvitra.game.klondike.ui.theme.widget.SS_TickView;
import com.evvitra.game.klondike.util.SS_ToastUtil;

import java.util.List;

public class SS_CardFaceFragment extends SS_BaseFragment {

    /**
     * Request codes tag each dialog started here so onActivityResult can tell which one answered;
     * the values only need to differ from each other.
     */
    private static final int REQUEST_ALERT_PURCHASE = 1;
    private static final int REQUEST_ALERT_REWARD = 2;
    private static final int REQUEST_ADD_COIN = 3;

    @BindView(R.id.rvContent)
    RecyclerView rvCardFace;
    /**
     * Number of grid columns, read from resources at bind time and again in updateLayout.
     */
    @BindInt(R.integer.theme_list_span_count)
    int spanCount;

    private SS_CardFaceViewModel viewModel;

    private CardFaceAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_theme_content, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ALERT_PURCHASE) {
            // The comparison with 101 is passed as the confirm flag, so any other result code
            // counts as declined.
            viewModel.SS_onPurchaseConfirmResult(resultCode == 101);
        } else if (requestCode == REQUEST_ALERT_REWARD) {
            if (resultCode == 101) {
                Flurry49.logThemeVideo(true);

                // On confirmation the ad is shown, and its two callbacks report success or failure
                // to the view model; the else branch reports failure without showing any ad.
                SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.THEME,
                        () -> viewModel.SS_onRewardAdResult(true),
                        () -> viewModel.SS_onRewardAdResult(false));
            } else {
                Flurry49.logThemeVideo(false);

                viewModel.SS_onRewardAdResult(false);
            }
        } else if(requestCode == REQUEST_ADD_COIN){
            // Result code and data are ignored; the view model is only told that the coin
            // animation finished.
            viewModel.SS_onAnimateAddCoinResult();
        } else {
            // Codes not issued by this fragment fall through to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(SS_CardFaceViewModel.class);
        // This observer writes to adapter, which is only created in onViewCreated; it relies on
        // LiveData delivering values only once the fragment is started, by which time the adapter
        // exists.
        viewModel.SS_listItem().observe(this, list -> {
            adapter.items = list;
            adapter.notifyDataSetChanged();
        });
        viewModel.SS_eventAnimateSelect().observe(this, this::SS_animateTick);
        viewModel.SS_eventPurchaseConfirm().observe(this, this::SS_showPurchaseConfirmDialog);
        viewModel.SS_eventPurchaseSuccess().observe(this, this::SS_showPurchaseSuccessDialog);
        viewModel.SS_eventShowRewardAd().observe(this, this::SS_showRewardAdDialog);
        viewModel.SS_eventAnimateAddCoin().observe(this, this::SS_addCoin);

        // The event value is not used; every emission shows the same not-enough-coin toast with a
        // duration argument of 2000.
        viewModel.SS_eventNoEnoughCoin().observe(this, vo -> {
            SS_ToastUtil.SS_getInstance().SS_showToast(getContext(), R.string.common_not_enough_coin, 2000);
        });
    }

    private void SS_addCoin(int value) {
        SS_AddCoinDialog.SS_start(this, REQUEST_ADD_COIN, value);
    }

    private void SS_animateTick(SS_CardFaceViewModel.SS_CardFaceVO vo) {
        // Waits for the next draw pass instead of acting at once, so any pending layout of the
        // grid has run before the holder for vo is looked up.
        final ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removed first so the listener acts for a single frame, whichever branch returns.
                rvCardFace.getViewTreeObserver().removeOnPreDrawListener(this);

                // indexOf compares with equals on the current list; if vo is absent the index is
                // -1 and no holder is found.
                int index = adapter.items.indexOf(vo);
                SS_CardViewHolder holder = (SS_CardViewHolder) rvCardFace.findViewHolderForAdapterPosition(index);

                // Returning false cancels this frame's drawing, and the tick is then skipped for
                // good, since the listener is already removed.
                if(holder == null) {
                    return false;
                }

                SS_TickView tickView = holder.tickView;
                // The tick is visible only while the mask animation runs and is hidden again when
                // it ends.
                tickView.SS_animateMask(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tickView.setVisibility(View.VISIBLE);
                    }
                    
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tickView.setVisibility(View.INVISIBLE);
                    }
                });
                return true;
            }
        };
        rvCardFace.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    private void SS_scrollItemToCompleteVisible(int position) {
        // A smooth scroll only moves as far as needed to bring the position on screen.
        rvCardFace.smoothScrollToPosition(position);
    }

    private void SS_showPurchaseConfirmDialog(SS_CardFaceViewModel.SS_CardFaceVO vo) {
        // vo's price fills the message placeholder; the answer arrives in onActivityResult under
        // REQUEST_ALERT_PURCHASE.
        new SS_AlertDialog.SS_Builder(this)
                .SS_setRequestCode(REQUEST_ALERT_PURCHASE)
                .SS_setMessage(getString(R.string.common_alert_message_purchase, vo.SS_getPrice()))
                .SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok)
                .SS_show();
    }

    private void SS_showPurchaseSuccessDialog(SS_CardFaceViewModel.SS_CardFaceVO vo) {
        Intent intent = new Intent(requireContext(), SS_PurchaseImageDialog.class);
        // The purchased image is identified to the dialog by a type of 0 and the image name.
        intent.putExtra("extra_type", 0);
        intent.putExtra("extra_name", vo.SS_getImage().SS_getName());
        safeStartActivity(this, intent);
    }

    private void SS_showRewardAdDialog(int coinValue) {

        // coinValue fills the format placeholder of the reward message.
        String message = String.format(getString(R.string.dialog_reward_message), coinValue);
        new SS_AlertDialog.SS_Builder(this)
                .SS_setRequestCode(REQUEST_ALERT_REWARD)
                .SS_setMessage(message)
                .SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok)
                .SS_showAdSign()
                .SS_show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        rvCardFace.setLayoutManager(gridLayoutManager);
        adapter = new CardFaceAdapter();
        // Seeds the adapter with whatever list the view model already holds, which may be null;
        // getItemCount treats null as empty.
        adapter.items = viewModel.SS_listItem().getValue();
        rvCardFace.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // View model state is saved when the fragment is destroyed, and any toast still showing is
        // removed.
        viewModel.SS_save();
        SS_ToastUtil.SS_getInstance().SS_removeToast();
    }

    /**
     * Re-reads the span count, for example after the resources change, and redraws all items; it
     * needs onViewCreated to have run, since gridLayoutManager and adapter are created there.
     */
    public void updateLayout() {
        spanCount = getResources().getInteger(R.integer.theme_list_span_count);
        gridLayoutManager.setSpanCount(spanCount);
        adapter.notifyDataSetChanged();
    }

    class CardFaceAdapter extends SS_BaseAdapter<SS_CardViewHolder> {

        /**
         * Set directly by the fragment, both at creation and on each list update; may be null
         * until the view model has a value.
         */
        private List<SS_CardFaceViewModel.SS_CardFaceVO> items;

        @NonNull
        @Override
        public SS_CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            super.onCreateViewHolder(parent, viewType);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return SS_CardViewHolder.SS_create(inflater, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull SS_CardViewHolder holder, int position) {
            SS_CardFaceViewModel.SS_CardFaceVO vo = items.get(position);

            GlideApp.with(requireContext()).load(vo.SS_getImage())
                    .centerInside().into(holder.ivContent);
            holder.ivNewTag.setVisibility(vo.SS_isNew() ? View.VISIBLE : View.INVISIBLE);

            // The frame is always marked selected; whether it shows depends only on the visibility
            // set below.
            holder.ivFrame.setSelected(true);
            if (vo.SS_isSelected()) {
                holder.ivFrame.setVisibility(View.VISIBLE);
                holder.haloView.setVisibility(View.VISIBLE);
            } else {
                holder.ivFrame.setVisibility(View.GONE);
                holder.haloView.setVisibility(View.GONE);
            }

            holder.clPrice.setVisibility(vo.SS_isLock() ? View.VISIBLE : View.GONE);
            holder.tvPrice.setText(String.valueOf(vo.SS_getPrice()));

            // A recycled holder may still be running another item's tick animation, so it is
            // stopped on every bind.
            holder.tickView.SS_cancel();
            holder.flEyeFriendlyTag.setVisibility(vo.SS_isEyeFriendly() ? View.VISIBLE : View.GONE);
            // The listener captures the position and vo from bind time; a later list change
            // reaches it only after the next bind.
            holder.itemView.setOnClickListener(v -> onItemClick(position, vo, v));
        }

        private void onItemClick(int position, SS_CardFaceViewModel.SS_CardFaceVO vo, View view) {
            SS_scrollItemToCompleteVisible(position);
            viewModel.SS_clickItem(vo);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if(intent == null) return;
        fragment.startActivity(intent);
    }
}
