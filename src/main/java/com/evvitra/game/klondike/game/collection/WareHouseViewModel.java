/*
 * Exposes one collection event's warehouse screen as LiveData: the event name, remaining time,
 * level, progress, item images and the item list. init must run first, because it stores the event
 * and builds mDatas, and the other methods read both. merge then combines every group of three
 * same-level items into one item a level higher. It writes the result into both the manager's
 * event array and mDatas, saves, and posts the grouped merges on mergeEvent for animation. After
 * that animation, mergeAnimFinish refreshes the level and progress fields.
 */
package com.evvitra.game.klondike.game.collection;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.game.collection.db.CollectionEvent;
import com.evvitra.game.klondike.game.collection.db.CollectionEventUtil;
import com.evvitra.game.klondike.game.collection.db.CollectionItem;
import com.evvitra.game.klondike.livedata.EventLiveData;

import java.util.ArrayList;
import java.util.List;

public class WareHouseViewModel extends AndroidViewModel {
    /**
     * Event passed to init; mergeAnimFinish and updateTime read it, so both fail if init has not
     * run.
     */
    private CollectionEvent mCollectionEvent;
    /**
     * List copy of the event's item array with the same indices; merge nulls and upgrades slots
     * here by array index, and onOrientationChange re-posts it.
     */
    private List<CollectionItem> mDatas;

    private final MutableLiveData<String> eventName = new MutableLiveData<>();
    private final MutableLiveData<String> time = new MutableLiveData<>();

    private final MutableLiveData<Integer> progressToNextLevel = new MutableLiveData<>();
    private final MutableLiveData<Integer> level = new MutableLiveData<>();
    private final MutableLiveData<String> currentLevelItem = new MutableLiveData<>();
    private final MutableLiveData<String> nextLevelItem = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionItem>> collectionItemList = new MutableLiveData<>();

    /**
     * Each posted value holds one inner list per level that produced merges, ordered from lowest
     * level up.
     */
    private final EventLiveData<List<List<WareHouseMerge>>> mergeEvent = new EventLiveData<>();

    public MutableLiveData<List<CollectionItem>> getCollectionItemList() {
        return collectionItemList;
    }

    public MutableLiveData<String> getCurrentLevelItem() {
        return currentLevelItem;
    }

    public MutableLiveData<String> getEventName() {
        return eventName;
    }

    public MutableLiveData<Integer> getLevel() {
        return level;
    }

    public EventLiveData<List<List<WareHouseMerge>>> getMergeEvent() {
        return mergeEvent;
    }

    public MutableLiveData<String> getNextLevelItem() {
        return nextLevelItem;
    }

    public MutableLiveData<Integer> getProgressToNextLevel() {
        return progressToNextLevel;
    }

    public MutableLiveData<String> getTime() {
        return time;
    }

    public WareHouseViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(CollectionEvent collectionEvent, Context context) {
        this.mCollectionEvent = collectionEvent;

        try {
            // The resource name is collection_event_ followed by the event name; getIdentifier
            // gives 0 when no such string exists, getString then throws, and the catch leaves
            // eventName unset instead of aborting init.
            String name_label = context.getString(context.getResources().getIdentifier(String.format("collection_event_%s", mCollectionEvent.getEventName()), "string", this.getApplication().getPackageName()));
            eventName.setValue(name_label);
        } catch (Exception ignored) {

        }

        updateTime();

        progressToNextLevel.setValue(CollectionEventUtil.computeProgressToNextLevel(mCollectionEvent));
        level.setValue(mCollectionEvent.getCurrentLevel());

        String currentLevelItemPath = CollectionEventUtil.getCollectionItemImgPath(mCollectionEvent.getEventName(), mCollectionEvent.getCurrentLevel());
        // The preview image is for the level one above the current one.
        String nextLevelItemPath = CollectionEventUtil.getCollectionItemImgPath(mCollectionEvent.getEventName(), mCollectionEvent.getCurrentLevel() + 1);

        currentLevelItem.setValue(currentLevelItemPath);
        nextLevelItem.setValue(nextLevelItemPath);

        CollectionItem[] collectionItems = mCollectionEvent.getCollectionItems();

        // An ArrayList copy lets merge empty a slot with set(index, null) while every position
        // still matches its array index.
        mDatas = new ArrayList<>();
        for (CollectionItem collectionItem : collectionItems) {
            mDatas.add(collectionItem);
        }

        collectionItemList.setValue(mDatas);
    }

    // 允许合成就全部合成
    public void merge() {
        // Works on CollectionEventManager's current event, not mCollectionEvent, and does nothing
        // when there is none.
        CollectionEvent collectionEvent = CollectionEventManager.getInstance().getCurrentCollectionEvent();
        if (collectionEvent != null) {
            CollectionItem[] collectionItems = collectionEvent.getCollectionItems();

            List<Integer> mergeIndexArr = new ArrayList<>();
            List<List<WareHouseMerge>> mergeArr = new ArrayList<>();
            // Levels are scanned from 1 to maxLevel - 1, and items already at maxLevel are never
            // merged; an item raised at level i is scanned again at level i + 1, so merges can
            // cascade within one call.
            for (int i = 1; i <= collectionEvent.getMaxLevel() - 1; i++) {
                // Clearing per level drops one or two leftover items of the previous level; they
                // stay unmerged until more arrive.
                mergeIndexArr.clear();
                List<WareHouseMerge> tmp = new ArrayList<>();
                for (int j = 0; j < collectionItems.length; j++) {
                    if (collectionItems[j] != null && collectionItems[j].getLevel() == i) {
                        mergeIndexArr.add(j);
                        if (mergeIndexArr.size() == 3) {
                            // Of each three matches in scan order, the middle index is the target
                            // and the outer two are emptied; level-1 items at 0, 2, 5, 7 give
                            // target 2 fed by 0 and 5, and 7 stays.
                            WareHouseMerge whm = new WareHouseMerge(collectionEvent.getEventName(), i + 1, mergeIndexArr.get(1), mergeIndexArr.get(0), mergeIndexArr.get(2));
                            tmp.add(whm);

                            mergeIndexArr.clear();

                            // Raising the target now is what lets the next outer pass find it at
                            // level i + 1.
                            collectionItems[whm.toIndex].setLevel(i + 1);
                            collectionItems[whm.fromIndex1] = null;
                            collectionItems[whm.fromIndex2] = null;

                            // mDatas gets the same edits by index, so it must line up slot for
                            // slot with this array.
                            mDatas.get(whm.toIndex).setLevel(i + 1);
                            mDatas.set(whm.fromIndex1, null);
                            mDatas.set(whm.fromIndex2, null);
                        }
                    }
                }

                if (tmp.size() > 0) {
                    mergeArr.add(tmp);
                }
            }

            // The event is saved and observers notified only when at least one merge happened.
            if (mergeArr.size() > 0) {
                CollectionEventManager.getInstance().saveCollectionEvent();
                mergeEvent.setValue(mergeArr);
            }
        }
    }

    /**
     * One merge step: eventName, the resulting level, the target slot and the two emptied slots.
     * As a non-static inner class, each instance keeps a reference to its view model.
     */
    public class WareHouseMerge {
        public String eventName;
        public int level;
        public int toIndex;
        public int fromIndex1;
        public int fromIndex2;

        public WareHouseMerge(String eventName, int level, int toIndex, int fromIndex1, int fromIndex2) {
            this.eventName = eventName;
            this.level = level;
            this.toIndex = toIndex;
            this.fromIndex1 = fromIndex1;
            this.fromIndex2 = fromIndex2;
        }

        @Override
        public String toString() {
            return "WareHouseMerge{" +
                    "eventName='" + eventName + '\'' +
                    ", level=" + level +
                    ", toIndex=" + toIndex +
                    ", fromIndex1=" + fromIndex1 +
                    ", fromIndex2=" + fromIndex2 +
                    '}';
        }
    }

    /**
     * merge does not touch level, progress or the item images, so they change only when this is
     * called; it reads mCollectionEvent and does not re-post the item list.
     */
    public void mergeAnimFinish() {
        progressToNextLevel.setValue(CollectionEventUtil.computeProgressToNextLevel(mCollectionEvent));
        level.setValue(mCollectionEvent.getCurrentLevel());

        String currentLevelItemPath = CollectionEventUtil.getCollectionItemImgPath(mCollectionEvent.getEventName(), mCollectionEvent.getCurrentLevel());
        String nextLevelItemPath = CollectionEventUtil.getCollectionItemImgPath(mCollectionEvent.getEventName(), mCollectionEvent.getCurrentLevel() + 1);

        currentLevelItem.setValue(currentLevelItemPath);
        nextLevelItem.setValue(nextLevelItemPath);
    }

    public void onOrientationChange() {
        // re-post the list so observers rebind it
        collectionItemList.setValue(mDatas);
    }

    public void updateTime() {
        // init calls this once, so the countdown text refreshes only through further calls.
        String timeStr = CollectionEventUtil.getTimeLeft(mCollectionEvent.getEventStartDate(), mCollectionEvent.getEventEndDate());
        time.setValue(timeStr);
    }
}
