/*
 * Exposes the user's game settings as observable values for the settings screen and keeps them in
 * two-way sync with the shared settings store. The constructor reads each setting into its
 * `MutableLiveData`, then adds permanent observers that write every later change back to the
 * store. Scoring mode flows only the other way, from the store's change listener into the
 * LiveData. `onCleared` removes that listener.
 */
package com.evvitra.game.klondike.ui.setting;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.game.SS_KlondikeSettings;

public class SS_SettingViewModel extends AndroidViewModel {

    /**
     * Only used to open a preferences file whose result is not kept. The settings themselves are
     * read through `SS_KlondikeSettings`.
     */
    private static final String STORE_NAME = "user_setting";
    private final SS_KlondikeSettings settings;
    public final MutableLiveData<Boolean> isCard3 = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isPlaySound = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isDisplayTimeMove = new MutableLiveData<>();
    /**
     * Encodes the stored orientation string as 0 to 3, or -1 when the stored value matches none of
     * the four known strings.
     */
    public final MutableLiveData<Integer> isLockOrientation = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isTapMove = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isAutoHint = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLeftHand = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isVictoryAnimation = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isScoreAnimation = new MutableLiveData<>();
    public final MutableLiveData<String> language = new MutableLiveData<>();
    public final MutableLiveData<Integer> scoringMode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isQuickPlay = new MutableLiveData<>();

    /**
     * Since it calls `setValue`, the settings object must deliver these callbacks on the main
     * thread.
     */
    SS_KlondikeSettings.SS_OnSettingChangeListener mOnSettingChangeListener = new SS_KlondikeSettings.SS_OnSettingChangeListener() {
        @Override
        public void SS_onSettingChange(String key) {
            // Only the scoring-mode key is handled. Changes to any other key are ignored here, so
            // the other LiveData only reflect the values read in `SS_init`.
            switch (key) {
                case "scoring_mode":
                    scoringMode.setValue(settings.getScoringMode());
                    break;
            }
        }
    };

    public SS_SettingViewModel(@NonNull Application application) {
        super(application);

        application.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        settings = SS_KlondikeSettings.SS_getInstance(application);
        SS_init();
    }

    /**
     * All values are set before any observer is added. LiveData passes its current value to an
     * observer when it is added, so each write-back observer first stores the value that was just
     * read.
     */
    private void SS_init() {
        settings.SS_registerChangeListener(mOnSettingChangeListener);
        isCard3.setValue(settings.SS_isDraw3());
        isPlaySound.setValue(settings.SS_isSound());
        isDisplayTimeMove.setValue(settings.SS_isTimeMoves());
        // Example: a stored "1_upside_down" becomes 2, and any other string becomes -1.
        switch (settings.SS_getOrientation()) {
            case "1":
                isLockOrientation.setValue(0);
                break;
            case "2":
                isLockOrientation.setValue(1);
                break;
            case "1_upside_down":
                isLockOrientation.setValue(2);
                break;
            case "2_upside_down":
                isLockOrientation.setValue(3);
                break;
            default:
                isLockOrientation.setValue(-1);
                break;
        }

        isTapMove.setValue(settings.SS_isAutoOn());
        isAutoHint.setValue(settings.SS_isShowHint());
        isLeftHand.setValue(settings.SS_isLeftHandMode());
        isVictoryAnimation.setValue(settings.SS_isShowVictoryAnimation());
        isScoreAnimation.setValue(settings.SS_isShowScoreAnimation());
        language.setValue(settings.SS_getLanguageISO());
        scoringMode.setValue(settings.getScoringMode());
        isQuickPlay.setValue(settings.isQuickPlay());

        // `scoringMode` gets no write-back observer, so a value set on it from the UI is never
        // saved by this class.
        isCard3.observeForever((isCard3) -> settings.SS_setDraw3(isCard3));
        isPlaySound.observeForever((isSound) -> settings.SS_setSound(isSound));
        isDisplayTimeMove.observeForever((isDisplay) -> settings.SS_setTimeMoves(isDisplay));
        isLockOrientation.observeForever((orientation) -> {
            switch (orientation) {
                case 0:
                    settings.SS_setOrientation("1");
                    break;
                case 1:
                    settings.SS_setOrientation("2");
                    break;
                case 2:
                    settings.SS_setOrientation("1_upside_down");
                    break;
                case 3:
                    settings.SS_setOrientation("2_upside_down");
                    break;
                // Any value outside 0 to 3 is written as "0". An unknown stored string therefore
                // reads as -1 and is written back as "0" when this observer is first added.
                default:
                    settings.SS_setOrientation("0");
                    break;
            }
        });
        isTapMove.observeForever((isTapMove) -> settings.SS_setAutoOn(isTapMove));
        isAutoHint.observeForever((isAutoHint) -> settings.SS_setShowHint(isAutoHint));
        isLeftHand.observeForever((isLeftHand) -> settings.SS_setLeftHandMode(isLeftHand));
        isVictoryAnimation.observeForever((isVictoryAnimation) -> settings.SS_setVictoryAnimationMode(isVictoryAnimation));
        isScoreAnimation.observeForever((isScoreAnimation) -> settings.SS_setShowScoreAnimation(isScoreAnimation));
        language.observeForever((language) -> settings.SS_setLanguageISO(language));
        isQuickPlay.observeForever((isQuickPlay) -> settings.setQuickPlay(isQuickPlay));
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Only the change listener is removed here. The observers added with `observeForever` stay
        // attached to the LiveData fields.
        settings.SS_unregisterChangeListener(mOnSettingChangeListener);
    }
}
