// Stand-in for com.github.yuweiguocn.library.greendao.MigrationHelper (GreenDaoUpgradeHelper, not on Maven Central): keeps the rows of the given DAOs' tables across a schema change.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Copies each listed table into a temporary table, drops and recreates all tables through the
     * listener, then copies back the columns the old and new tables share. A new column of a
     * primitive type (NOT NULL in greenDAO) gets 0 in the copied rows.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        for (DaoConfig config : configs) {
            String table = config.tablename;
            db.execSQL("DROP TABLE IF EXISTS `" + table + "_TEMP`");
            if (tableExists(db, table)) {
                db.execSQL("CREATE TEMPORARY TABLE `" + table + "_TEMP` AS SELECT * FROM `" + table + "`");
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : configs) {
            String table = config.tablename;
            String tempTable = table + "_TEMP";
            if (!tableExists(db, tempTable)) {
                continue;
            }
            List<String> oldColumns = columns(db, tempTable);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (Property property : config.properties) {
                String column = "`" + property.columnName + "`";
                String value;
                if (oldColumns.contains(property.columnName)) {
                    value = column;
                } else if (property.type.isPrimitive()) {
                    value = "0 AS " + column;
                } else {
                    continue;
                }
                into.append(into.length() == 0 ? "" : ", ").append(column);
                select.append(select.length() == 0 ? "" : ", ").append(value);
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO `" + table + "` (" + into + ") SELECT " + select + " FROM `" + tempTable + "`");
            }
            db.execSQL("DROP TABLE `" + tempTable + "`");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?"
                + " UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE type = 'table' AND name = ?",
                new String[]{table, table});
        try {
            int count = 0;
            while (cursor.moveToNext()) {
                count += cursor.getInt(0);
            }
            return count > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table + "`)", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
