/*
 * Shows one year's trophies as a grid with one cell per month, each with a trophy image, a short
 * month name and a progress bar with count text. The fragment hands over a list through the
 * constructor or setDataList and must then call notifyDataSetChanged itself. onCreateViewHolder
 * picks the layout and bindView picks the image table by the same UIExperiment flag, so the two
 * agree for a given session. Each image table holds twelve drawables indexed by month minus one,
 * which limits every Trophy month to the range 1 to 12.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseAdapter;

import java.util.List;
import java.util.Locale;

import org.threeten.bp.Month;
import org.threeten.bp.format.TextStyle;

public class TrophyAdapter extends SS_BaseAdapter<TrophyAdapter.ViewHolder> {

    private List<TrophyViewModel.Trophy> mDatas;
    /**
     * Each of the six tables is indexed by month - 1, so index 0 is month 1 and index 11 is month
     * 12; the _UI2 tables are used when UIExperiment.useNewUI() is true.
     */
    private static final int[] COPPER_TROPHY = new int[]{
            R.drawable.trophy_copper_1,
            R.drawable.trophy_copper_2,
            R.drawable.trophy_copper_3,
            R.drawable.trophy_copper_4,
            R.drawable.trophy_copper_5,
            R.drawable.trophy_copper_6,
            R.drawable.trophy_copper_7,
            R.drawable.trophy_copper_8,
            R.drawable.trophy_copper_9,
            R.drawable.trophy_copper_10,
            R.drawable.trophy_copper_11,
            R.drawable.trophy_copper_12
    };

    private static final int[] SILVER_TROPHY = new int[]{
            R.drawable.trophy_silver_1,
            R.drawable.trophy_silver_2,
            R.drawable.trophy_silver_3,
            R.drawable.trophy_silver_4,
            R.drawable.trophy_silver_5,
            R.drawable.trophy_silver_6,
            R.drawable.trophy_silver_7,
            R.drawable.trophy_silver_8,
            R.drawable.trophy_silver_9,
            R.drawable.trophy_silver_10,
            R.drawable.trophy_silver_11,
            R.drawable.trophy_silver_12
    };

    private static final int[] GOLD_TROPHY = new int[]{
            R.drawable.trophy_gold_1,
            R.drawable.trophy_gold_2,
            R.drawable.trophy_gold_3,
            R.drawable.trophy_gold_4,
            R.drawable.trophy_gold_5,
            R.drawable.trophy_gold_6,
            R.drawable.trophy_gold_7,
            R.drawable.trophy_gold_8,
            R.drawable.trophy_gold_9,
            R.drawable.trophy_gold_10,
            R.drawable.trophy_gold_11,
            R.drawable.trophy_gold_12
    };

    private static final int[] COPPER_TROPHY_UI2 = new int[]{
            R.drawable.ui2_trophy_copper_1,
            R.drawable.ui2_trophy_copper_2,
            R.drawable.ui2_trophy_copper_3,
            R.drawable.ui2_trophy_copper_4,
            R.drawable.ui2_trophy_copper_5,
            R.drawable.ui2_trophy_copper_6,
            R.drawable.ui2_trophy_copper_7,
            R.drawable.ui2_trophy_copper_8,
            R.drawable.ui2_trophy_copper_9,
            R.drawable.ui2_trophy_copper_10,
            R.drawable.ui2_trophy_copper_11,
            R.drawable.ui2_trophy_copper_12
    };

    private static final int[] SILVER_TROPHY_UI2 = new int[]{
            R.drawable.ui2_trophy_silver_1,
            R.drawable.ui2_trophy_silver_2,
            R.drawable.ui2_trophy_silver_3,
            R.drawable.ui2_trophy_silver_4,
            R.drawable.ui2_trophy_silver_5,
            R.drawable.ui2_trophy_silver_6,
            R.drawable.ui2_trophy_silver_7,
            R.drawable.ui2_trophy_silver_8,
            R.drawable.ui2_trophy_silver_9,
            R.drawable.ui2_trophy_silver_10,
            R.drawable.ui2_trophy_silver_11,
            R.drawable.ui2_trophy_silver_12
    };

    private static final int[] GOLD_TROPHY_UI2 = new int[]{
            R.drawable.ui2_trophy_gold_1,
            R.drawable.ui2_trophy_gold_2,
            R.drawable.ui2_trophy_gold_3,
            R.drawable.ui2_trophy_gold_4,
            R.drawable.ui2_trophy_gold_5,
            R.drawable.ui2_trophy_gold_6,
            R.drawable.ui2_trophy_gold_7,
            R.drawable.ui2_trophy_gold_8,
            R.drawable.ui2_trophy_gold_9,
            R.drawable.ui2_trophy_gold_10,
            R.drawable.ui2_trophy_gold_11,
            R.drawable.ui2_trophy_gold_12
    };

    /**
     * Keeps the given list reference, which may be null until data arrives.
     */
    public TrophyAdapter(List<TrophyViewModel.Trophy> dataList) {
        mDatas = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list, as the fragment passes before the first LiveData value, gives zero items,
        // so onBindViewHolder is not called.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Swaps only the reference; the grid does not redraw until the caller calls
     * notifyDataSetChanged.
     */
    public void setDataList(List<TrophyViewModel.Trophy> list) {
        mDatas = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is below getItemCount, so mDatas is non-null whenever this runs.
        TrophyViewModel.Trophy trophy = mDatas.get(position);
        holder.bindView(trophy);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent,viewType);
        // The layout follows the same flag as bindView's image tables; attachToRoot is false
        // because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(UIExperiment.getInstance().useNewUI()?R.layout.ui2_item_trophy_room:R.layout.item_trophy_room, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_trophy)
        ImageView mIvTrophy;
        @BindView(R.id.tv_month)
        TextView mTvMonth;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Chooses the image and dimming from the reward tier, then fills the month name and
         * progress; for example a gold reward for month 3 shows GOLD_TROPHY[2], or
         * GOLD_TROPHY_UI2[2] in the new UI, at full opacity.
         */
        public void bindView(TrophyViewModel.Trophy trophy) {
            SS_DailyChallengeViewModel.DailyChallengeReward dailyChallengeReward = trophy.getDailyChallengeReward();
            int month = trophy.getMonth();
            boolean isUIEx_ON = UIExperiment.getInstance().useNewUI();
            // Recycled holders may still carry the grey filter of an unearned trophy
            mIvTrophy.clearColorFilter();
            // Each earned tier sets alpha back to 1, because a recycled holder may come from an
            // unearned cell dimmed to 0.3.
            if (dailyChallengeReward == SS_DailyChallengeViewModel.DailyChallengeReward.MEDAL_COPPER) {
                mIvTrophy.setImageResource(isUIEx_ON ? COPPER_TROPHY_UI2[month - 1] : COPPER_TROPHY[month - 1]);
                mIvTrophy.setAlpha(1f);
            } else if (dailyChallengeReward == SS_DailyChallengeViewModel.DailyChallengeReward.MEDAL_SILVER) {
                mIvTrophy.setImageResource(isUIEx_ON ? SILVER_TROPHY_UI2[month - 1] : SILVER_TROPHY[month - 1]);
                mIvTrophy.setAlpha(1f);
            } else if (dailyChallengeReward == SS_DailyChallengeViewModel.DailyChallengeReward.MEDAL_GOLD) {
                mIvTrophy.setImageResource(isUIEx_ON ? GOLD_TROPHY_UI2[month - 1] : GOLD_TROPHY[month - 1]);
                mIvTrophy.setAlpha(1f);
            } else {
                // Any other reward, null included, shows the silver image greyed out: the new UI
                // removes colour with a filter, the old UI dims it to 30% opacity.
                mIvTrophy.setImageResource(isUIEx_ON ? SILVER_TROPHY_UI2[month - 1] : SILVER_TROPHY[month - 1]);
                if(isUIEx_ON){
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // Saturation 0 maps each pixel to its grey level and keeps its alpha.
                    colorMatrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                    mIvTrophy.setColorFilter(filter);
                }else{
                    mIvTrophy.setAlpha(0.3f);
                }

            }
            // Month.of throws for a value outside 1 to 12; the short name follows the device
            // locale, for example month 3 gives "Mar" in English.
            mTvMonth.setText(Month.of(trophy.getMonth()).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            // Max is set before progress so the progress is clamped against this cell's total, not
            // the previous cell's; for example 7 of 31 fills about 23% of the bar.
            mProgressBar.setMax(trophy.getTotalCount());
            mProgressBar.setProgress(trophy.getCount());
            // Shows the same numbers as text, for example "7/31".
            mTvProgress.setText(trophy.getCount() + "/" + trophy.getTotalCount());
        }

    }
}
