package com.evvitra.game.klondike.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.event.MagicChangeToJokerCardEvent;
import com.evvitra.game.klondike.event.MagicWandCountChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * The wallet: coins, magic wands and joker cards, kept in preferences. A transaction is applied
 * whole or not at all; one that would take any balance below zero is refused.
 */
public class SS_TransactionManager {
    private static final String SP_NAME = "transaction_manager";
    private static final String KEY_COIN = "coin_count";
    private static final String KEY_MAGIC = "magic_count";
    private static final String KEY_JOKER = "joker_count";
    private static final String KEY_MAGIC_TO_JOKER = "magic_to_joker";

    private static SS_TransactionManager sInstance;

    private final SharedPreferences mPreferences;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int coins, magics, jokers;
    private final MutableLiveData<Integer> coinCount;
    private final MutableLiveData<Integer> magicCount;
    private final MutableLiveData<Integer> jokerCount;

    private SS_TransactionManager(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        coins = mPreferences.getInt(KEY_COIN, 0);
        magics = mPreferences.getInt(KEY_MAGIC, 0);
        jokers = mPreferences.getInt(KEY_JOKER, 0);
        // Once per install: wands kept from a version before joker cards become two joker cards
        // each, and the game screen is told to show SS_JokerCardNotificationDialog.
        if (!mPreferences.getBoolean(KEY_MAGIC_TO_JOKER, false)) {
            if (magics > 0) {
                jokers += magics * 2;
                magics = 0;
                MagicChangeToJokerCardEvent.notification = MagicChangeToJokerCardEvent.MAGIC_DOUBLE;
            }
            mPreferences.edit().putInt(KEY_MAGIC, magics).putInt(KEY_JOKER, jokers)
                    .putBoolean(KEY_MAGIC_TO_JOKER, true).apply();
        }
        coinCount = new MutableLiveData<>(coins);
        magicCount = new MutableLiveData<>(magics);
        jokerCount = new MutableLiveData<>(jokers);
    }

    public static synchronized SS_TransactionManager SS_getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SS_TransactionManager(context);
        }
        return sInstance;
    }

    public LiveData<Integer> SS_getCoinCount() {
        return coinCount;
    }

    public LiveData<Integer> SS_getMagicCount() {
        return magicCount;
    }

    public LiveData<Integer> SS_getJokerCount() {
        return jokerCount;
    }

    /**
     * Returns false and changes nothing if any balance would go below zero. Otherwise the new
     * balances are stored and published, and the transaction's SS_onSuccess runs.
     */
    public boolean SS_commit(SS_Transaction transaction) {
        final int newCoins, newMagics, newJokers;
        final boolean magicChanged;
        synchronized (this) {
            newCoins = coins + transaction.SS_getCoinChange();
            newMagics = magics + transaction.SS_getMagicChange();
            newJokers = jokers + transaction.SS_getJokerChange();
            if (newCoins < 0 || newMagics < 0 || newJokers < 0) {
                return false;
            }
            magicChanged = newMagics != magics;
            coins = newCoins;
            magics = newMagics;
            jokers = newJokers;
            mPreferences.edit()
                    .putInt(KEY_COIN, coins)
                    .putInt(KEY_MAGIC, magics)
                    .putInt(KEY_JOKER, jokers)
                    .apply();
        }

        Runnable publish = () -> {
            final int latestCoins, latestMagics, latestJokers;
            synchronized (this) {
                latestCoins = coins;
                latestMagics = magics;
                latestJokers = jokers;
            }
            coinCount.setValue(latestCoins);
            magicCount.setValue(latestMagics);
            jokerCount.setValue(latestJokers);
            if (magicChanged) {
                EventBus.getDefault().post(new MagicWandCountChangeEvent());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            publish.run();
        } else {
            mMainHandler.post(publish);
        }

        transaction.SS_onSuccess();
        return true;
    }

    /**
     * A change to the wallet. Negative amounts spend, positive amounts reward; each defaults to 0.
     */
    public static abstract class SS_Transaction {
        public int SS_getCoinChange() {
            return 0;
        }

        public int SS_getMagicChange() {
            return 0;
        }

        public int SS_getJokerChange() {
            return 0;
        }

        protected void SS_onSuccess() {
        }
    }
}
