package com.evvitra.game.klondike.db;

import android.content.Context;

import com.evvitra.game.klondike.game.collection.db.CollectionEventDao;
import com.evvitra.game.klondike.game.collection.db.CollectionGameDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database (greenDAO schema): the tables WIN_GAME_BEAN, COLLECTION_EVENT and
 * COLLECTION_GAME, and their sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    // The database version that SQLite stores; a stored database of a lower one goes through
    // KlondikeOpenHelper.onUpgrade, which keeps the rows of the tables.
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        WinGameBeanDao.createTable(db, ifNotExists);
        CollectionEventDao.createTable(db, ifNotExists);
        CollectionGameDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        WinGameBeanDao.dropTable(db, ifExists);
        CollectionEventDao.dropTable(db, ifExists);
        CollectionGameDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WinGameBeanDao.class);
        registerDaoClass(CollectionEventDao.class);
        registerDaoClass(CollectionGameDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
