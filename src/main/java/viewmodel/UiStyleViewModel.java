package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.strategy.UIExperiment;

import settings.UiStylePrefs;

/**
 * Holds the style selected in the UI style dialog until the user confirms it.
 */
public class UiStyleViewModel extends ViewModel {
    public final MutableLiveData<Boolean> modernSelected = new MutableLiveData<>();

    /**
     * On a fresh start the selection begins at the stored choice, or else at the style in use.
     * A recreated dialog keeps the selection it had.
     */
    public void init(boolean freshStart) {
        if (freshStart || modernSelected.getValue() == null) {
            boolean inUse = UIExperiment.getInstance().useNewUI();
            modernSelected.setValue(UiStylePrefs.getInstance(SS_App.SS_getAppContext()).isModernUiStyle(inUse));
        }
    }

    public void selectClassic() {
        modernSelected.setValue(false);
    }

    public void selectModern() {
        modernSelected.setValue(true);
    }
}
