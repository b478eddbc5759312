package com.evvitra.game.klondike.image;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Set;

/**
 * Class manager all image:
 * + Background
 * + Card face (front side)
 * + Card back
 */
public interface SS_ImageResourceManager {
    /**
     * Base interface image
     */
    public interface SS_Image {
        /**
         * Get name image
         *
         * @return name image
         */
        public String SS_getName();

        /**
         * Status for using
         *
         * @return true if selected or false
         */
        public boolean SS_isSelected();

        /**
         * Get lock status of image
         *
         * @return true if locked or false
         */
        public boolean SS_isLock();

        /**
         * Get price image
         *
         * @return price
         */
        public int SS_getPrice();

        /**
         * Purchase image (unlock)
         *
         * @return true if success or false if failure
         */
        public boolean SS_purchase();

        /**
         * Select image
         *
         * @return true if success or false if failure
         */
        public boolean SS_select();
    }

    /**
     * Image card face
     */
    public interface SS_CardFace extends SS_Image {
        /**
         * Get eye friendly
         * @return {@code true} if image is eye friendly else {@code false}
         */
        public boolean SS_isEyeFriendly();
    }

    /**
     * Image back card
     */
    public interface SS_CardBack extends SS_Image {
    }

    /**
     * Image background
     */
    public interface SS_Background extends SS_Image {
    }

    /**
     * Listener image change
     */
    public interface SS_OnImageChangeListener<IMAGE extends SS_Image> {
        /**
         * Notify image changed
         *
         * @param image {@link SS_Image}
         */
        public void SS_onImageChange(IMAGE image);
    }

    /**
     * List all {@link SS_CardFace}
     *
     * @return List {@link SS_CardFace}
     */
    public List<SS_CardFace> SS_listCardFace();

    /**
     * Names of all purchased card faces
     *
     * @return Set include name
     */
    public Set<String> SS_listPurchasedCardFace();

    /**
     * Get Image card face selected
     *
     * @return the image card face
     */
    public SS_CardFace SS_getSelectedCardFace();

    /**
     * add card face change listener
     *
     * @param onCardFaceChangeListener the listener
     */
    public void SS_addOnCardFaceChangeListener(SS_OnImageChangeListener<SS_CardFace> onCardFaceChangeListener);

    /**
     * remove card face change listener
     *
     * @param onCardFaceChangeListener listener
     */
    public void SS_removeOnCardFaceChangeListener(SS_OnImageChangeListener<SS_CardFace> onCardFaceChangeListener);

    /**
     * List all {@link SS_CardBack}
     *
     * @return List {@link SS_CardBack}
     */
    public List<SS_CardBack> SS_listCardBack();

    /**
     * Names of all purchased card backs
     *
     * @return Set include name
     */
    public Set<String> SS_listPurchasedCardBack();

    /**
     * Remove purchased card back
     *
     * @param cardBackName name
     */
    public void SS_removePurchasedCardBack(String cardBackName);

    /**
     * Get Image back card selected
     *
     * @return The Image back card
     */
    public SS_CardBack SS_getSelectedCardBack();

    /**
     * add back card change listener
     *
     * @param onCardBackChangeListener {@link SS_OnImageChangeListener}
     */
    public void SS_addOnCardBackChangeListener(SS_OnImageChangeListener<SS_CardBack> onCardBackChangeListener);

    /**
     * remove back card change listener
     *
     * @param onCardBackChangeListener {@link SS_OnImageChangeListener}
     */
    public void SS_removeOnCardBackChangeListener(SS_OnImageChangeListener<SS_CardBack> onCardBackChangeListener);

    /**
     * Set custom card back
     *
     * @param bitmap value
     * @return the custom card back
     */
    public SS_CardBack SS_setCustomCardBack(Bitmap bitmap);

    /**
     * List all {@link SS_Background}
     *
     * @return List {@link SS_Background}
     */
    public List<SS_Background> SS_listBackground();

    /**
     * Names of all purchased backgrounds
     *
     * @return Set include name
     */
    public Set<String> SS_listPurchasedBackground();

    /**
     * Get Image background selected
     *
     * @return The Image background
     */
    public SS_Background SS_getSelectedBackground();

    /**
     * add background change listener
     *
     * @param onBackgroundChangeListener {@link SS_OnImageChangeListener}
     */
    public void SS_addOnBackgroundChangeListener(SS_OnImageChangeListener<SS_Background> onBackgroundChangeListener);

    /**
     * remove background change listener
     *
     * @param onBackgroundChangeListener {@link SS_OnImageChangeListener}
     */
    public void SS_removeOnBackgroundChangeListener(SS_OnImageChangeListener<SS_Background> onBackgroundChangeListener);

    /**
     * Set custom background
     *
     * @param bitmap value
     * @return the custom background
     */
    public SS_Background SS_setCustomBackground(Bitmap bitmap);
}
