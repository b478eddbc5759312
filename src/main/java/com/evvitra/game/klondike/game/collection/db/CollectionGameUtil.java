package com.evvitra.game.klondike.game.collection.db;

import com.evvitra.game.klondike.db.DbManager;

import java.util.List;

/**
 * The in-game collection state of the current event, kept as one row of COLLECTION_GAME.
 */
public class CollectionGameUtil {

    /**
     * Returns the stored game, or null if there is none.
     */
    public static CollectionGame readGame() {
        List<CollectionGame> games = DbManager.getInstance().getCollectionGameDao().loadAll();
        if (games != null && games.size() > 0) {
            return games.get(0);
        }
        return null;
    }

    /**
     * Inserts or replaces the row with the game's event id.
     */
    public static void saveGame(CollectionGame game) {
        DbManager.getInstance().getCollectionGameDao().insertOrReplace(game);
    }

    public static void clear() {
        DbManager.getInstance().getCollectionGameDao().deleteAll();
    }
}
