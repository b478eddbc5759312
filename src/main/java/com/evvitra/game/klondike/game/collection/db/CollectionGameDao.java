/*
 * greenDAO data-access object mapping CollectionGame to the COLLECTION_GAME table: the event id as
 * the INTEGER primary key _id, plus two TEXT columns. Writing binds the fields in column order,
 * passing the item array through CollectionItemConverter and the card map through
 * CollectableCardConverter. Reading takes the same columns from a cursor at a given offset and
 * converts the text back. A null field is left unbound and stored as NULL, and a NULL column reads
 * back as null without calling a converter. The Properties ordinal equals the cursor offset, and
 * that ordinal plus one is the bind index, so these must stay in step.
 */
package com.evvitra.game.klondike.game.collection.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvitra.game.klondike.db.DaoSession;
import com.evvitra.game.klondike.model.SS_Card;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CollectionGameDao extends AbstractDao<CollectionGame, Long> {

    public static final String TABLENAME = "COLLECTION_GAME";


    /**
     * Column metadata for queries. The true flag marks ordinal 0 as the primary key, stored in
     * _id.
     */
    public static class Properties {
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "_id");
        public final static Property InGameCollectionItems = new Property(1, String.class, "inGameCollectionItems", false, "IN_GAME_COLLECTION_ITEMS");
        public final static Property CardToCollectionItem = new Property(2, String.class, "cardToCollectionItem", false, "CARD_TO_COLLECTION_ITEM");
    }

    /**
     * One converter of each kind per DAO, reused on every bind and read.
     */
    private final CollectionItemConverter inGameCollectionItemsConverter = new CollectionItemConverter();
    private final CollectableCardConverter cardToCollectionItemConverter = new CollectableCardConverter();

    public CollectionGameDao(DaoConfig config) {
        super(config);
    }

    public CollectionGameDao(DaoConfig config, DaoSession dao) {
        super(config, dao);

    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "INTEGER PRIMARY KEY" makes _id an alias of the rowid, so inserting with a
        // null id lets SQLite pick the key.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_GAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: eventId
                "\"IN_GAME_COLLECTION_ITEMS\" TEXT," + // 1: inGameCollectionItems
                "\"CARD_TO_COLLECTION_ITEM\" TEXT);"); // 2: cardToCollectionItem
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_GAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionGame entity) {
        // Clearing first stops a reused statement from keeping values from the previous entity;
        // any index skipped below is then bound as NULL.
        stmt.clearBindings();

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }

        CollectionItem[] inGameCollectionItems = entity.getInGameCollectionItems();
        if (inGameCollectionItems != null) {
            stmt.bindString(2, inGameCollectionItemsConverter.convertToDatabaseValue(inGameCollectionItems));
        }

        Map<SS_Card, CollectionItem> cardToCollectionItem = entity.getCardToCollectionItem();
        if (cardToCollectionItem != null) {
            stmt.bindString(3, cardToCollectionItemConverter.convertToDatabaseValue(cardToCollectionItem));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionGame entity) {
        stmt.clearBindings();

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }

        CollectionItem[] inGameCollectionItems = entity.getInGameCollectionItems();
        if (inGameCollectionItems != null) {
            stmt.bindString(2, inGameCollectionItemsConverter.convertToDatabaseValue(inGameCollectionItems));
        }

        Map<SS_Card, CollectionItem> cardToCollectionItem = entity.getCardToCollectionItem();
        if (cardToCollectionItem != null) {
            stmt.bindString(3, cardToCollectionItemConverter.convertToDatabaseValue(cardToCollectionItem));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL at this offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CollectionGame readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+2 in constructor-argument order.
        CollectionGame entity = new CollectionGame( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
                cursor.isNull(offset + 1) ? null : inGameCollectionItemsConverter.convertToEntityProperty(cursor.getString(offset + 1)), // inGameCollectionItems
                cursor.isNull(offset + 2) ? null : cardToCollectionItemConverter.convertToEntityProperty(cursor.getString(offset + 2))// cardToCollectionItem
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollectionGame entity, int offset) {
        // Overwrites every field of the existing entity, setting it to null where a column is
        // NULL.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInGameCollectionItems(cursor.isNull(offset + 1) ? null : inGameCollectionItemsConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCardToCollectionItem(cursor.isNull(offset + 2) ? null : cardToCollectionItemConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CollectionGame entity, long rowId) {
        // Because _id aliases the rowid, the returned row id is the key itself.
        entity.setEventId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CollectionGame entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CollectionGame entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getEventId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
