/*
 * Exposes the full list of collection events to the list fragment as LiveData. init reads the list
 * from the event manager and publishes it.
 */
package com.evvitra.game.klondike.game.collection.fragment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.game.collection.db.CollectionEvent;

import java.util.List;

public class CollectionEventListViewModel extends AndroidViewModel {

    private final MutableLiveData<List<CollectionEvent>> collectionEventList = new MutableLiveData<>();

    public CollectionEventListViewModel(@NonNull Application application) {
        super(application);

    }

    public LiveData<List<CollectionEvent>> getCollectionEventList() {
        return collectionEventList;
    }

    /**
     * Reads synchronously and publishes with setValue, so it must run on the main thread; each
     * call re-reads and replaces the previous value.
     */
    public void init() {
        List<CollectionEvent> collectionEvents = CollectionEventManager.getInstance().getAllCollectionEvent();
        collectionEventList.setValue(collectionEvents);
    }
}
