/*
 * Fills a scrolling list of player titles. onCreateViewHolder inflates one row layout per holder,
 * and each holder's bindView turns a PlayerTitleBean into row text, size, colour and a marker. A
 * locked title is masked and shows the level that unlocks it. The current title gets its own size,
 * colour and marker. setSelectedColor stores an index and asks the list to rebind its rows.
 */
package com.evvitra.game.klondike.ui.level;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.BaseAdapter;
import com.evvitra.game.klondike.ui.common.BaseViewHolder;

import java.util.List;

public class PlayerTitleAdapter extends BaseAdapter<PlayerTitleBean> {
    private int mCurrentColorIndex;

    public PlayerTitleAdapter(List<PlayerTitleBean> mDataSet) {
        super(mDataSet);
    }

    /**
     * notifyDataSetChanged asks the list to rebind all of its rows rather than a single item.
     */
    public void setSelectedColor(int mCurrentColorIndex) {
        this.mCurrentColorIndex = mCurrentColorIndex;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<PlayerTitleBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout parameters and the list itself
        // adds the row later.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_player_title_item, parent, false);

        return new PlayerTitleViewHolder(itemView);
    }

    /**
     * The fields are package-private so the binding class in this package can assign them. Being a
     * non-static inner class, each holder also keeps a reference to its adapter.
     */
    class PlayerTitleViewHolder extends BaseViewHolder<PlayerTitleBean> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_current_title)
        ImageView mIvCurrentTitle;
        @BindView(R.id.tv_title_start_level)
        TextView mTvTitleStartLevel;

        public PlayerTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(PlayerTitleBean data) {
            // An unlocked title shows its text and hides the level line. A locked one shows "????"
            // and the unlock level, e.g. startLevel 5 gives "LV:5".
            if (data.visible) {
                mTvTitle.setText(data.titleText);
                mTvTitleStartLevel.setVisibility(View.GONE);
            } else {
                mTvTitle.setText("????");
                mTvTitleStartLevel.setVisibility(View.VISIBLE);
                mTvTitleStartLevel.setText("LV:" + data.startLevel);
            }
            // getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX. The default SP
            // unit would scale the size a second time. Both branches set size and colour, so a
            // reused row never keeps another item's style.
            if (data.current) {
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.title_list_title_text_size_current));
                mTvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.title_list_current_text_color));
            } else {
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.title_list_title_text_size_not_current));
                mTvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.title_list_not_current_text_color));
            }
            // The marker icon is shown only for the current title and hidden for every other row.
            mIvCurrentTitle.setVisibility(data.current ? View.VISIBLE : View.GONE);
        }
    }
}
