/*
 * Runs the card-back picker. It lists each available card back plus a trailing add item, and holds
 * the choice only in selectedCardBack until SS_save applies it to the resource. A click changes
 * that field and rebuilds the list. The add item instead asks the UI for a bitmap, which returns
 * through SS_onCustomBitmapResult, becomes the pending choice and is broadcast on the EventBus.
 * Items are matched against the pending choice with equals, so both SS_getItemList and
 * SS_isSelected rely on SS_CardBack equality.
 */
package com.evvitra.game.klondike.ui.theme.view.model;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.evvitra.game.klondike.event.ThemeUpdateEvent;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.ImageResourceManagerProvider;
import com.evvitra.game.klondike.livedata.EventLiveData;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SS_CardBackViewModel
        extends SS_AbstractThemeViewModel<SS_CardBackViewModel.SS_CardBackVO> {

    private final EventLiveData<Object> customBitmapEvent = new EventLiveData<>(true);
    private final SS_ImageResourceManager imageResourceManager;

    /**
     * Pending choice, read from the stored selection in the constructor. It must be set before the
     * first list build, since SS_getItemList calls equals on it.
     */
    private SS_ImageResourceManager.SS_CardBack selectedCardBack;
    private SS_CardBackVO selectedVo;

    public SS_CardBackViewModel(@NonNull Application application) {
        super(application);

        imageResourceManager = ImageResourceManagerProvider.getImageResourceManager(application);
        selectedCardBack = imageResourceManager.SS_getSelectedCardBack();
        SS_requestUpdateItemList(false);
    }

    public LiveData<Object> SS_eventCustomBitmap() {
        return customBitmapEvent;
    }

    @Override
    protected List<SS_CardBackVO> SS_getItemList() {
        List<SS_ImageResourceManager.SS_CardBack> cardBackList =
                imageResourceManager.SS_listCardBack();

        List<SS_CardBackVO> itemList = new ArrayList<>();

        for (SS_ImageResourceManager.SS_CardBack cardBack : cardBackList) {
            SS_CardBackVO vo = new SS_CardBackVO(cardBack, false);
            // Matched by equality rather than identity, so a freshly listed back still finds the
            // pending choice.
            if (selectedCardBack.equals(cardBack)) {
                selectedVo = vo;
            }
            itemList.add(vo);
        }
        itemList.add(new SS_AddCardBackVO());
        return itemList;
    }

    public void SS_onCustomBitmapResult(Bitmap bitmap) {
        // The custom back becomes the pending choice. It is not stored as selected until SS_save
        // runs.
        selectedCardBack = imageResourceManager.SS_setCustomCardBack(bitmap);
        SS_requestUpdateItemList(true);
        EventBus.getDefault().post(new ThemeUpdateEvent(selectedCardBack));
    }

    /**
     * Only this method writes the pending choice to the image resource. Clicks and custom bitmaps
     * only change selectedCardBack and broadcast it.
     */
    public void SS_save() {
        selectedCardBack.SS_select();
    }

    @Override
    protected SS_CardBackVO SS_getSelectItem() {
        return selectedVo;
    }

    @Override
    protected boolean SS_onSelectItem(SS_CardBackVO vo){
        if (vo instanceof SS_AddCardBackVO) {
            customBitmapEvent.setValue(new Object());
            return false;
        }

        // Returning true makes the base class rebuild the list with the tick animation on this
        // item.
        selectedCardBack = vo.SS_getImage();
        return true;
    }

    @Override
    protected void SS_onClickItem(SS_CardBackVO vo) {
    }

    /**
     * Wraps a null card back, so its price is 0 and it is never locked.
     */
    public class SS_AddCardBackVO extends SS_CardBackVO {

        SS_AddCardBackVO() {
            super(null, false);
        }
    }

    /**
     * An inner class, so SS_isSelected reads the enclosing model's current selectedCardBack each
     * time it is called.
     */
    public class SS_CardBackVO
            implements
            SS_Item<SS_ImageResourceManager.SS_CardBack>, Serializable {

        private final SS_ImageResourceManager.SS_CardBack cardBack;

        private final boolean isNew;

        SS_CardBackVO(SS_ImageResourceManager.SS_CardBack cardBack, boolean isNew) {
            this.cardBack = cardBack;
            this.isNew = isNew;
        }

        @Override
        public int SS_getPrice() {
            return cardBack == null ? 0 : cardBack.SS_getPrice();
        }

        @Override
        public boolean SS_isLock() {
            return cardBack != null && cardBack.SS_isLock();
        }

        public boolean SS_isNew() {
            return isNew;
        }

        public boolean SS_isSelected() {
            return cardBack != null && cardBack.equals(selectedCardBack);
        }

        @Override
        public SS_ImageResourceManager.SS_CardBack SS_getImage() {
            return cardBack;
        }
    }
}
