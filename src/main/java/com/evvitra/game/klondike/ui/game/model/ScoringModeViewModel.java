/*
 * View model that exposes the three scoring-mode switches as LiveData booleans backed by the saved
 * scoring mode. init reads the stored mode and passes it to setMode, which saves it and sets the
 * switch for mode 0, 1 or 2 to true and the others to false; any other value leaves all three
 * false.
 */
package com.evvitra.game.klondike.ui.game.model;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.game.SS_GameData;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;

public class ScoringModeViewModel extends AndroidViewModel {

    public final MutableLiveData<Boolean> switchStandard = new MutableLiveData<>();
    public final MutableLiveData<Boolean> switchVegas = new MutableLiveData<>();
    public final MutableLiveData<Boolean> switchVegasCumulative = new MutableLiveData<>();

    public ScoringModeViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(Context context) {
        Log.d("hhh", "init");
        int mode = SS_KlondikeSettings.SS_getInstance(context).getScoringMode();
        setMode(context, mode);
    }

    public void setMode(Context context, int mode) {
        Log.d("hhh", "setMode");
        SS_KlondikeSettings.SS_getInstance(context).setScoringMode(mode);
        // Mode 0 maps to the standard switch, 1 to Vegas and 2 to Vegas cumulative.
        switchStandard.setValue(mode == 0);
        switchVegas.setValue(mode == 1);
        switchVegasCumulative.setValue(mode == 2);
    }

    /**
     * Sets the shared Vegas cumulative score entries for keys 1 and 3 to 0.
     */
    public void reset() {
        SS_GameData.getInstance().setVegasCumulativeScore(1, 0);
        SS_GameData.getInstance().setVegasCumulativeScore(3, 0);
    }
}
