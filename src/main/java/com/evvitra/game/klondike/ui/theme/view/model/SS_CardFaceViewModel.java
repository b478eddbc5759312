/*
 * Runs the card-face picker, which works like the card-back picker but has no add item. It lists
 * every card face, keeps the choice in selectedCardFace, and applies it only when SS_save runs.
 * Each click replaces the pending face, and the base class then rebuilds the list with the tick
 * animation and broadcasts the face.
 */
package com.evvitra.game.klondike.ui.theme.view.model;

import android.app.Application;

import androidx.annotation.NonNull;

import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.ImageResourceManagerProvider;

import java.util.ArrayList;
import java.util.List;

public class SS_CardFaceViewModel extends SS_AbstractThemeViewModel<SS_CardFaceViewModel.SS_CardFaceVO> {

    private final SS_ImageResourceManager imageResourceManager;

    private SS_CardFaceVO selectedVO;
    /**
     * Pending choice, loaded from the manager's stored selection before the first list build.
     */
    private SS_ImageResourceManager.SS_CardFace selectedCardFace;

    public SS_CardFaceViewModel(@NonNull Application application) {
        super(application);

        imageResourceManager = ImageResourceManagerProvider.getImageResourceManager(application);
        selectedCardFace = imageResourceManager.SS_getSelectedCardFace();
        SS_requestUpdateItemList(false);
    }

    @Override
    protected List<SS_CardFaceVO> SS_getItemList() {
        List<SS_ImageResourceManager.SS_CardFace> cardFaceList =
                imageResourceManager.SS_listCardFace();
        List<SS_CardFaceVO> itemList = new ArrayList<>();
        for (SS_ImageResourceManager.SS_CardFace cardFace : cardFaceList) {
            SS_CardFaceVO vo = new SS_CardFaceVO(cardFace, false);
            // Matched by equality, so the listed face equal to the pending choice becomes
            // selectedVO.
            if (cardFace.equals(selectedCardFace)) {
                selectedVO = vo;
            }
            itemList.add(vo);
        }
        return itemList;
    }

    /**
     * Writes the pending face to the resource. Until then, only the picker and the broadcast event
     * reflect the change.
     */
    public void SS_save() {
        selectedCardFace.SS_select();
    }

    @Override
    protected SS_CardFaceVO SS_getSelectItem() {
        return selectedVO;
    }

    @Override
    protected boolean SS_onSelectItem(SS_CardFaceVO vo) {
        // Always returns true, since every listed item is a real face with no add-item case.
        selectedCardFace = vo.SS_getImage();
        return true;
    }

    @Override
    protected void SS_onClickItem(SS_CardFaceVO vo) {
    }

    /**
     * Delegates to cardFace without null checks. Each instance here is built from an entry of
     * SS_listCardFace.
     */
    public class SS_CardFaceVO implements SS_Item<SS_ImageResourceManager.SS_CardFace> {

        private final SS_ImageResourceManager.SS_CardFace cardFace;

        private final boolean isNew;

        SS_CardFaceVO(SS_ImageResourceManager.SS_CardFace cardFace, boolean isNew) {
            this.cardFace = cardFace;
            this.isNew = isNew;
        }

        @Override
        public int SS_getPrice() {
            return cardFace.SS_getPrice();
        }

        public boolean SS_isEyeFriendly() {
            return cardFace.SS_isEyeFriendly();
        }

        @Override
        public boolean SS_isLock() {
            return cardFace.SS_isLock();
        }

        public boolean SS_isNew() {
            return isNew;
        }

        /**
         * Reads the enclosing model's pending face, so the result changes after a click without
         * rebuilding this item.
         */
        public boolean SS_isSelected() {
            return cardFace.equals(selectedCardFace);
        }

        @Override
        public SS_ImageResourceManager.SS_CardFace SS_getImage() {
            return cardFace;
        }
    }
}
