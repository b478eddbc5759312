/*
 * Hosts the trophy grid for one year, with arrows to step between years, driven by a
 * TrophyViewModel. onCreate creates and initialises the view model, and onCreateView inflates a
 * layout chosen by UIExperiment. onViewCreated then builds the grid and subscribes the year label,
 * the arrows' enabled states and the trophy list to the model's LiveData. Arrow clicks call
 * preYear or nextYear on the model, and its updates reach the views through those observers.
 * Orientation is tracked so the grid shows three columns in portrait and four otherwise.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseFragment;

import java.util.List;

public class TrophyFragment extends SS_BaseFragment {
    /**
     * Last seen orientation, read in onViewCreated and compared in onConfigurationChanged so the
     * span count is changed only when the orientation itself changes.
     */
    int orientation;

    @BindView(R.id.recycler_view_trophy)
    RecyclerView mRvTrophy;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.iv_arrow_left)
    ImageView mIvArrowLeft;
    @BindView(R.id.iv_arrow_right)
    ImageView mIvArrowRight;

    private TrophyViewModel viewModel;
    private TrophyAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    public static TrophyFragment newInstance() {
        TrophyFragment fragment = new TrophyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        // Span count is 3 in portrait and 4 in any other orientation; the item decorations read
        // this span count to size their row backgrounds.
        gridLayoutManager = new GridLayoutManager(getContext(), orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 4);
        mRvTrophy.setLayoutManager(gridLayoutManager);
        // The adapter starts empty, and the trophy list arrives through the LiveData observer in
        // onViewCreated.
        adapter = new TrophyAdapter(null);
        mRvTrophy.setAdapter(adapter);
        mRvTrophy.addItemDecoration(UIExperiment.getInstance().useNewUI()?new TrophyItemDecoration_UI2(getContext()):new TrophyItemDecoration(getContext()));
    }


    @OnClick({R.id.iv_arrow_left, R.id.iv_arrow_right})
    public void onClick(View view) {
        // The arrows' enabled state comes from the model's observers, and a disabled view delivers
        // no clicks, so this method does not check the year range itself.
        switch (view.getId()) {
            case R.id.iv_arrow_left:
                viewModel.preYear();
                break;
            case R.id.iv_arrow_right:
                viewModel.nextYear();
                break;
            default:
                break;
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // gridLayoutManager is created in initView, so this relies on the view existing; a new
        // orientation only resets the span count and keeps the adapter and its data.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            gridLayoutManager.setSpanCount(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 4);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is scoped to this fragment, so its state outlives a recreated view but not the
        // fragment.
        viewModel = ViewModelProviders.of(this).get(TrophyViewModel.class);
        // init sets the first values, which the observers receive once attached in onViewCreated.
        viewModel.init();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(UIExperiment.getInstance().useNewUI()?R.layout.fragment_trophy_ui2:R.layout.fragment_trophy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in onCreate, so the first span count matches the configuration the
        // view is created under.
        orientation = getResources().getConfiguration().orientation;
        initView();
        // These observers use views and the adapter that exist only after initView, so they are
        // bound to the view lifecycle and redeliver the latest values to each new view.
        viewModel.getYearText().observe(getViewLifecycleOwner(), s -> mTvYear.setText(s));
        viewModel.isPreYearButtonEnable().observe(getViewLifecycleOwner(), enable -> mIvArrowLeft.setEnabled(enable));
        viewModel.isNextYearButtonEnable().observe(getViewLifecycleOwner(), enable -> mIvArrowRight.setEnabled(enable));
        viewModel.getTrophyList().observe(getViewLifecycleOwner(), list -> {
            adapter.setDataList(list);
            adapter.notifyDataSetChanged();
        });
    }

}
