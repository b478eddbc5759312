/*
 * Lists every collection event, current and past, reading them through a ViewModel. The view model
 * is created and observed in onCreate, and init fills its LiveData at once. The observer then
 * builds the list adapter or shows the empty state. When the host keeps the fragment across a
 * configuration change, onConfigurationChanged reapplies the layout constraints and rebinds the
 * rows.
 */
package com.evvitra.game.klondike.game.collection.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.db.CollectionEvent;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseFragment;

import java.util.List;

/**
 * 历史活动列表
 */
public class CollectionEventListFragment extends SS_BaseFragment {

    private CollectionEventListViewModel viewModel;

    @BindView(R.id.view_stub_empty)
    ViewStub mViewStubEmpty;

    @BindView(R.id.recycler_view_collection_event)
    RecyclerView mRecyclerView;

    @BindView(R.id.cl_root)
    ConstraintLayout mClRoot;

    /**
     * Null until a non-empty list arrives; onConfigurationChanged checks for that.
     */
    private CollectionEventListAdapter adapter;

    public static CollectionEventListFragment newInstance() {
        CollectionEventListFragment fragment = new CollectionEventListFragment();
        Bundle args = new Bundle();
        // Arguments are empty; the fragment needs no parameters.
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only runs when the host keeps the fragment across the configuration change. Constraints are
     * reread from the inflated layout under the new configuration. Rebinding the rows then
     * recomputes each grid's column count.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("hhh", "onConfigurationChanged");
        ConstraintSet constraintSet = new ConstraintSet();
        // The same choice of layout as in onCreateView, so the constraint ids match the views
        // under mClRoot.
        constraintSet.clone(getContext(), UIExperiment.getInstance().useNewUI() ? R.layout.fragment_collection_ui2 : R.layout.fragment_collection);
        constraintSet.applyTo(mClRoot);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CollectionEventListViewModel.class);
        // The observer's owner is the fragment, so LiveData delivers only once it is started,
        // after onCreateView; the bound views already exist when onChanged runs.
        viewModel.getCollectionEventList().observe(this, new Observer<List<CollectionEvent>>() {
            @Override
            public void onChanged(List<CollectionEvent> collectionEventList) {
                if (collectionEventList != null && collectionEventList.size() > 0) {
                    // Each delivery replaces the adapter rather than calling setDataList, and the
                    // layout manager stacks rows vertically.
                    adapter = new CollectionEventListAdapter(collectionEventList);
                    mRecyclerView.setAdapter(adapter);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                } else {
                    // 显示空界面
                    mViewStubEmpty.inflate();
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        // Called after observe so the observer is registered before the value is set.
        viewModel.init();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(UIExperiment.getInstance().useNewUI() ? R.layout.fragment_collection_ui2 : R.layout.fragment_collection, container, false);
    }
}
