/*
 * Holds the store's state across recreation: live coin and magic balances from the shared
 * SS_TransactionManager, plus a fixed four-item list. SS_onClick turns an item into a transaction
 * and commits it, returning the magic gained or null. Items are Serializable so the dialog can
 * keep the pending one in its saved state.
 */
package com.evvitra.game.klondike.ui.magic.store;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_TransactionManager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class SS_MagicStoreViewModel extends AndroidViewModel {

    private final SS_TransactionManager transactionManager;
    public final LiveData<Integer> coinCount;
    public final LiveData<Integer> magicCount;
    /**
     * Set once in the constructor; the dialog's observer redraws the list whenever the value
     * changes.
     */
    public final MutableLiveData<List<SS_ItemViewObject>> shoppingList = new MutableLiveData<>();

    public SS_MagicStoreViewModel(@NonNull Application application) {
        super(application);
        transactionManager = SS_TransactionManager.SS_getInstance(application);
        coinCount = transactionManager.SS_getCoinCount();
        magicCount = transactionManager.SS_getMagicCount();
        // The list holds one video row and three coin rows: 99 coins for 1 magic, 499 for 6, and
        // 899 for 12.
        List<SS_ItemViewObject> items = Arrays.asList(
                new SS_RewardItemViewObject(),
                new CoinToMagicViewObject(R.drawable.ic_common_magic_yellow, 99, 1),
                new CoinToMagicViewObject(R.drawable.ic_store_magic_6, 499, 6),
                new CoinToMagicViewObject(R.drawable.ic_store_magic_12, 899, 12)
        );
        shoppingList.setValue(items);
    }

    /**
     * 购买道具.
     *
     * @param viewObject 要购买的道具
     * @return 购买结果. 购买成功会返回购买的物品数量, 失败则返回 null.
     */
    @Nullable
    public Integer SS_onClick(SS_ItemViewObject viewObject) {
        // A new transaction object is built for each call; whether it applies is decided entirely
        // by SS_commit.
        SS_TransactionManager.SS_Transaction transaction = viewObject.SS_getTransaction();
        if (transactionManager.SS_commit(transaction)) {
            return viewObject.SS_getGainMagicCount();
        }
        return null;
    }

    /**
     * Each item describes its balance change as a transaction and reports how much magic it gives,
     * and SS_onClick returns that amount on success.
     */
    public static abstract class SS_ItemViewObject implements Serializable {
        public abstract SS_TransactionManager.SS_Transaction SS_getTransaction();

        public abstract int SS_getGainMagicCount();
    }

    public static class CoinToMagicViewObject extends SS_ItemViewObject {
        private final int magicResId;
        private final int consumeCoin;
        private final int gainMagic;

        /**
         * Private, so new coin items can only be created inside SS_MagicStoreViewModel, which
         * fixes the price table.
         */
        private CoinToMagicViewObject(int magicResId, int consumeCoin, int gainMagic) {
            this.magicResId = magicResId;
            this.consumeCoin = consumeCoin;
            this.gainMagic = gainMagic;
        }

        @Override
        public SS_TransactionManager.SS_Transaction SS_getTransaction() {
            // For the six-magic item this transaction reports a coin change of -499 and a magic
            // change of +6.
            return new SS_TransactionManager.SS_Transaction() {
                @Override
                public int SS_getCoinChange() {
                    return -consumeCoin;
                }

                @Override
                public int SS_getMagicChange() {
                    return gainMagic;
                }
            };
        }

        @Override
        public int SS_getGainMagicCount() {
            return gainMagic;
        }

        public int SS_getConsumeCoin() {
            return consumeCoin;
        }

        public int SS_getMagicResId() {
            return magicResId;
        }
    }

    public static class SS_RewardItemViewObject extends SS_ItemViewObject {
        private static final int GAIN_MAGIC_COUNT = 1;

        private SS_RewardItemViewObject() {
        }

        @Override
        public SS_TransactionManager.SS_Transaction SS_getTransaction() {
            // Only the magic change of +1 is overridden here; the coin change comes from
            // SS_Transaction itself.
            return new SS_TransactionManager.SS_Transaction() {
                @Override
                public int SS_getMagicChange() {
                    return GAIN_MAGIC_COUNT;
                }
            };
        }

        @Override
        public int SS_getGainMagicCount() {
            return GAIN_MAGIC_COUNT;
        }
    }
}
