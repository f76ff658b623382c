/*
 * Upgrades greenDAO tables inside one transaction while keeping their rows. For each DAO class,
 * migrateTable reads the existing columns, renames the old table to a _TEMP name, recreates the
 * table through the DAO's static createTable, then copies the rows back with INSERT ... SELECT.
 * Any exception skips setTransactionSuccessful, so endTransaction rolls back every table.
 */
package com.landavan.acstatistics.dao;

import android.database.Cursor;
import android.database.SQLException;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Moves the tables of the given DAOs to their current schema and keeps their rows: each table is
 * renamed aside, created anew, and the rows copied back column by column (columns the old table
 * lacks get 0 when NOT NULL, else NULL).
 */
public class MigrationHelper {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        db.beginTransaction();
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                migrateTable(db, daoClass);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void migrateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        // Double quotes let reserved words and unusual characters serve as identifiers.
        String table = "\"" + config.tablename + "\"";
        String temp = "\"" + config.tablename + "_TEMP\"";
        List<String> oldColumns = columnsOf(db, table);
        // Removes a _TEMP table left behind, so the rename below cannot collide with it.
        db.execSQL("DROP TABLE IF EXISTS " + temp);
        // An empty list means the table does not exist, since columnsOf returns none on
        // SQLException; in that case the table is only created.
        if (!oldColumns.isEmpty()) {
            db.execSQL("ALTER TABLE " + table + " RENAME TO " + temp);
        }
        try {
            // Calls the generated static createTable(db, false) by reflection. Passing false
            // issues a plain CREATE TABLE, which works because the old table was renamed away or
            // never existed.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no createTable in " + daoClass.getName(), e);
        }
        if (oldColumns.isEmpty()) {
            return;
        }
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (Property property : config.properties) {
            String column = "\"" + property.columnName + "\"";
            columns.append(columns.length() == 0 ? "" : ",").append(column);
            // Example: old columns _id and NAME plus a new int property AGE give SELECT
            // "_id","NAME",0 FROM the temp table. Old columns with no matching property are
            // dropped.
            values.append(values.length() == 0 ? "" : ",").append(oldColumns.contains(property.columnName)
                    ? column : property.type.isPrimitive() ? "0" : "NULL");
        }
        db.execSQL("INSERT INTO " + table + " (" + columns + ") SELECT " + values + " FROM " + temp);
        db.execSQL("DROP TABLE " + temp);
    }

    /** The column names of a table, none when it does not exist. */
    private List<String> columnsOf(Database db, String table) {
        // LIMIT 0 returns no rows, only the column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        } catch (SQLException e) {
            return Arrays.asList();
        }
    }
}
