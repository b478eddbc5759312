/*
 * Singleton that turns the built-in image lists into selectable card faces, card backs and
 * backgrounds, tracks purchases in a private SharedPreferences file and the current choice in the
 * game settings, and notifies listeners when a choice changes. The list methods build fresh
 * wrapper objects on each call, and the wrappers read lock and selection state live from the
 * preferences and settings instead of caching it. Selecting writes the name to settings, then
 * dispatches to the matching listener list. Purchasing goes through the transaction manager, whose
 * success callback adds the name to the purchase set. Custom backgrounds and card backs are saved
 * as bitmaps and appended to their lists when settings report them.
 */
package com.evvitra.game.klondike.image.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.util.SS_ImageUtils;
import com.evvitra.game.klondike.model.SS_TransactionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SS_ImageResourceManagerImpl implements SS_ImageResourceManager {

    private static final String KEY_PURCHASE_BACKGROUND = "purchase_background";
    private static final String NAME_SP_PURCHASE = "purchase_image";
    private static final String KEY_PURCHASE_CARD_BACK = "purchase_card_back";
    private static final String KEY_PURCHASE_CARD_FACE = "purchase_card_face";

    private static final String PATH_CUSTOM_BACKGROUND = "userdefined-background";
    private static final String PATH_CUSTOM_CARD_BACK = "userdefined_backcard";

    /**
     * Default for getStringSet when nothing has been bought, so callers get an empty immutable set
     * rather than null.
     */
    private static final Set<String> DEFAULT_PURCHASE_SET = Collections.emptySet();

    /**
     * Created lazily by SS_getInstance under the class lock.
     */
    private static SS_ImageResourceManagerImpl instance;

    /**
     * Copy-on-write lists allow a listener to be added or removed while a dispatch is iterating,
     * without a ConcurrentModificationException.
     */
    private final List<SS_OnImageChangeListener<SS_CardFace>> cardFaceChangeListener;
    private final List<SS_OnImageChangeListener<SS_CardBack>> cardBackChangeListener;
    private final List<SS_OnImageChangeListener<SS_Background>> backgroundChangeListener;

    private final Context context;
    private final BuiltInImageRepository buildInImageRepository;
    private final SharedPreferences purchasePreferences;
    private final SS_KlondikeSettings settings;

    private SS_ImageResourceManagerImpl(Context context) {
        this.cardFaceChangeListener = new CopyOnWriteArrayList<>();
        this.cardBackChangeListener = new CopyOnWriteArrayList<>();
        this.backgroundChangeListener = new CopyOnWriteArrayList<>();

        // Only the application context is kept in the field, so the long-lived singleton does not
        // retain the caller's context.
        this.context = context.getApplicationContext();
        this.purchasePreferences = context.getSharedPreferences(NAME_SP_PURCHASE, Context.MODE_PRIVATE);
        this.settings = SS_KlondikeSettings.SS_getInstance(context);
        this.buildInImageRepository = new BuiltInImageRepository(context);

        this.SS_unlockForOldUser();
        // Runs after the repository and settings are set, because each call rebuilds its list from
        // them. Listeners cannot have been registered yet, so a fallback selection made here
        // notifies no one.
        this.SS_correctSelectedImage(this.SS_listCardFace());
        this.SS_correctSelectedImage(this.SS_listCardBack());
        this.SS_correctSelectedImage(this.SS_listBackground());
    }

    /**
     * If no item in the list matches the saved choice, it selects the first one. If that first
     * item is locked, its SS_select returns false and nothing changes. An empty list throws
     * IndexOutOfBoundsException.
     */
    private void SS_correctSelectedImage(List<? extends SS_Image> images) {
        boolean hasSelect = false;
        for (SS_Image image : images) {
            if (image.SS_isSelected()) {
                hasSelect = true;
                break;
            }
        }

        if (!hasSelect) {
            images.get(0).SS_select();
        }
    }

    /**
     * Calls each listener in turn on the calling thread, in the order they were registered.
     */
    private <IMAGE extends SS_Image> void SS_dispatchImageChange(final IMAGE image,
                                                              List<SS_OnImageChangeListener<IMAGE>> listeners) {

        for (SS_OnImageChangeListener<IMAGE> listener : listeners) {
            listener.SS_onImageChange(image);
        }
    }

    public static synchronized SS_ImageResourceManager SS_getInstance(Context context) {
        if (instance == null) {
            instance = new SS_ImageResourceManagerImpl(context);
        }
        return instance;
    }

    private void SS_unlockForOldUser() {
    }

    @Override
    public void SS_addOnBackgroundChangeListener(SS_OnImageChangeListener<SS_Background> listener) {
        backgroundChangeListener.add(listener);
    }

    @Override
    public void SS_addOnCardBackChangeListener(SS_OnImageChangeListener<SS_CardBack> listener) {
        cardBackChangeListener.add(listener);
    }

    @Override
    public void SS_addOnCardFaceChangeListener(SS_OnImageChangeListener<SS_CardFace> listener) {
        cardFaceChangeListener.add(listener);
    }

    /**
     * Rebuilds the list and returns the first background whose name matches the saved setting.
     * When none match, it falls back to the first entry, so it does not return null, though an
     * empty list would throw.
     */
    @Override
    public SS_Background SS_getSelectedBackground() {
        List<SS_Background> backgrounds = SS_listBackground();
        for (SS_Background background : backgrounds) {
            if (background.SS_isSelected()) {
                return background;
            }
        }
        return backgrounds.get(0);
    }

    @Override
    public SS_CardBack SS_getSelectedCardBack() {
        List<SS_CardBack> cardFaces = SS_listCardBack();
        for (SS_CardBack cardBack : cardFaces) {
            if (cardBack.SS_isSelected()) {
                return cardBack;
            }
        }
        return cardFaces.get(0);
    }

    @Override
    public SS_CardFace SS_getSelectedCardFace() {
        List<SS_CardFace> cardFaces = SS_listCardFace();
        for (SS_CardFace cardFace : cardFaces) {
            if (cardFace.SS_isSelected()) {
                return cardFace;
            }
        }
        return cardFaces.get(0);
    }

    @Override
    public List<SS_Background> SS_listBackground() {

        // Built-in backgrounds come first, in resource order. The custom one is appended last only
        // while the settings flag is set, carrying the saved definition time.
        List<SS_ImageJson> defaultBackgrounds = buildInImageRepository.getBackgrounds();
        List<SS_Background> backgrounds = new ArrayList<>(defaultBackgrounds.size());
        for (SS_ImageJson defaultBackground : defaultBackgrounds) {
            backgrounds.add(new BackgroundImage(defaultBackground.name, defaultBackground.price));
        }

        if (settings.SS_isGameBackUserDefined()) {
            long defineTime = settings.SS_getUserDefinedBackgroundTime();
            backgrounds.add(new UserDefinedBackground(defineTime));
        }

        return backgrounds;
    }

    @Override
    public List<SS_CardBack> SS_listCardBack() {
        List<SS_ImageJson> defaultCardBacks = buildInImageRepository.getCardBacks();
        List<SS_CardBack> cardBacks = new ArrayList<>(defaultCardBacks.size());
        for (SS_ImageJson defaultCardBack : defaultCardBacks) {
            cardBacks.add(new CardBackImage(defaultCardBack.name, defaultCardBack.price));
        }

        if (settings.SS_isCardBackUserDefined()) {
            long defineTime = settings.SS_getUserDefinedCardBackTime();
            cardBacks.add(new UserDefinedCardBack(defineTime));
        }

        return cardBacks;
    }

    @Override
    public List<SS_CardFace> SS_listCardFace() {
        // Card faces come only from the built-in list; there is no custom card-face entry.
        List<SS_ImageJson> defaultCardFaces = buildInImageRepository.getCardFaces();
        List<SS_CardFace> cardFaces = new ArrayList<>(defaultCardFaces.size());
        for (SS_ImageJson defaultCardFace : defaultCardFaces) {
            cardFaces.add(new CardFaceImage(defaultCardFace.name, defaultCardFace.price));
        }

        return cardFaces;
    }

    @Override
    public Set<String> SS_listPurchasedBackground() {
        // The returned set comes straight from SharedPreferences and must not be changed in place.
        // Writers copy it into a new HashSet first.
        return purchasePreferences.getStringSet(KEY_PURCHASE_BACKGROUND, DEFAULT_PURCHASE_SET);
    }

    @Override
    public Set<String> SS_listPurchasedCardBack() {
        return purchasePreferences.getStringSet(KEY_PURCHASE_CARD_BACK, DEFAULT_PURCHASE_SET);
    }

    @Override
    public Set<String> SS_listPurchasedCardFace() {
        return purchasePreferences.getStringSet(KEY_PURCHASE_CARD_FACE, DEFAULT_PURCHASE_SET);
    }

    @Override
    public void SS_removeOnBackgroundChangeListener(SS_OnImageChangeListener<SS_Background> listener) {
        backgroundChangeListener.remove(listener);
    }

    @Override
    public void SS_removeOnCardBackChangeListener(SS_OnImageChangeListener<SS_CardBack> listener) {
        cardBackChangeListener.remove(listener);
    }

    @Override
    public void SS_removeOnCardFaceChangeListener(SS_OnImageChangeListener<SS_CardFace> listener) {
        cardFaceChangeListener.remove(listener);
    }

    @Override
    public void SS_removePurchasedCardBack(String cardName) {
        Set<String> oldPurchased = purchasePreferences.getStringSet(KEY_PURCHASE_CARD_BACK, DEFAULT_PURCHASE_SET);
        // Copied because the stored set must not be edited in place. Removing a name that is not
        // present stores an equal set, and apply writes in the background.
        Set<String> newSet = new HashSet<>(oldPurchased);
        newSet.remove(cardName);
        purchasePreferences.edit().putStringSet(KEY_PURCHASE_CARD_BACK, newSet).apply();
    }

    @Override
    public SS_Background SS_setCustomBackground(Bitmap bitmap) {
        // The bitmap goes to a fixed path name. The current time is kept both in settings and in
        // the returned object, so custom backgrounds saved at different times compare unequal.
        SS_ImageUtils.SS_saveImageToData(context, bitmap, PATH_CUSTOM_BACKGROUND);
        long currentTime = System.currentTimeMillis();

        settings.SS_setGameBackUserDefined(currentTime);

        return new UserDefinedBackground(currentTime);
    }

    @Override
    public SS_CardBack SS_setCustomCardBack(Bitmap bitmap) {
        SS_ImageUtils.SS_saveImageToData(context, bitmap, PATH_CUSTOM_CARD_BACK);
        long currentTime = System.currentTimeMillis();

        settings.SS_setCardBackUserDefined(currentTime);
        return new UserDefinedCardBack(currentTime);
    }

    /**
     * Inner, non-static class, so each instance reads the outer manager's purchase preferences and
     * settings directly.
     */
    private class BackgroundImage extends SS_AbstractImage implements SS_Background {

        BackgroundImage(String name, int price) {
            super(name, price);
        }

        /**
         * Locked only when the price is nonzero and the name is missing from the purchase set. For
         * example, price 0 is never locked, and price 500 with no matching entry is locked.
         */
        @Override
        public boolean SS_isLock() {
            Set<String> purchases = purchasePreferences.getStringSet(KEY_PURCHASE_BACKGROUND, DEFAULT_PURCHASE_SET);
            return SS_getPrice() != 0 && !purchases.contains(SS_getName());
        }

        @Override
        public boolean SS_isSelected() {
            String currentName = settings.SS_getGameBackground();
            return SS_getName().equals(currentName);
        }

        /**
         * Already-unlocked items return false without a transaction. Otherwise the result is
         * whatever commit returns, and the name is added to the purchase set only inside
         * SS_onSuccess.
         */
        @Override
        public boolean SS_purchase() {
            if (!SS_isLock()) {
                return false;
            }

            SS_TransactionManager.SS_Transaction transaction = new SS_TransactionManager.SS_Transaction() {
                @Override
                public int SS_getCoinChange() {
                    // Negative, so a price of 300 asks the transaction manager for a change of
                    // -300 coins.
                    return -SS_getPrice();
                }

                @Override
                protected void SS_onSuccess() {
                    // Re-reads the stored set at success time instead of reusing the one read by
                    // SS_isLock, then copies it so the name can be added without editing the
                    // stored set.
                    Set<String> purchaseSet = purchasePreferences
                            .getStringSet(KEY_PURCHASE_BACKGROUND, Collections.<String>emptySet());
                    Set<String> newSet = new HashSet<>(purchaseSet);
                    newSet.add(SS_getName());
                    purchasePreferences.edit().putStringSet(KEY_PURCHASE_BACKGROUND, newSet).apply();
                }
            };

            return SS_TransactionManager.SS_getInstance(SS_App.SS_getAppContext()).SS_commit(transaction);
        }

        @Override
        public boolean SS_select() {
            // Locked items cannot be chosen. The name is saved before listeners run, so a listener
            // that asks for the selected background already sees the new one.
            if (SS_isLock()) {
                return false;
            }

            settings.SS_setGameBackGround(SS_getName());
            SS_dispatchImageChange(this, backgroundChangeListener);
            return true;
        }
    }

    /**
     * Uses the custom path constant as its name and a price of 0. It is therefore never locked,
     * and counts as selected when the saved background name equals that constant.
     */
    private class UserDefinedBackground extends BackgroundImage implements SS_UserDefineImage {

        private final long defineTime;

        UserDefinedBackground(long defineTime) {
            super(PATH_CUSTOM_BACKGROUND, 0);
            this.defineTime = defineTime;
        }

        @Override
        public long SS_getDefineTime() {
            return defineTime;
        }

        /**
         * Requires the exact same class and the superclass equality to hold, then also compares
         * definition times.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || UserDefinedBackground.class != o.getClass()) return false;
            if (!super.equals(o)) return false;

            UserDefinedBackground that = (UserDefinedBackground) o;

            if (SS_getDefineTime() != that.SS_getDefineTime()) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            // Folds the 64-bit time into an int by XORing its high and low halves, the same
            // formula Long.hashCode uses.
            result = 31 * result + (int) (SS_getDefineTime() ^ (SS_getDefineTime() >>> 32));
            return result;
        }
    }

    /**
     * Same lock, purchase and select pattern as BackgroundImage, but uses the card-back purchase
     * key, setting and listener list.
     */
    private class CardBackImage extends SS_AbstractImage implements SS_CardBack {

        CardBackImage(String name, int price) {
            super(name, price);
        }

        @Override
        public boolean SS_isLock() {
            Set<String> purchases = purchasePreferences.getStringSet(KEY_PURCHASE_CARD_BACK, DEFAULT_PURCHASE_SET);
            return SS_getPrice() != 0 && !purchases.contains(SS_getName());
        }

        @Override
        public boolean SS_isSelected() {
            String currentName = settings.SS_getBackCardName();
            // String.valueOf turns a null setting into the text "null", so the comparison does not
            // throw and matches only an item with that name.
            return SS_getName().equals(String.valueOf(currentName));
        }

        @Override
        public boolean SS_purchase() {
            if (!SS_isLock()) {
                return false;
            }

            SS_TransactionManager.SS_Transaction transaction = new SS_TransactionManager.SS_Transaction() {
                @Override
                public int SS_getCoinChange() {
                    return -SS_getPrice();
                }

                @Override
                protected void SS_onSuccess() {
                    Set<String> purchaseSet = purchasePreferences
                            .getStringSet(KEY_PURCHASE_CARD_BACK, Collections.<String>emptySet());
                    Set<String> newSet = new HashSet<>(purchaseSet);
                    newSet.add(SS_getName());
                    purchasePreferences.edit().putStringSet(KEY_PURCHASE_CARD_BACK, newSet).apply();
                }
            };

            return SS_TransactionManager.SS_getInstance(SS_App.SS_getAppContext()).SS_commit(transaction);
        }

        @Override
        public boolean SS_select() {
            if (SS_isLock()) {
                return false;
            }

            settings.SS_setCardBackName(SS_getName());
            SS_dispatchImageChange(this, cardBackChangeListener);
            return true;
        }
    }

    /**
     * Custom card back with the card-back path constant as its name and price 0, so it is never
     * locked. Equality and hashing include the definition time, as in UserDefinedBackground.
     */
    private class UserDefinedCardBack extends CardBackImage implements SS_UserDefineImage {

        private final long defineTime;

        UserDefinedCardBack(long defineTime) {
            super(PATH_CUSTOM_CARD_BACK, 0);
            this.defineTime = defineTime;
        }

        @Override
        public long SS_getDefineTime() {
            return defineTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || UserDefinedCardBack.class != o.getClass()) return false;
            if (!super.equals(o)) return false;

            UserDefinedCardBack that = (UserDefinedCardBack) o;

            if (SS_getDefineTime() != that.SS_getDefineTime()) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (int) (SS_getDefineTime() ^ (SS_getDefineTime() >>> 32));
            return result;
        }
    }

    /**
     * Card-face names are expected to be integer text, because the selected face is stored in
     * settings as an int.
     */
    private class CardFaceImage extends SS_AbstractImage implements SS_CardFace {

        CardFaceImage(String name, int price) {
            super(name, price);
        }

        @Override
        public boolean SS_isEyeFriendly() {
            // Parses the name, so a non-numeric name throws NumberFormatException. Any name that
            // parses to 11, such as "11", counts as eye-friendly.
            return Integer.valueOf(SS_getName()) == 11;
        }

        @Override
        public boolean SS_isLock() {
            Set<String> purchases = purchasePreferences.getStringSet(KEY_PURCHASE_CARD_FACE, DEFAULT_PURCHASE_SET);
            return SS_getPrice() != 0 && !purchases.contains(SS_getName());
        }

        @Override
        public boolean SS_isSelected() {
            // The stored int is turned back into text to compare. For example, setting 3 matches
            // the face named "3" but not one named "03".
            int currentName = settings.SS_getNewCardFile();
            return SS_getName().equals(String.valueOf(currentName));
        }

        @Override
        public boolean SS_purchase() {
            if (!SS_isLock()) {
                return false;
            }

            SS_TransactionManager.SS_Transaction transaction = new SS_TransactionManager.SS_Transaction() {
                @Override
                public int SS_getCoinChange() {
                    return -SS_getPrice();
                }

                @Override
                protected void SS_onSuccess() {
                    Set<String> purchaseSet = purchasePreferences
                            .getStringSet(KEY_PURCHASE_CARD_FACE, Collections.<String>emptySet());
                    Set<String> newSet = new HashSet<>(purchaseSet);
                    newSet.add(SS_getName());
                    purchasePreferences.edit().putStringSet(KEY_PURCHASE_CARD_FACE, newSet).apply();
                }
            };

            return SS_TransactionManager.SS_getInstance(SS_App.SS_getAppContext()).SS_commit(transaction);
        }

        @Override
        public boolean SS_select() {
            if (SS_isLock()) {
                return false;
            }

            // The parse happens after the lock check and before anything is saved. A non-numeric
            // name therefore throws without changing settings or notifying listeners.
            int newCardFace = Integer.valueOf(SS_getName());
            settings.SS_setNewCardFile(newCardFace);
            SS_dispatchImageChange(this, cardFaceChangeListener);
            return true;
        }
    }
}
