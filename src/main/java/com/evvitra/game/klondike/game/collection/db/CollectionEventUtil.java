/*
 * Static helpers for collection events. Some are greenDAO queries: find an event by id, or by a
 * time that falls between its start and end dates, and save an event by inserting or updating it
 * according to its event id. Others compute a score from how many collected items sit at each
 * level, format a countdown to an event's end, and build asset paths for item images. Every
 * database call goes through the DAO that the DbManager singleton returns, so that manager must be
 * ready before any of these run.
 */
package com.evvitra.game.klondike.game.collection.db;

import com.evvitra.game.klondike.db.DbManager;
import com.evvitra.game.klondike.util.TimeUtils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class CollectionEventUtil {

    /**
     * Loops over levels 1 up to maxLevel - 1. For each level it adds the item count times 33 times
     * 0.25 raised to (currentLevel - level), then caps the total at 99. Example: currentLevel 2,
     * maxLevel 3, one level-1 item and two level-2 items give 1*33*0.25 = 8.25, then 2*33*1 = 66.
     * Items at maxLevel or above are never counted, and levels above currentLevel weigh four times
     * more per step because the exponent goes negative.
     */
    public static int computeProgressToNextLevel(CollectionEvent event) {
        int result = 0;
        int maxLevel = event.getMaxLevel();
        int currentLevel = event.getCurrentLevel();
        for (int i = 1; i < maxLevel; i++) {
            int count = getItemCountByLevel(event, i);
            // The compound += casts the double sum back to int on every pass, truncating toward
            // zero, so the example above gives 8 and then 74.
            result += count * 33 * Math.pow(0.25, currentLevel - i);
        }
        // Counts are never negative, so the result stays in 0..99 whatever the item count.
        return Math.min(99, result);
    }

    /**
     * Returns the first row whose EventId equals eventId, or null when none matches.
     */
    public static CollectionEvent getCollectionEventById(long eventId) {
        CollectionEventDao eventDao = DbManager.getInstance().getCollectionEventDao();
        WhereCondition condition = CollectionEventDao.Properties.EventId.eq(eventId);
        List<CollectionEvent> searchEvent = eventDao.queryBuilder()
                .where(condition)
                .build()
                .list();
        if (searchEvent != null && searchEvent.size() > 0) {
            return searchEvent.get(0);
        }
        return null;
    }

    /**
     * An event matches only if its start is strictly before date and its end strictly after it;
     * where() ANDs the two conditions. A date equal to either boundary matches nothing, and with
     * overlapping events the first row listed wins.
     */
    public static CollectionEvent getCollectionEventByTime(long date) {
        CollectionEventDao eventDao = DbManager.getInstance().getCollectionEventDao();
        WhereCondition condition1 = CollectionEventDao.Properties.EventStartDate.lt(date);
        WhereCondition condition2 = CollectionEventDao.Properties.EventEndDate.gt(date);
        List<CollectionEvent> searchEvent = eventDao.queryBuilder()
                .where(condition1, condition2)
                .build()
                .list();
        if (searchEvent != null && searchEvent.size() > 0) {
            return searchEvent.get(0);
        }
        return null;
    }

    /**
     * The item must be non-null; its own event name and level pick the image.
     */
    public static String getCollectionItemImgPath(CollectionItem item) {
        return getCollectionItemImgPath(item.getEventName(), item.getLevel());
    }

    /**
     * Skips null slots in the item array, but the array itself must not be null or items.length
     * throws.
     */
    private static int getItemCountByLevel(CollectionEvent event, int level) {
        int count = 0;
        CollectionItem[] items = event.getCollectionItems();
        for (int j = 0; j < items.length; j++) {
            CollectionItem item = items[j];
            if (item != null && item.getLevel() == level) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gives HH:MM:SS from now until eventEndDate, or "00:00:00" when now lies outside
     * [eventStartDate, eventEndDate] inclusive. Example: 3,723,000 ms left gives 1 h, then 123,000
     * ms gives 2 min, then 3,000 ms gives 3 s, so the result is "01:02:03". Hours are not wrapped
     * at 24, so 100 or more hours prints three digits.
     */
    public static String getTimeLeft(long eventStartDate, long eventEndDate) {
        String result = "00:00:00";
        long time = TimeUtils.getNowMills();
        if (time >= eventStartDate && time <= eventEndDate) {
            time = eventEndDate - time;
            long hours = time / 1000 / 60 / 60;
            time -= hours * 1000 * 60 * 60;
            long minutes = time / 1000 / 60;
            time -= minutes * 1000 * 60;
            long seconds = time / 1000;
            // A leading zero is added only below 10, padding each part to at least two digits.
            String hoursStr = String.format("%s%s", hours < 10 ? "0" : "", hours);
            String minutesStr = String.format("%s%s", minutes < 10 ? "0" : "", minutes);
            String secondsStr = String.format("%s%s", seconds < 10 ? "0" : "", seconds);
            result = String.format("%s:%s:%s", hoursStr, minutesStr, secondsStr);
        }

        return result;
    }

    /**
     * Loads every stored event with no filter.
     */
    public static List<CollectionEvent> listAllCollectionEvent() {
        return DbManager.getInstance().getCollectionEventDao().loadAll();
    }

    /**
     * Looks for a row with the same event id first, then calls update when one exists and insert
     * otherwise.
     */
    public static void saveCollectionEvent(CollectionEvent event) {
        CollectionEventDao eventDao = DbManager.getInstance().getCollectionEventDao();
        WhereCondition condition1 = CollectionEventDao.Properties.EventId.eq(event.getEventId());
        List<CollectionEvent> searchEvent = eventDao.queryBuilder()
                .where(condition1)
                .build()
                .list();
        if (searchEvent != null && searchEvent.size() > 0) {
            eventDao.update(event);
        } else {
            eventDao.insert(event);
        }
    }

    public static String getCollectionItemImgPath(String eventName, int collectionLevel) {
        return String.format("file:///android_asset/collection_event/%s/%s.png", eventName, collectionLevel);
    }
}
