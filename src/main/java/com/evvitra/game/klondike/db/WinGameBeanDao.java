/*
 * Maps WinGameBean to the WIN_GAME_BEAN table. It creates and drops the schema, binds fields to
 * statement parameters 1 to 5 in column order, reads rows back by cursor offset, and stores the
 * autoincrement key after an insert. The column positions in Properties, createTable, bindValues
 * and readEntity must stay in step; a change to one without the others shifts values into the
 * wrong fields.
 */
package com.evvitra.game.klondike.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WIN_GAME_BEAN".
 */
public class WinGameBeanDao extends AbstractDao<WinGameBean, Long> {

    public static final String TABLENAME = "WIN_GAME_BEAN";

    /**
     * Properties of entity WinGameBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's first argument is its column position. Note that winTimeStamp is stored
         * in the column win_time, not under its field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WinCountCumulative = new Property(1, int.class, "winCountCumulative", false,
                "win_count_cumulative");
        public final static Property Step = new Property(2, int.class, "step", false, "step");
        public final static Property WinTimeStamp = new Property(3, String.class, "winTimeStamp", false, "win_time");
        public final static Property InterCount = new Property(4, int.class, "interCount", false, "inter_count");
    }


    /**
     * Constructor without a session, for use when no DaoSession is involved.
     */
    public WinGameBeanDao(DaoConfig config) {
        super(config);
    }

    public WinGameBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an autoincrement key, win_time is the only nullable column, and the rest are NOT
        // NULL integers.
        db.execSQL("CREATE TABLE " + constraint + "\"WIN_GAME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"win_count_cumulative\" INTEGER NOT NULL ," + // 1: winCountCumulative
                "\"step\" INTEGER NOT NULL ," + // 2: step
                "\"win_time\" TEXT," + // 3: winTimeStamp
                "\"inter_count\" INTEGER NOT NULL );"); // 4: interCount
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIN_GAME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WinGameBean entity) {
        // Bindings are cleared first so a null id or timestamp does not keep a value left from the
        // previously bound entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound parameter 1 is NULL, so SQLite assigns the next _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWinCountCumulative());
        stmt.bindLong(3, entity.getStep());

        String winTimeStamp = entity.getWinTimeStamp();
        if (winTimeStamp != null) {
            stmt.bindString(4, winTimeStamp);
        }
        stmt.bindLong(5, entity.getInterCount());
    }

    /**
     * Same binding for the Android SQLiteStatement path; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WinGameBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWinCountCumulative());
        stmt.bindLong(3, entity.getStep());

        String winTimeStamp = entity.getWinTimeStamp();
        if (winTimeStamp != null) {
            stmt.bindString(4, winTimeStamp);
        }
        stmt.bindLong(5, entity.getInterCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is added because this entity's columns may start partway into a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WinGameBean readEntity(Cursor cursor, int offset) {
        WinGameBean entity = new WinGameBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // winCountCumulative
                cursor.getInt(offset + 2), // step
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // winTimeStamp
                cursor.getInt(offset + 4) // interCount
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WinGameBean entity, int offset) {
        // Refreshes an existing instance in place, in the same column order as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWinCountCumulative(cursor.getInt(offset + 1));
        entity.setStep(cursor.getInt(offset + 2));
        entity.setWinTimeStamp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInterCount(cursor.getInt(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(WinGameBean entity, long rowId) {
        // The insert's row id becomes the entity's id; an INTEGER PRIMARY KEY column uses the
        // rowid as its value, so it equals _id.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(WinGameBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(WinGameBean entity) {
        // The entity must not be null here, since getId is called on it directly.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh this entity type.
        return true;
    }

}
