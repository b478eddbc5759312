/*
 * Holds the shared logic for the theme pickers. A click on an unlocked item selects it, while a
 * click on a locked item leads, by coin balance, to a purchase confirmation, a reward-ad offer or
 * a not-enough-coins notice. The UI observes the exposed LiveData streams and answers through the
 * SS_on...Result methods. A purchase runs as SS_clickItem, then the confirmation, then
 * SS_onPurchaseConfirmResult. A reward runs as SS_onRewardAdResult, then the coin animation, then
 * SS_onAnimateAddCoinResult, which commits the coins. Subclasses supply the list, the current
 * selection and what selecting means.
 */
package com.evvitra.game.klondike.ui.theme.view.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.event.ThemeUpdateEvent;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.livedata.EventLiveData;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.util.SS_AppVersion;
import com.evvitra.game.klondike.util.SS_NoDoubleClickUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Objects;

public abstract class SS_AbstractThemeViewModel<ITEM extends SS_AbstractThemeViewModel.SS_Item>
        extends AndroidViewModel {

    /**
     * Coins granted per completed reward ad. The same value goes to the UI through
     * showRewardAdEvent and animateAddCoinEvent, and is committed in SS_onAnimateAddCoinResult.
     */
    private static final int REWARD_COIN = 60;

    private final MutableLiveData<List<ITEM>> itemList = new MutableLiveData<>();
    private final EventLiveData<ITEM> animateTickEvent = new EventLiveData<>();

    /**
     * Plain LiveData rather than an event, so the item waiting for confirmation can still be read
     * when the result arrives.
     */
    private final MutableLiveData<ITEM> purchaseConfirmData = new MutableLiveData<>();
    private final EventLiveData<ITEM> purchaseConfirmEvent = new EventLiveData<>(true);
    private final EventLiveData<ITEM> purchaseSuccessEvent = new EventLiveData<>(true);
    private final EventLiveData<Integer> showRewardAdEvent = new EventLiveData<>(true);
    private final EventLiveData<Integer> animateAddCoinEvent = new EventLiveData<>(true);
    private final EventLiveData<ITEM> noEnoughCoinEvent = new EventLiveData<>(true);

    private final SS_TransactionManager transactionManager;

    public SS_AbstractThemeViewModel(@NonNull Application application) {
        super(application);

        transactionManager = SS_TransactionManager.SS_getInstance(application);
    }

    /**
     * The subclass applies the selection first, and its boolean decides whether the rebuilt list
     * plays the tick animation. The chosen image is then broadcast on the EventBus.
     */
    private void SS_selectItem(ITEM item) {
        SS_updateItemList(SS_onSelectItem(item));

        EventBus.getDefault().post(
                new ThemeUpdateEvent(item.SS_getImage()));
    }

    private void SS_updateItemList(boolean animateSelect) {
        // SS_getItemList must run before SS_getSelectItem, because subclasses set their selected
        // item while building the list.
        itemList.setValue(SS_getItemList());

        if (animateSelect) {
            animateTickEvent.setValue(SS_getSelectItem());
        }
    }

    /**
     * Example: with price 100, a balance of 120 opens the confirmation. A balance of 80 offers a
     * reward ad if one is loaded, and otherwise shows the not-enough-coins notice.
     */
    public final void SS_clickItem(final ITEM item) {
        // double-click guard only applies to the old UI
        if (!UIExperiment.getInstance().useNewUI()) {
            if (SS_NoDoubleClickUtil.SS_isDoubleClick()) {
                return;
            }
        }

        SS_onClickItem(item);

        if (item.SS_isLock()) {
            int price = item.SS_getPrice();
            // The balance LiveData must already hold a value. A null value fails here with
            // NullPointerException.
            int balance = Objects.requireNonNull(
                    transactionManager.SS_getCoinCount().getValue(), "balance == null");
            if (balance >= price) {
                purchaseConfirmData.setValue(item);
                purchaseConfirmEvent.setValue(item);
            } else {
                if (SS_RewardAdHelper.getInstance().SS_isLoaded()) {
                    showRewardAdEvent.setValue(REWARD_COIN);
                } else {
                    noEnoughCoinEvent.setValue(item);
                }
            }
            // Refreshes without the tick animation, because the selection has not changed.
            SS_updateItemList(false);
        } else {
            SS_selectItem(item);
        }
    }

    public final LiveData<Integer> SS_eventAnimateAddCoin() {
        return animateAddCoinEvent;
    }

    public LiveData<ITEM> SS_eventAnimateSelect() {
        return animateTickEvent;
    }

    public final LiveData<ITEM> SS_eventNoEnoughCoin() {
        return noEnoughCoinEvent;
    }

    public final LiveData<ITEM> SS_eventPurchaseConfirm() {
        return purchaseConfirmEvent;
    }

    public final LiveData<ITEM> SS_eventPurchaseSuccess() {
        return purchaseSuccessEvent;
    }

    public final LiveData<Integer> SS_eventShowRewardAd() {
        return showRewardAdEvent;
    }

    public final LiveData<List<ITEM>> SS_listItem() {
        return itemList;
    }

    public final void SS_onAnimateAddCoinResult() {
        // Add Coin
        SS_TransactionManager.SS_Transaction transaction =
                new SS_TransactionManager.SS_Transaction() {
                    @Override
                    public int SS_getCoinChange() {
                        return REWARD_COIN;
                    }
                };
        transactionManager.SS_commit(transaction);
    }

    public final void SS_onPurchaseConfirmResult(boolean success) {
        // Depends on SS_clickItem having stored the item first, and throws otherwise. A declined
        // confirmation returns early and leaves the stored item in place.
        ITEM item = purchaseConfirmData.getValue();
        if (item == null) {
            throw new RuntimeException("purchase card face == null");
        }
        if (!success) {
            return;
        }

        SS_ImageResourceManager.SS_Image image = item.SS_getImage();
        // Selection and the success event follow only when SS_purchase returns true.
        if (image.SS_purchase()) {
            boolean installVersion = SS_AppVersion.SS_getInstallVersion() >= 1;
            Flurry42.logUnlockTheme(image, installVersion);

            SS_selectItem(item);
            purchaseSuccessEvent.setValue(item);
        }
    }

    public final void SS_onRewardAdResult(boolean success) {
        if (!success) {
            return;
        }

        Flurry49.logThemeWatchVideoDone();

        // Only starts the coin animation. The coins are added later, when the UI calls
        // SS_onAnimateAddCoinResult.
        animateAddCoinEvent.setValue(REWARD_COIN);
    }

    protected final void SS_requestUpdateItemList(boolean animateSelect){
        SS_updateItemList(animateSelect);
    }

    protected abstract List<ITEM> SS_getItemList();

    protected abstract ITEM SS_getSelectItem();

    protected abstract void SS_onClickItem(ITEM item);

    /**
     * Returns whether the tick animation should play for the new selection.
     */
    protected abstract boolean SS_onSelectItem(ITEM item);

    public interface SS_Item<IMG extends SS_ImageResourceManager.SS_Image> {
        IMG SS_getImage();

        int SS_getPrice();

        boolean SS_isLock();
    }
}
