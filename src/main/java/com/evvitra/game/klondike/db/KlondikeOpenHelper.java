/*
 * Opens the greenDAO database and handles schema version changes by passing the three DAO classes
 * to MigrationHelper. Table recreation is handed back to DaoMaster through the listener's create
 * and drop callbacks.
 */
package com.evvitra.game.klondike.db;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.evvitra.game.klondike.game.collection.db.CollectionEventDao;
import com.evvitra.game.klondike.game.collection.db.CollectionGameDao;

import org.greenrobot.greendao.database.Database;

/**
 *   数据库 升级
 */
public class KlondikeOpenHelper extends DaoMaster.OpenHelper {

    public KlondikeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        // First creation defers to the DaoMaster helper, which creates all tables.
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only the DAO classes listed at the end are migrated, so a new entity DAO must be added
        // to that list as well.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, WinGameBeanDao.class, CollectionEventDao
                .class, CollectionGameDao.class);
    }
}
