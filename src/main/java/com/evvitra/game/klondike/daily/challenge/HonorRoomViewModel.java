/*
 * Holds the honor room's selected tab as three LiveData values: the content enum plus one selected
 * flag per tab button, all written together by select.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class HonorRoomViewModel extends AndroidViewModel {

    public enum Content {
        TROPHY,
        COLLECTION
    }

    private final MutableLiveData<Content> content = new MutableLiveData<>();
    private final MutableLiveData<Boolean> trophyBtn = new MutableLiveData<>();
    private final MutableLiveData<Boolean> collectionBtn = new MutableLiveData<>();

    public HonorRoomViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getCollectionBtn() {
        return collectionBtn;
    }

    public MutableLiveData<Content> getContent() {
        return content;
    }

    public MutableLiveData<Boolean> getTrophyBtn() {
        return trophyBtn;
    }

    public void initialize(Content firstContent) {
        select(firstContent);
    }

    /**
     * Sets both button flags before the content value. A null content leaves the flags unchanged
     * but is still published to content observers.
     */
    public void select(Content content) {
        if (content == Content.TROPHY) {
            trophyBtn.setValue(true);
            collectionBtn.setValue(false);
        } else if (content == Content.COLLECTION) {
            trophyBtn.setValue(false);
            collectionBtn.setValue(true);
        }

        this.content.setValue(content);
    }
}
