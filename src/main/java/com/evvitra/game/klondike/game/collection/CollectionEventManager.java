/*
 * Runs a time-limited collecting event on top of Klondike games: each new deal hides leveled items
 * under random face-down tableau cards, collecting such a card moves its item into a five-slot
 * bar, and three items of one level in the bar merge into one item of the next level. Winning
 * moves the bar into the event's 36-cell warehouse, preferring central cells, and raises the
 * event's current level, which decides how many items, and of which levels, the next deal gets.
 * One singleton holds the current event, the bar and the card-to-item map. Until init loads an
 * event, no items are dealt. init also starts a once-per-second expiry check that clears this
 * state when the event's time window is left. collectItem, newGame, winGame and the expiry check
 * share the instance lock, the bar, map and event are saved through the db utilities, and changes
 * are announced on the default EventBus.
 */
package com.evvitra.game.klondike.game.collection;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarAddAnim;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarAnim;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarCollectAnim;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarMergeAnim;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarMoveAnim;
import com.evvitra.game.klondike.game.collection.db.CollectionEvent;
import com.evvitra.game.klondike.game.collection.db.CollectionEventUtil;
import com.evvitra.game.klondike.game.collection.db.CollectionGame;
import com.evvitra.game.klondike.game.collection.db.CollectionGameUtil;
import com.evvitra.game.klondike.game.collection.db.CollectionItem;
import com.evvitra.game.klondike.game.collection.event.CollectionEventExpiredEvent;
import com.evvitra.game.klondike.game.collection.event.InGameCollectionItemUpdateEvent;
import com.evvitra.game.klondike.game.collection.event.NewCollectionEvent;
import com.evvitra.game.klondike.game.collection.event.WareHouseStatusUpdateEvent;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.strategy.CollectionEventExperiment_v2_9_0;
import com.evvitra.game.klondike.util.TimeUtils;
import com.evvitra.game.klondike.view.SS_CardView;

import de.greenrobot.event.EventBus;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CollectionEventManager {
    /**
     * Set by updateWareHouseStatus: FULL when every cell is taken, MERGE when some level below the
     * event's max level has three or more items, NORMAL otherwise; FULL takes precedence over
     * MERGE.
     */
    public enum WARE_HOUSE_STATUS {
        NORMAL,
        MERGE,
        FULL
    }
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CollectionEventManager sInstance;
    private static final Charset UTF_8 = Charset.forName("utf-8");
    /**
     * Event now running, with its warehouse array; null when no event is active or after the
     * expiry check ends it.
     */
    private CollectionEvent mCurrentCollectionEvent;
    /**
     * Set when restoreCollectionEvent creates a fresh event; consumeNewEventNofitication reads and
     * clears it.
     */
    private boolean newEventNotification;
    /**
     * Collection bar: items are packed from index 0 with no gaps and kept in non-increasing level
     * order, so a filled last slot means the bar is full.
     */
    private CollectionItem[] inGameCollectionItems = new CollectionItem[5];
    /**
     * Face-down cards given an item in newGame; an entry is removed when collectItem takes that
     * card's item.
     */
    private Map<SS_Card, CollectionItem> cardToCollectionItem = new HashMap<>();
    private boolean isCollectionGame;
    private SS_Klondike mKlondike;
    /**
     * Views of the current deal, used by collectItem to redraw a card once its item is taken.
     */
    private Map<SS_Card, SS_CardView> mCardViewHashMap;
    private Thread timeThread;
    // 仓库状态
    private WARE_HOUSE_STATUS mWareHouseStatus = WARE_HOUSE_STATUS.NORMAL;

    private CollectionEventManager() {

    }

    /**
     * Returns the first card with the given suit and rank, or null; it reads the sparse array by
     * keys 0 to size()-1.
     */
    private SS_Card findCard(SparseArray<SS_Card> cards, int suit, int rank) {
        for (int i = 0; i < cards.size(); i++) {
            SS_Card card = cards.get(i);
            if (card.SS_getSuit() == suit && card.SS_getRank() == rank) {
                return card;
            }
        }
        return null;
    }

    /**
     * Picks a random empty warehouse cell, treating the array as a 6x6 grid in row-major order:
     * first the central 2x2 block, then the 4x4 block around it, then the whole grid; -1 when all
     * 36 cells are taken.
     */
    private int findCenterEmptyIndex(CollectionItem[] warehouseItems) {
        List<Integer> centerIndices = new ArrayList<>();
        Random rand = new Random();
        for (int row = 2; row <= 3; row++) {
            for (int col = 2; col <= 3; col++) {
                // Example: row 2, col 3 gives 2 * 6 + 3 = 15.
                int index = row * 6 + col; // 将二维坐标转换为一维数组的索引
                if (warehouseItems[index] == null) {
                    centerIndices.add(index);
                }
            }
        }
        if (centerIndices.size() > 0) {
            return centerIndices.get(rand.nextInt(centerIndices.size()));
        }
        // Reached only with the list still empty, so this pass picks from its own results; the
        // central cells are all full here, so only the ring of the 4x4 block can match.
        for (int row = 1; row <= 4; row++) {
            for (int col = 1; col <= 4; col++) {
                int index = row * 6 + col; // 将二维坐标转换为一维数组的索引
                if (warehouseItems[index] == null) {
                    centerIndices.add(index);
                }
            }
        }
        if (centerIndices.size() > 0) {
            return centerIndices.get(rand.nextInt(centerIndices.size()));
        }
        for (int row = 0; row <= 5; row++) {
            for (int col = 0; col <= 5; col++) {
                int index = row * 6 + col; // 将二维坐标转换为一维数组的索引
                if (warehouseItems[index] == null) {
                    centerIndices.add(index);
                }
            }
        }
        if (centerIndices.size() > 0) {
            return centerIndices.get(rand.nextInt(centerIndices.size()));
        }
        return -1;
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both passed the first check from creating two instances.
     */
    public static CollectionEventManager getInstance() {
        if (sInstance == null) {
            synchronized (CollectionEventManager.class) {
                if (sInstance == null) {
                    sInstance = new CollectionEventManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Debug output of the bar, with '*' for empty slots; levels 3, 2, 1 then two empties log "3 2
     * 1 * * ".
     */
    private void logInGameItems() {
        String logStr = "";
        for (int i = 0; i < inGameCollectionItems.length; i++) {
            if (inGameCollectionItems[i] != null) {
                logStr += inGameCollectionItems[i].getLevel() + " ";

            } else {
                logStr += "* ";
            }
        }
        Log.d("hhh", logStr);
    }

    /**
     * Restores the saved bar and card map only when they belong to the current event; a saved game
     * from another event, or none at all, clears the stored state and leaves the in-memory fields
     * untouched.
     */
    private void restoreCollectionInGame() {
        Log.d("hhh", "----------restoreCollectionInGame");
        if (mCurrentCollectionEvent != null) {
            CollectionGame collectionGame = CollectionGameUtil.readGame();
            if (collectionGame != null) {
                if (collectionGame.getEventId().equals(mCurrentCollectionEvent.getEventId())) {
                    // 匹配，直接恢复
                    inGameCollectionItems = collectionGame.getInGameCollectionItems();
                    cardToCollectionItem = collectionGame.getCardToCollectionItem();
                } else {
                    // 不匹配，说明是老game，新event
                    // 清除收集在局游戏信息
                    CollectionGameUtil.clear();
                }
            } else {
                //没有历史游戏信息
                CollectionGameUtil.clear();
            }
        }
    }

    /**
     * The saved state is tagged with the event id that restoreCollectionInGame compares on load.
     */
    private void saveCollectionInGame() {
        Log.d("hhh", "----------saveCollectionInGame");
        if (mCurrentCollectionEvent != null) {
            CollectionGame currCollectionGame = new CollectionGame(mCurrentCollectionEvent.getEventId(),
                    inGameCollectionItems, cardToCollectionItem);
            CollectionGameUtil.saveGame(currCollectionGame);
        }
    }

    /**
     * Only levels 1 to maxLevel - 1 are checked, so items already at the max level never count
     * toward MERGE; e.g. with max level 8, three level-7 items give MERGE unless all cells are
     * filled.
     */
    private void updateWareHouseStatus() {
        if (mCurrentCollectionEvent != null) {
            CollectionItem[] warehouseItems = mCurrentCollectionEvent.getCollectionItems();
            int itemCount = 0;
            for (CollectionItem warehouseItem : warehouseItems) {
                if (warehouseItem != null) {
                    itemCount++;
                }
            }
            boolean hasMergeExisted = false;
            for (int i = 1; i <= mCurrentCollectionEvent.getMaxLevel() - 1; i++) {
                int levelCount = 0;
                for (int j = 0; j < warehouseItems.length; j++) {
                    if (warehouseItems[j] != null) {
                        if (warehouseItems[j].getLevel() == i) {
                            levelCount++;
                            if (levelCount == 3) {
                                hasMergeExisted = true;
                            }
                        }
                    }
                }
            }
            if (itemCount == warehouseItems.length) {
                mWareHouseStatus = WARE_HOUSE_STATUS.FULL;
            } else if (hasMergeExisted) {
                mWareHouseStatus = WARE_HOUSE_STATUS.MERGE;
            } else {
                mWareHouseStatus = WARE_HOUSE_STATUS.NORMAL;
            }
            EventBus.getDefault().post(new WareHouseStatusUpdateEvent());
        }
    }

    /**
     * Returns the animations for taking the card's item into the bar, or null when the card holds
     * no item or the bar is full; in the full case the card keeps its item. The bar is saved after
     * insertion and all merges.
     */
    public synchronized List<CollectionBarAnim> collectItem(SS_Card card) {
        CollectionItem item = cardToCollectionItem.get(card);
        if (item != null) {
            if (inGameCollectionItems[inGameCollectionItems.length - 1] != null) {
                // 收集槽满，不允许新增
                return null;
            }
            List<CollectionBarAnim> collectionBarAnims = new ArrayList<>();
            cardToCollectionItem.remove(card);
            SS_CardView cardView = mCardViewHashMap.get(card);
            cardView.invalidate();
            {
                int i;
                // The insertion point is the first empty slot or the first lower-level slot, so a
                // new item goes after items of its own level. Example: [3,2,1,*,*] plus a level-2
                // item stops at index 2, shifts the 1 to index 3 and gives [3,2,2,1,*].
                for (i = 0; i < inGameCollectionItems.length; i++) {
                    if (inGameCollectionItems[i] == null) {
                        // 收集槽中该位置没有元素，就将新item放置到这里
                        inGameCollectionItems[i] = item;
                        collectionBarAnims.add(new CollectionBarAddAnim(cardView, item, i, null));
                        break;
                    } else if (inGameCollectionItems[i].getLevel() < item.getLevel()) {
                        List<CollectionBarMoveAnim> moveAnims = new ArrayList<>();
                        // 新元素等级较高，则把新元素插入到该位置，后面的元素依次后移
                        // 从最后一个位置开始遍历，以免覆盖元素，叠放显示有问题
                        for (int j = inGameCollectionItems.length - 1; j > i; j--) {
                            if (inGameCollectionItems[j - 1] != null) {
                                inGameCollectionItems[j] = inGameCollectionItems[j - 1];
                                moveAnims.add(new CollectionBarMoveAnim(inGameCollectionItems[j], j));
                            }
                        }
                        inGameCollectionItems[i] = item;
                        // 包括向后移动动画和加入动画
                        collectionBarAnims.add(new CollectionBarAddAnim(cardView, item, i, moveAnims));
                        break;
                    }
                }
            }
            // Each pass reads the top level from slot 0, which holds the highest level given the
            // ordering, scans levels 1 up to it, and merges the first three items found of one
            // level. After a merge the pass restarts, since the merge may create a new triple one
            // level up. Example: [2,2,1,1,1] becomes [2,2,2,*,*], then [3,*,*,*,*].
            boolean isMerged;
            List<Integer> indexList = new ArrayList<>();
            do {
                isMerged = false;
                int maxLevel = 0;
                if (inGameCollectionItems[0] != null) {
                    maxLevel = inGameCollectionItems[0].getLevel();
                }
                for (int i = 1; i <= maxLevel; i++) {
                    // indexList is shared across levels and must be emptied before counting the
                    // next one.
                    indexList.clear();
                    for (int j = 0; j < inGameCollectionItems.length; j++) {
                        if (inGameCollectionItems[j] != null) {
                            if (inGameCollectionItems[j].getLevel() == i) {
                                indexList.add(j);
                                if (indexList.size() == 3) {
                                    // 检测到合并条件，进行合并操作
                                    List<CollectionItem> mergeCollectionItems = new ArrayList<>();
                                    mergeCollectionItems.add(inGameCollectionItems[indexList.get(0)]);
                                    mergeCollectionItems.add(inGameCollectionItems[indexList.get(1)]);
                                    mergeCollectionItems.add(inGameCollectionItems[indexList.get(2)]);

                                    // 合并后新收集物品处理
                                    inGameCollectionItems[indexList.get(0)].setLevel(i + 1);
                                    inGameCollectionItems[indexList.get(1)] = null;
                                    inGameCollectionItems[indexList.get(2)] = null;
                                    // Only items after j need moving: the two freed slots lie at
                                    // or before j, so each later item drops into the lowest empty
                                    // slot in turn and keeps its relative order.
                                    List<CollectionBarMoveAnim> moveAfterMerge = new ArrayList<>();
                                    // 后面道具元素向前移动填补空缺
                                    for (int k = j + 1; k < inGameCollectionItems.length; k++) {
                                        if (inGameCollectionItems[k] != null) {
                                            int firstEmpty = findFirstEmptyPosition();
                                            if (firstEmpty != -1) {
                                                inGameCollectionItems[firstEmpty] = inGameCollectionItems[k];
                                                inGameCollectionItems[k] = null;
                                                moveAfterMerge.add(new CollectionBarMoveAnim(inGameCollectionItems[firstEmpty], firstEmpty));
                                            }
                                        }
                                    }
                                    collectionBarAnims.add(new CollectionBarMergeAnim(mergeCollectionItems, i + 1, indexList.get(0), moveAfterMerge));
                                    // 有了合并，需要重复外层循环，再来一次
                                    isMerged = true;
                                    break;
                                }
                            }
                        } else {
                            // 遇到空位，该等级检查结束
                            break;
                        }
                    }
                    if (isMerged) break;
                }
            } while (isMerged);

            saveCollectionInGame();
            return collectionBarAnims;
        }
        return null;
    }

    /**
     * Returns true at most once per new event, since each read clears the flag.
     */
    public boolean consumeNewEventNofitication() {
        boolean result = newEventNotification;
        newEventNotification = false;
        return result;
    }

    /**
     * Used while merging to slide later items forward into the freed slots; -1 when all five are
     * taken.
     */
    int findFirstEmptyPosition() {
        int result = -1;
        for (int i = 0; i < inGameCollectionItems.length; i++) {
            if (inGameCollectionItems[i] == null) {
                return i;
            }
        }
        return result;
    }

    /***
     * 获取全部收集活动
     * @return
     */
    public List<CollectionEvent> getAllCollectionEvent() {
        return CollectionEventUtil.listAllCollectionEvent();
    }

    public CollectionEvent getCurrentCollectionEvent() {
        return mCurrentCollectionEvent;
    }

    /**
     * Returns the live array, so callers see later inserts, merges and clears.
     */
    public CollectionItem[] getInGameCollectionItems() {
        return inGameCollectionItems;
    }

    public WARE_HOUSE_STATUS getWareHouseStatus() {
        return mWareHouseStatus;
    }

    public boolean hasCollectionInGame() {
        boolean result = false;
        boolean hasCollectionCard = cardToCollectionItem != null && cardToCollectionItem.size() > 0;
        boolean hasInGameListItem = false;
        if (inGameCollectionItems != null) {
            for (int i = 0; i < inGameCollectionItems.length; i++) {
                if (inGameCollectionItems[i] != null) {
                    hasInGameListItem = true;
                    break;
                }
            }
        }
        if (hasCollectionCard || hasInGameListItem) {
            result = true;
        }
        return result;
    }

    /***
     * 初始化收集活动，并启动活动超时检测线程
     */
    public void init(Context context) {
        // Only strategies 1 and 3 enable the event; any other value returns before anything loads,
        // leaving no event and no expiry thread.
        int experimentSolution = CollectionEventExperiment_v2_9_0.getInstance().getStrategy();
        if (experimentSolution != 1 && experimentSolution != 3) {
            return;
        }
        // The event must load first: restoreCollectionInGame compares saved state against its id,
        // and the warehouse status is read from it.
        restoreCollectionEvent(context);
        restoreCollectionInGame();
        // 活动恢复后，更新仓库状态
        updateWareHouseStatus();
        timeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // Uses the same lock as collectItem, newGame and winGame, so expiry cannot
                    // interleave with them.
                    synchronized (CollectionEventManager.this) {
                    if (mCurrentCollectionEvent != null) {
                        long now = System.currentTimeMillis();
                        // The event stays valid only while start <= now <= end; a clock set before
                        // the start also ends it.
                        if (now > mCurrentCollectionEvent.getEventEndDate() || now < mCurrentCollectionEvent.getEventStartDate()) {
                            // 当前时间大于活动结束时间，或者小于活动开始时间，视为活动超时失效
                            mCurrentCollectionEvent.setExpired(true);
                            // 保存事件（expired保存，currentLevel也保存）
                            saveCollectionEvent();
                            // 清空InGame收集元素
                            Arrays.fill(inGameCollectionItems, null);
                            // 清空收集候选卡集合
                            cardToCollectionItem.clear();
                            // 保存收集状态
                            saveCollectionInGame();

                            Log.e("hhh", "超时，活动结束");
                            // Cleared only after the saves above, which do nothing without an
                            // event.
                            mCurrentCollectionEvent = null;
                            newEventNotification = false;
                            EventBus.getDefault().post(new CollectionEventExpiredEvent());
                        }
                    }
                    }
                    try {
                        // Polls once per second; an interrupt is ignored and the loop keeps
                        // running.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        timeThread.start();
    }

    // 判断当前卡是否为收集物品
    public boolean isCollectableCard(SS_Card card) {
        if (cardToCollectionItem == null || card == null) {
            return false;
        }
        return cardToCollectionItem.containsKey(card);
    }

    public boolean isCollectionGame() {
        return isCollectionGame;
    }


    /***
     * 新开一局时，为本局分配收集物
     */
    public synchronized void newGame(SS_Klondike ss_klondike, Map<SS_Card, SS_CardView> cardViewMap) {
        // 重置两个集合
        reset();
        // With an event, items are generated from its current level, hidden under random face-down
        // tableau cards and saved; reset above has already emptied the bar and map.
        if (mCurrentCollectionEvent != null) {
            isCollectionGame = true;
            mKlondike = ss_klondike;
            mCardViewHashMap = cardViewMap;
            Random random = new Random();

            int currentLevel = mCurrentCollectionEvent.getCurrentLevel();
            List<CollectionItem> collectionItems = new ArrayList<>();
            // 根据当前实时等级，动态生成每局收集物
            // 如果当前实时等级不大于3，则生成2到4个（随机）等级1的收集物
            if (currentLevel <= 3) {
                int count = random.nextInt(3) + 2;
                for (int i = 0; i < count; i++) {
                    CollectionItem ci = new CollectionItem(1);
                    ci.setEventName(mCurrentCollectionEvent.getEventName());
                    collectionItems.add(ci);
                }
            } else if (currentLevel <= 5) {
                // Levels 4 and 5: 3 to 5 items, each level 1 with chance 2/3, otherwise level 2.
                int count = random.nextInt(3) + 3;
                for (int i = 0; i < count; i++) {
                    CollectionItem ci = new CollectionItem(random.nextFloat() < 2.0f / 3 ? 1 : 2);
                    ci.setEventName(mCurrentCollectionEvent.getEventName());
                    collectionItems.add(ci);
                }

            } else if (currentLevel <= 7) {
                // Levels 6 and 7: 4 to 6 items, each level 1 with chance 1/3, otherwise level 2;
                // at level 8 or above no branch matches and no items are dealt.
                int count = random.nextInt(3) + 4;
                for (int i = 0; i < count; i++) {
                    CollectionItem ci = new CollectionItem(random.nextFloat() < 1.0f / 3 ? 1 : 2);
                    ci.setEventName(mCurrentCollectionEvent.getEventName());
                    collectionItems.add(ci);
                }
            }

            {
                ArrayList<ArrayList<SS_Card>> tableau = ss_klondike.SS_getTableau();
                ArrayList<SS_Card> faceDownCardList = new ArrayList<>();
                for (ArrayList<SS_Card> column : tableau) {
                    for (SS_Card card : column) {
                        if (!card.SS_isFaceUp()) {
                            faceDownCardList.add(card);
                        }
                    }
                }
                // Shuffling and then taking cards from the front picks distinct random cards;
                // items beyond the number of face-down cards are dropped.
                Collections.shuffle(faceDownCardList);
                for (int i = 0; i < collectionItems.size(); i++) {
                    if (i < faceDownCardList.size()) {
                        cardToCollectionItem.put(faceDownCardList.get(i), collectionItems.get(i));
                    }
                }
            }
            saveCollectionInGame();

        } else {
            isCollectionGame = false;
            // 重置两个集合
            Arrays.fill(inGameCollectionItems, null);
            cardToCollectionItem.clear();
        }
    }

    /**
     * Posts InGameCollectionItemUpdateEvent but does not save, so the stored state changes only at
     * the next save.
     */
    void reset() {
        Arrays.fill(inGameCollectionItems, null);
        cardToCollectionItem.clear();
        EventBus.getDefault().post(new InGameCollectionItemUpdateEvent());
    }

    /**
     * Uses the stored event covering the current time, unless it is missing or expired; then it
     * creates and saves a fresh event for the first configured id not yet stored. If every
     * configured id is already stored, mCurrentCollectionEvent is left as it was.
     */
    public void restoreCollectionEvent(Context context) {
        // 获取当前时间对应的CollectionEvent
        CollectionEvent currentCollectionEvent = CollectionEventUtil.getCollectionEventByTime(System.currentTimeMillis());
        if (currentCollectionEvent == null || currentCollectionEvent.getExpired()) {
            Log.d("hhh", "从配置文件中读取");
            List<CollectionEventJson> collectionEventJsonList = new ArrayList<>();
            CollectionEventJson collectionEventJson = new CollectionEventJson();
            collectionEventJson.id = 1;
            collectionEventJson.name = "flour";
            collectionEventJson.duration = 7;
            collectionEventJson.max_level = 8;
            collectionEventJsonList.add(collectionEventJson);
            for (CollectionEventJson ceJson : collectionEventJsonList) {
                Log.d("hhh", "collectionEventJson: " + ceJson.toString());
                // 判断当前collectionId是否已经存在于数据库当中
                CollectionEvent collectionEvent = CollectionEventUtil.getCollectionEventById(ceJson.id);
                if (collectionEvent == null) {
                    // 设置startDate为今日的Date
                    Date nowDate = TimeUtils.millis2Date(System.currentTimeMillis());
                    // Start is local midnight today, built from the year, month and day fields of
                    // the current time.
                    long startMillis = TimeUtils.date2Millis(new Date(nowDate.getYear(), nowDate.getMonth(), nowDate.getDate()));
                    // Example: duration 7 gives 7 * 86,400,000 = 604,800,000 ms, so the event ends
                    // at midnight seven days later.
                    long endMillis = startMillis + ceJson.duration * 24 * 60 * 60 * 1000;

                    // 36 cells, matching the 6x6 grid that findCenterEmptyIndex walks.
                    CollectionItem[] collectionItems = new CollectionItem[36];
                    // The current level starts at 0, so the first deals use the 2-to-4 level-1
                    // tier of newGame.
                    mCurrentCollectionEvent = new CollectionEvent(ceJson.id, ceJson.name, 0, ceJson.max_level, startMillis, endMillis, false, collectionItems);
                    newEventNotification = true;
                    EventBus.getDefault().post(new NewCollectionEvent());
                    saveCollectionEvent();
                    return;
                }

            }
        } else {
            mCurrentCollectionEvent = currentCollectionEvent;
            Log.d("hhh", "数据库中有当前活动");
        }
    }

    /***
     * 恢复存档游戏的收集状态
     */
    public void resumeGame(SS_Klondike ss_klondike, Map<SS_Card, SS_CardView> cardViewMap) {
        Log.d("hhh", "resumeGame");
        // Lookups in isCollectableCard and collectItem use these card objects as map keys, so keys
        // left from the earlier session would never match the cards of this deal.
        if (mCurrentCollectionEvent != null) {
            isCollectionGame = true;
            mKlondike = ss_klondike;
            mCardViewHashMap = cardViewMap;
            SparseArray<SS_Card> ss_cards = ss_klondike.SS_getAllCard();
            // cardToCollection 的key需要替换为当前牌局中的card对象，按suit和rank逐个查找
            Map<SS_Card, CollectionItem> newCardToCollectionItem = new HashMap<>();
            for (Map.Entry<SS_Card, CollectionItem> entry : cardToCollectionItem.entrySet()) {
                SS_Card oldCard = entry.getKey();
                CollectionItem collectionItem = entry.getValue();
                SS_Card newCard = findCard(ss_cards, oldCard.SS_getSuit(), oldCard.SS_getRank());
                newCardToCollectionItem.put(newCard, collectionItem);
            }
            cardToCollectionItem = newCardToCollectionItem;
        } else {
            isCollectionGame = false;
        }
    }

    /**
     * Raises the current level to the highest level in the warehouse, never lowering it, then
     * stores the event and recomputes the status. Example: level 3 with a level-5 item stored
     * becomes 5, which moves newGame to its 3-to-5-item tier.
     */
    public void saveCollectionEvent() {
        // 对currentLevel的更新
        if (mCurrentCollectionEvent == null) {
            return;
        }
        CollectionItem[] warehouseItems = mCurrentCollectionEvent.getCollectionItems();
        int currentLevel = mCurrentCollectionEvent.getCurrentLevel();
        for (int i = 0; i < warehouseItems.length; i++) {
            if (warehouseItems[i] != null) {
                if (warehouseItems[i].getLevel() > currentLevel) {
                    currentLevel = warehouseItems[i].getLevel();
                }
            }
        }
        if (mCurrentCollectionEvent.getCurrentLevel() < currentLevel) {
            mCurrentCollectionEvent.setCurrentLevel(currentLevel);
        }
        CollectionEventUtil.saveCollectionEvent(mCurrentCollectionEvent);
        updateWareHouseStatus();
    }

    /**
     * 赢了收集
     */
    public synchronized CollectionBarCollectAnim winGame() {

        // Returns null when no event runs; otherwise the returned animation lists the items placed
        // and the items with no room.
        if (mCurrentCollectionEvent == null) {
            return null;
        }
        // 遍历收集槽，将盘面上收集槽位置的元素放到仓库中
        CollectionItem[] warehouseItems = mCurrentCollectionEvent.getCollectionItems();
        List<CollectionItem> collectItems = new ArrayList<>();
        List<CollectionItem> missItems = new ArrayList<>();
        // Walks the bar from slot 0, highest level first, so higher items claim central cells
        // first; it stops at the first empty slot, since the bar is packed.
        for (int i = 0; i < inGameCollectionItems.length; i++) {
            if (inGameCollectionItems[i] != null) {
                // 找到空余槽
                int index = findCenterEmptyIndex(warehouseItems);
                if (index != -1) {
                    // 还有空位，放入仓库
                    warehouseItems[index] = inGameCollectionItems[i];
                    collectItems.add(inGameCollectionItems[i]);
                } else {
                    // 没有空位，本来应该有却漏了
                    missItems.add(inGameCollectionItems[i]);
                }
            } else {
                // 遇到空位，后面没有收集物
                break;
            }
        }
        // Items with no room are dropped too: the bar is emptied either way.
        Arrays.fill(inGameCollectionItems, null);
        cardToCollectionItem.clear();
        saveCollectionInGame();
        // Saving the event after the warehouse changed also updates its current level and the
        // warehouse status.
        saveCollectionEvent();
        return new CollectionBarCollectAnim(collectItems, missItems);
    }
}
