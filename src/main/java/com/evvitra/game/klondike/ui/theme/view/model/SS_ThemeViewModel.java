/*
 * Holds the theme screen's state for the UI: which of three content tabs is selected, whether the
 * add-coin button shows, and two one-shot events for the coin reward flow. SS_initialize picks a
 * starting tab and records whether a reward ad is loaded, and SS_select then rewrites all three
 * tab states together. Coins are granted in three steps: a click while the button is shown emits
 * the dialog event, a successful reward ad emits the animation event, and
 * SS_onAnimateAddCoinResult commits the coins through the shared transaction manager. The coin
 * count is read from that manager, not stored here.
 */
package com.evvitra.game.klondike.ui.theme.view.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.livedata.EventLiveData;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.util.SS_NoDoubleClickUtil;

/**
 * ViewModel for theme selection: tab states, selected content and reward coins.
 */
public class SS_ThemeViewModel extends AndroidViewModel {

    /**
     * Coins per rewarded ad. The same value feeds the dialog event, the animation event and the
     * committed transaction.
     */
    private static final int REWARD_COIN = 60;
    private final MutableLiveData<SS_TabState> cardFaceTabState = new MutableLiveData<>();
    private final MutableLiveData<SS_TabState> cardBackTabState = new MutableLiveData<>();
    private final MutableLiveData<SS_TabState> backgroundTabState = new MutableLiveData<>();
    private final MutableLiveData<Content> content = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showAddCoinButton = new MutableLiveData<>();
    private final EventLiveData<Integer> showAddCoinDialogEvent = new EventLiveData<>(true);

    private final EventLiveData<Integer> animateAddCoinEvent = new EventLiveData<>(true);


    private final SS_TransactionManager transactionManager;

    public SS_ThemeViewModel(@NonNull Application application) {
        super(application);
        transactionManager = SS_TransactionManager.SS_getInstance(application);
    }

    public void SS_clickCoinCountView() {
        if (SS_NoDoubleClickUtil.SS_isDoubleClick())
            return;
        // getValue() is unboxed to boolean, so SS_initialize must run before the first click, or
        // this throws NullPointerException.
        if (showAddCoinButton.getValue()) {
            showAddCoinDialogEvent.setValue(REWARD_COIN);
        }
    }

    public EventLiveData<Integer> SS_eventAnimateAddCoin() {
        return animateAddCoinEvent;
    }

    public EventLiveData<Integer> SS_eventShowGetCoinDialog() {
        return showAddCoinDialogEvent;
    }

    public LiveData<SS_TabState> SS_getBackgroundTabState() {
        return this.backgroundTabState;
    }

    public LiveData<SS_TabState> SS_getCardBackTabState() {
        return this.cardBackTabState;
    }

    public LiveData<SS_TabState> SS_getCardFaceTabState() {
        return this.cardFaceTabState;
    }

    public LiveData<Integer> SS_getCoinCount() {
        return transactionManager.SS_getCoinCount();
    }

    public LiveData<Content> SS_getContent() {
        return this.content;
    }

    /**
     * Unlike the other getters, this returns the MutableLiveData, so callers can change the button
     * state after SS_initialize.
     */
    public MutableLiveData<Boolean> SS_getShowAddCoinButton() {
        return showAddCoinButton;
    }

    public void SS_initialize() {
        SS_initialize(Content.CARD_FACE);
    }

    public final void SS_onAnimateAddCoinResult() {
        // Anonymous transaction whose coin change is a fixed +60.
        SS_TransactionManager.SS_Transaction transaction = new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getCoinChange() {
                return REWARD_COIN;
            }
        };
        transactionManager.SS_commit(transaction);
    }


    public final void SS_onRewardAdResult(boolean result) {
        // A false result grants nothing and emits no event. Coins are credited only later, in
        // SS_onAnimateAddCoinResult.
        if (!result)
            return;
        Flurry49.logThemeWatchVideoDone();
        animateAddCoinEvent.setValue(REWARD_COIN);
    }

    public void SS_select(@NonNull Content content) {
        switch (content) {
            case CARD_FACE:
            case CARD_BACK:
            case BACKGROUND:
                break;
        }
        // Exactly one tab gets isSelected true and every red point is cleared. For example,
        // selecting BACKGROUND posts (false,false), (false,false), (true,false) for face, back and
        // background.
        cardFaceTabState.setValue(new SS_TabState(content.equals(Content.CARD_FACE), false));
        cardBackTabState.setValue(new SS_TabState(content.equals(Content.CARD_BACK), false));
        backgroundTabState.setValue(new SS_TabState(content.equals(Content.BACKGROUND), false));
        // Content is posted after the tab states, so an observer of content already sees the
        // matching tabs.
        this.content.setValue(content);
    }

    public void SS_initialize(Content defaultContent) {
        SS_select(defaultContent);
        // Set once here from the ad helper. Later changes come only through
        // SS_getShowAddCoinButton.
        showAddCoinButton.setValue(SS_RewardAdHelper.getInstance().SS_isLoaded());
    }

    public enum Content {
        CARD_FACE,
        CARD_BACK,
        BACKGROUND
    }

    /**
     * Immutable snapshot of one tab. A new instance is posted on every selection instead of
     * changing an existing one.
     */
    public class SS_TabState {

        private final boolean isRedPointVisible;

        private final boolean isSelected;

        SS_TabState(boolean isSelected, boolean isRedPointVisible) {
            this.isSelected = isSelected;
            this.isRedPointVisible = isRedPointVisible;
        }

        public boolean SS_isRedPointVisible() {
            return this.isRedPointVisible;
        }

        public boolean SS_isSelected() {
            return this.isSelected;
        }
    }
}
