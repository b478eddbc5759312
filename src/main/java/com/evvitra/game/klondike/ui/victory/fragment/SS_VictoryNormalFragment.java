/*
 * Victory content variant that shows the normal layout. All observers and animation live in the
 * abstract parent.
 */
package com.evvitra.game.klondike.ui.victory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;

public class SS_VictoryNormalFragment extends SS_AbstractVictoryContentFragment {

    /**
     * Factory with no arguments, because the content is driven entirely by the activity-scoped
     * view model.
     */
    public static SS_VictoryNormalFragment newInstance() {
        return new SS_VictoryNormalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment framework inserts the returned view into the
        // container.
        return inflater.inflate(R.layout.fragment_victory_normal, container, false);
    }
}
