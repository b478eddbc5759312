/*
 * Holds one greenDAO session over a database, with three DAOs: win records, collection events and
 * collection games. Each DAO is built from a private copy of its config, and that copy carries the
 * session's identity scope. registering each DAO lets the base session route an entity class to
 * its DAO, and clear empties the three identity-scope caches.
 */
package com.evvitra.game.klondike.db;

import com.evvitra.game.klondike.game.collection.db.CollectionEvent;
import com.evvitra.game.klondike.game.collection.db.CollectionEventDao;
import com.evvitra.game.klondike.game.collection.db.CollectionGame;
import com.evvitra.game.klondike.game.collection.db.CollectionGameDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; their identity scopes cache the entities this session loads.
     */
    private final DaoConfig winGameBeanDaoConfig;

    private final DaoConfig collectionEventDaoConfig;

    private final DaoConfig collectionGameDaoConfig;

    private final WinGameBeanDao winGameBeanDao;

    private final CollectionEventDao collectionEventDao;

    private final CollectionGameDao collectionGameDao;

    /**
     * The map must hold an entry for each of the three DAO classes, otherwise get returns null and
     * the clone call fails.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared config in the map.
        winGameBeanDaoConfig = daoConfigMap.get(WinGameBeanDao.class).clone();
        winGameBeanDaoConfig.initIdentityScope(type);

        collectionEventDaoConfig = daoConfigMap.get(CollectionEventDao.class).clone();
        collectionEventDaoConfig.initIdentityScope(type);

        collectionGameDaoConfig = daoConfigMap.get(CollectionGameDao.class).clone();
        collectionGameDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have scopes, and each is given this session.
        winGameBeanDao = new WinGameBeanDao(winGameBeanDaoConfig, this);
        collectionEventDao = new CollectionEventDao(collectionEventDaoConfig,
                this);
        collectionGameDao = new CollectionGameDao(collectionGameDaoConfig,
                this);

        // Registration lets generic session calls, such as inserting an entity, find the DAO for
        // that entity's class.
        registerDao(WinGameBean.class, winGameBeanDao);
        registerDao(CollectionEvent.class, collectionEventDao);
        registerDao(CollectionGame.class, collectionGameDao);
    }

    /**
     * Drops the cached entity instances, so later loads read fresh rows from the database.
     */
    public void clear() {
        winGameBeanDaoConfig.clearIdentityScope();
        collectionEventDaoConfig.clearIdentityScope();
        collectionGameDaoConfig.clearIdentityScope();
    }

    public CollectionEventDao getCollectionEventDao() {
        return collectionEventDao;
    }

    public CollectionGameDao getCollectionGameDao() {
        return collectionGameDao;
    }

    public WinGameBeanDao getWinGameBeanDao() {
        return winGameBeanDao;
    }

}
