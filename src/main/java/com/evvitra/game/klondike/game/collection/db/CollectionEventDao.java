package com.evvitra.game.klondike.game.collection.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvitra.game.klondike.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps CollectionEvent to the COLLECTION_EVENT table through greenDAO. Properties numbers the
 * columns 0 to 7, and the same order drives the 1-based bind positions, the cursor offsets and the
 * CREATE TABLE column list, so a column can only be added or moved in all four places together.
 * The item array is stored as TEXT through CollectionItemConverter, and the boolean as 0 or 1.
 * Inserting with a null id lets SQLite assign one, which updateKeyAfterInsert writes back.
 */
public class CollectionEventDao extends AbstractDao<CollectionEvent, Long> {

    public static final String TABLENAME = "COLLECTION_EVENT";

    /**
     * Properties of entity CollectionEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key, mapped onto SQLite's _id column.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "_id");
        public final static Property EventName = new Property(1, String.class, "eventName", false, "EVENT_NAME");
        public final static Property CurrentLevel = new Property(2, int.class, "currentLevel", false, "CURRENT_LEVEL");
        public final static Property MaxLevel = new Property(3, int.class, "maxLevel", false, "MAX_LEVEL");
        public final static Property EventStartDate = new Property(4, long.class, "eventStartDate", false, "EVENT_START_DATE");
        public final static Property EventEndDate = new Property(5, long.class, "eventEndDate", false, "EVENT_END_DATE");
        public final static Property Expired = new Property(6, boolean.class, "expired", false, "EXPIRED");
        public final static Property CollectionItems = new Property(7, String.class, "collectionItems", false, "COLLECTION_ITEMS");
    }

    /**
     * One converter instance is reused for every write and read of the item column.
     */
    private final CollectionItemConverter collectionItemsConverter = new CollectionItemConverter();

    public CollectionEventDao(DaoConfig config) {
        super(config);
    }

    public CollectionEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: eventId
                "\"EVENT_NAME\" TEXT," + // 1: eventName
                "\"CURRENT_LEVEL\" INTEGER NOT NULL ," + // 2: currentLevel
                "\"MAX_LEVEL\" INTEGER NOT NULL ," + // 3: maxLevel
                "\"EVENT_START_DATE\" INTEGER NOT NULL ," + // 4: eventStartDate
                "\"EVENT_END_DATE\" INTEGER NOT NULL ," + // 5: eventEndDate
                "\"EXPIRED\" INTEGER NOT NULL ," + // 6: expired
                "\"COLLECTION_ITEMS\" TEXT);"); // 7: collectionItems
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionEvent entity) {
        // Null fields are skipped rather than bound, so a reused statement must be cleared first
        // or it would keep the previous entity's values.
        stmt.clearBindings();

        Long eventId = entity.getEventId();
        if (eventId != null) {
            // An unbound id lets SQLite pick one on insert.
            stmt.bindLong(1, eventId);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getCurrentLevel());
        stmt.bindLong(4, entity.getMaxLevel());
        stmt.bindLong(5, entity.getEventStartDate());
        stmt.bindLong(6, entity.getEventEndDate());
        // The expired flag is stored as 1 or 0; both readEntity forms treat any nonzero value as
        // true.
        stmt.bindLong(7, entity.getExpired() ? 1L : 0L);

        CollectionItem[] collectionItems = entity.getCollectionItems();
        if (collectionItems != null) {
            // When the array is null, position 8 stays unbound and the column is stored as NULL.
            stmt.bindString(8, collectionItemsConverter.convertToDatabaseValue(collectionItems));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionEvent entity) {
        // Same binding as the DatabaseStatement version above; the two must be changed together.
        stmt.clearBindings();

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getCurrentLevel());
        stmt.bindLong(4, entity.getMaxLevel());
        stmt.bindLong(5, entity.getEventStartDate());
        stmt.bindLong(6, entity.getEventEndDate());
        stmt.bindLong(7, entity.getExpired() ? 1L : 0L);

        CollectionItem[] collectionItems = entity.getCollectionItems();
        if (collectionItems != null) {
            stmt.bindString(8, collectionItemsConverter.convertToDatabaseValue(collectionItems));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CollectionEvent readEntity(Cursor cursor, int offset) {
        // Building through the constructor stamps the event name onto each loaded item.
        CollectionEvent entity = new CollectionEvent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventName
                cursor.getInt(offset + 2), // currentLevel
                cursor.getInt(offset + 3), // maxLevel
                cursor.getLong(offset + 4), // eventStartDate
                cursor.getLong(offset + 5), // eventEndDate
                cursor.getShort(offset + 6) != 0, // expired
                cursor.isNull(offset + 7) ? null : collectionItemsConverter.convertToEntityProperty(cursor.getString(offset + 7)) // collectionItems
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CollectionEvent entity, int offset) {
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentLevel(cursor.getInt(offset + 2));
        entity.setMaxLevel(cursor.getInt(offset + 3));
        entity.setEventStartDate(cursor.getLong(offset + 4));
        entity.setEventEndDate(cursor.getLong(offset + 5));
        entity.setExpired(cursor.getShort(offset + 6) != 0);
        // Unlike the constructor form, these setters leave each loaded item's own event name
        // unchanged.
        entity.setCollectionItems(cursor.isNull(offset + 7) ? null : collectionItemsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CollectionEvent entity, long rowId) {
        // Writes the generated row id back into the entity so later updates and deletes find its
        // row.
        entity.setEventId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CollectionEvent entity) {
        if (entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CollectionEvent entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getEventId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
