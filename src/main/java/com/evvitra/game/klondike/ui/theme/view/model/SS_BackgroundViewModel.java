/*
 * Runs the background picker. It builds one item per stored background plus a trailing add item,
 * and tracks which item is selected. A click on the add item asks the UI for a custom bitmap,
 * which comes back through SS_setCustomBitmap. That method stores and selects the bitmap at once,
 * refreshes the list with the tick animation and broadcasts the change. Selection is written to
 * the image resource immediately, with no separate save step.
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

import java.util.ArrayList;
import java.util.List;

public class SS_BackgroundViewModel
        extends SS_AbstractThemeViewModel<SS_BackgroundViewModel.SS_BackgroundVO> {

    /**
     * Carries no data. Its emission only tells the UI to start picking a custom image.
     */
    private final EventLiveData<Object> customBitmapEvent = new EventLiveData<>(true);

    private final SS_ImageResourceManager imageResourceManager;

    /**
     * Set in SS_getItemList to the item whose background reports selected. It keeps its previous
     * value if no background does.
     */
    private SS_BackgroundVO selectedVO;

    public SS_BackgroundViewModel(@NonNull Application application) {
        super(application);

        imageResourceManager = ImageResourceManagerProvider.getImageResourceManager(application);
        // Runs after imageResourceManager is assigned, since building the list reads it.
        SS_requestUpdateItemList(false);
    }

    public LiveData<Object> SS_eventCustomBitmap() {
        return customBitmapEvent;
    }

    @Override
    protected List<SS_BackgroundVO> SS_getItemList() {
        List<SS_ImageResourceManager.SS_Background> backgroundList =
                imageResourceManager.SS_listBackground();
        List<SS_BackgroundVO> itemList = new ArrayList<>();
        for (SS_ImageResourceManager.SS_Background background : backgroundList) {
            SS_BackgroundVO vo = new SS_BackgroundVO(background, false);
            if (background.SS_isSelected()) {
                selectedVO = vo;
            }
            itemList.add(vo);
        }
        // Always last, so three backgrounds give four items, with the add item at index 3.
        itemList.add(new SS_AddBackgroundVO());
        return itemList;
    }

    public void SS_setCustomBitmap(Bitmap bitmap) {
        SS_ImageResourceManager.SS_Image customImg =
                imageResourceManager.SS_setCustomBackground(bitmap);
        // Selected before the rebuild, so the custom background becomes selectedVO and receives
        // the tick animation.
        customImg.SS_select();

        SS_requestUpdateItemList(true);
        EventBus.getDefault().post(new ThemeUpdateEvent(customImg));
    }

    @Override
    protected SS_BackgroundVO SS_getSelectItem() {
        return selectedVO;
    }

    @Override
    protected boolean SS_onSelectItem(SS_BackgroundVO vo) {
        // The add item wraps no image, so it must be handled before SS_getImage is used.
        if (vo instanceof SS_AddBackgroundVO) {
            customBitmapEvent.setValue(new Object());
            return false;
        }

        vo.SS_getImage().SS_select();
        return true;
    }

    @Override
    protected void SS_onClickItem(SS_BackgroundVO vo) {
    }

    /**
     * Wraps a null background, so its price is 0 and it is never locked. A click on it always
     * reaches SS_onSelectItem.
     */
    public class SS_AddBackgroundVO extends SS_BackgroundVO {

        SS_AddBackgroundVO() {
            super(null, false);
        }
    }

    public class SS_BackgroundVO
            implements SS_Item<SS_ImageResourceManager.SS_Background> {

        private final SS_ImageResourceManager.SS_Background background;

        private final boolean isNew;

        SS_BackgroundVO(SS_ImageResourceManager.SS_Background background, boolean isNew) {
            this.background = background;
            this.isNew = isNew;
        }

        @Override
        public int SS_getPrice() {
            // Null-safe for the add item, which has no background.
            return background == null ? 0 : background.SS_getPrice();
        }

        @Override
        public boolean SS_isLock() {
            return background != null && background.SS_isLock();
        }

        public boolean SS_isNew() {
            return isNew;
        }

        public boolean SS_isSelected() {
            return background != null && background.SS_isSelected();
        }

        @Override
        public SS_ImageResourceManager.SS_Background SS_getImage() {
            return background;
        }
    }
}
