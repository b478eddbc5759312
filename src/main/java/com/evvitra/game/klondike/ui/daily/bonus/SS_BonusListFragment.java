/*
 * Shows the daily bonus list and passes the user's actions back to the BonusViewModel shared
 * through the host activity. Setup happens in onViewCreated, after the bound views exist. The
 * flexbox-laid-out RecyclerView gets a Various adapter that draws each BonusViewModel.BonusItem
 * through BonusAdapter into a BonusViewHolder. The observers then push ad availability into the
 * view model and bonus lists into the adapter. Taps on the close area notify the view model and
 * then finish the host activity, while taps on the main button are handed only to the view model.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chrnie.various.Various;
import com.chrnie.various.ViewBinder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.ui.common.SS_BaseFragment;
import com.evvitra.game.klondike.util.SS_FontUtils;

import java.util.List;

import com.evvitra.game.klondike.R;

public class SS_BonusListFragment extends SS_BaseFragment {
    // Tag set on the icon of highlighted bonus items
    private static final Object highlightTag = new Object();

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvBonus)
    RecyclerView rvBonus;
    @BindView(R.id.vgClose)
    ViewGroup vgClose;

    /**
     * The adapter has one binder, registered for BonusItem. It is created in onViewCreated before
     * the bonuses observer is registered, so the first showBonuses call made by that observer
     * finds it set.
     */
    private Various<BonusViewModel.BonusItem> adapter;
    private BonusViewModel viewModel;

    /**
     * Copies the reward ad helper's loaded flag into the view model's adState each time the
     * helper's LiveData emits.
     */
    private void onAdStateChanged(Boolean pro) {
        viewModel.adState.setValue(pro);
    }

    /**
     * Hands the whole new list to the adapter and redraws every row, with no diffing, so each
     * bonuses emission rebinds all visible items.
     */
    private void showBonuses(List bonusesVO) {
        adapter.setDataList(bonusesVO);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.vgClose, R.id.vgButton})
    void clickhandler(View view) {
        switch (view.getId()) {
            case R.id.vgClose:
                // onCloseClicked runs before finish(), while the host activity is still alive.
                viewModel.onCloseClicked();
                requireActivity().finish();
                break;
            case R.id.vgButton:
                // The main button only notifies the view model; any screen change that follows
                // comes from the view model's own LiveData.
                viewModel.onButtonClicked();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SS_FontUtils.SS_setTypeface(tvTitle, "font/erasbd.ttf");

        FlexboxLayoutManager lm = new FlexboxLayoutManager(requireContext());
        lm.setJustifyContent(2);
        rvBonus.setLayoutManager(lm);

        adapter = new Various.Builder<BonusViewModel.BonusItem>()
                .register(BonusViewModel.BonusItem.class, new BonusAdapter())
                .build();
        // The adapter is attached before the view model observers below, so the first list
        // emission has something to render into.
        rvBonus.setAdapter(adapter);

        // Scoped to requireActivity(), so this fragment gets the same BonusViewModel instance as
        // the hosting dialog and the other bonus fragments shown in it.
        viewModel = ViewModelProviders.of(requireActivity()).get(BonusViewModel.class);
        SS_RewardAdHelper.getInstance().SS_observeLoaded().observe(this, p -> onAdStateChanged(p));
        viewModel.bonuses.observe(this, bonusesVO -> showBonuses(bonusesVO));
    }

    /**
     * Caches the seven views of one item_daily_bonus row, so each bind sets them directly instead
     * of searching the row's view tree.
     */
    private static class BonusViewHolder extends RecyclerView.ViewHolder {
        final View glowView;
        final TextView titleView;
        final ImageView backgroundView;
        final ImageView bonusIcon;
        final TextView bonusText;
        final TextView dayText;
        final ImageView maskView;

        private BonusViewHolder(View view) {
            super(view);

            glowView = view.findViewById(R.id.ivGlow);
            titleView = view.findViewById(R.id.tvTitle);
            backgroundView = view.findViewById(R.id.ivBackground);
            bonusIcon = view.findViewById(R.id.ivBonus);
            bonusText = view.findViewById(R.id.tvBonus);
            dayText = view.findViewById(R.id.tvDay);
            maskView = view.findViewById(R.id.ivMask);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
         */
        static BonusViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_daily_bonus, parent, false);
            BonusViewHolder holder = new BonusViewHolder(itemView);
            return holder;
        }
    }

    private class BonusAdapter extends ViewBinder<BonusViewModel.BonusItem, BonusViewHolder> {

        @Override
        public BonusViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return BonusViewHolder.inflate(inflater, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull BonusViewHolder holder, @NonNull BonusViewModel.BonusItem bonus, @NonNull List<?> payloads) {
            holder.dayText.setText(bonus.getDay());
            holder.bonusIcon.setImageResource(bonus.getBonusIcon());
            holder.bonusText.setText(bonus.getBonusText());
            holder.maskView.setVisibility(bonus.isMasked() ? View.VISIBLE : View.GONE);
            // The glow uses INVISIBLE, which keeps its space in the layout, whereas the mask uses
            // GONE and gives its space up.
            holder.glowView.setVisibility(bonus.isGlowing() ? View.VISIBLE : View.INVISIBLE);
            holder.backgroundView.setImageResource(bonus.getBackground());

            String title = bonus.getTitle();
            holder.titleView.setText(title);
            // Only a null title hides the view; any non-null string keeps it visible.
            holder.titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);

            if (bonus.isHighlighted()) {
                // The tag is a shared identity object, so it can be recognised by reference
                // comparison with highlightTag.
                holder.bonusIcon.setTag(highlightTag);
            }
        }
    }
}
