/*
 * Maps PushBean objects to rows of the PUSH_BEAN SQLite table for greenDAO, and maps rows back to
 * objects. The Properties ordinals, the column order in createTable, the 1-based bind slots in
 * both bindValues overloads and the cursor offsets in the two readEntity methods all follow one
 * column order, so a change to one column has to be made in all of them. The table has no primary
 * key: the key type is Void, and the key hooks return null or false. Text columns may be NULL,
 * while the int and long columns are NOT NULL.
 */
package com.landavan.acstatistics.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landavan.acstatistics.dao.bean.PushBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PushBeanDao extends AbstractDao<PushBean, Void> {

    public static final String TABLENAME = "PUSH_BEAN";

    /**
     * Properties of entity PushBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's 0-based position, so it equals the amount readEntity adds
         * to its cursor offset and is one less than the bind slot; the false flag marks the column
         * as not a primary key.
         */
        public final static Property Modular = new Property(0, int.class, "modular", false, "MODULAR");
        public final static Property Page = new Property(1, int.class, "page", false, "PAGE");
        public final static Property Start_time = new Property(2, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(3, String.class, "end_time", false, "END_TIME");
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
        public final static Property Package_id = new Property(5, int.class, "package_id", false, "PACKAGE_ID");
        public final static Property Leave_by = new Property(6, int.class, "leave_by", false, "LEAVE_BY");
        public final static Property Product_id = new Property(7, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Product_term = new Property(8, String.class, "product_term", false, "PRODUCT_TERM");
        public final static Property Product_rate = new Property(9, String.class, "product_rate", false, "PRODUCT_RATE");
        public final static Property Product_position = new Property(10, int.class, "product_position", false, "PRODUCT_POSITION");
        public final static Property Product_num = new Property(11, String.class, "product_num", false, "PRODUCT_NUM");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the session-aware constructor below.
     */
    public PushBeanDao(DaoConfig config) {
        super(config);
    }

    public PushBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "PUSH_BEAN", so
        // calling it again on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_BEAN\" (" + //
                "\"MODULAR\" INTEGER NOT NULL ," + // 0: modular
                "\"PAGE\" INTEGER NOT NULL ," + // 1: page
                "\"START_TIME\" TEXT," + // 2: start_time
                "\"END_TIME\" TEXT," + // 3: end_time
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"PACKAGE_ID\" INTEGER NOT NULL ," + // 5: package_id
                "\"LEAVE_BY\" INTEGER NOT NULL ," + // 6: leave_by
                "\"PRODUCT_ID\" TEXT," + // 7: product_id
                "\"PRODUCT_TERM\" TEXT," + // 8: product_term
                "\"PRODUCT_RATE\" TEXT," + // 9: product_rate
                "\"PRODUCT_POSITION\" INTEGER NOT NULL ," + // 10: product_position
                "\"PRODUCT_NUM\" TEXT);"); // 11: product_num
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "PUSH_BEAN"; with false, a
        // missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushBean entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings: a null
        // string below is simply not bound, so without the clear it would carry the previous
        // entity's value instead of NULL.
        stmt.clearBindings();
        // Slots are 1-based, so the property at ordinal n goes to slot n + 1: modular (ordinal 0)
        // binds to slot 1 and product_num (ordinal 11) binds to slot 12.
        stmt.bindLong(1, entity.getModular());
        stmt.bindLong(2, entity.getPage());

        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(3, start_time);
        }

        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(4, end_time);
        }
        // Primitive getters are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getPackage_id());
        stmt.bindLong(7, entity.getLeave_by());

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(8, product_id);
        }

        String product_term = entity.getProduct_term();
        if (product_term != null) {
            stmt.bindString(9, product_term);
        }

        String product_rate = entity.getProduct_rate();
        if (product_rate != null) {
            stmt.bindString(10, product_rate);
        }
        stmt.bindLong(11, entity.getProduct_position());

        String product_num = entity.getProduct_num();
        if (product_num != null) {
            stmt.bindString(12, product_num);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but to a raw Android
     * SQLiteStatement; any change to one has to be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getModular());
        stmt.bindLong(2, entity.getPage());

        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(3, start_time);
        }

        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(4, end_time);
        }
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getPackage_id());
        stmt.bindLong(7, entity.getLeave_by());

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(8, product_id);
        }

        String product_term = entity.getProduct_term();
        if (product_term != null) {
            stmt.bindString(9, product_term);
        }

        String product_rate = entity.getProduct_rate();
        if (product_rate != null) {
            stmt.bindString(10, product_rate);
        }
        stmt.bindLong(11, entity.getProduct_position());

        String product_num = entity.getProduct_num();
        if (product_num != null) {
            stmt.bindString(12, product_num);
        }
    }

    /**
     * No key column exists, so there is nothing to read and null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public PushBean readEntity(Cursor cursor, int offset) {
        // Builds a new PushBean from the row, starting at offset, so the entity's columns may
        // follow other columns in the cursor; text columns are checked with isNull so that NULL
        // comes back as null, while integer columns are read directly.
        PushBean entity = new PushBean( //
                cursor.getInt(offset + 0), // modular
                cursor.getInt(offset + 1), // page
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // start_time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // end_time
                cursor.getLong(offset + 4), // duration
                cursor.getInt(offset + 5), // package_id
                cursor.getInt(offset + 6), // leave_by
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // product_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // product_term
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // product_rate
                cursor.getInt(offset + 10), // product_position
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // product_num
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same offsets and null
     * handling as the readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, PushBean entity, int offset) {
        entity.setModular(cursor.getInt(offset + 0));
        entity.setPage(cursor.getInt(offset + 1));
        entity.setStart_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnd_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getLong(offset + 4));
        entity.setPackage_id(cursor.getInt(offset + 5));
        entity.setLeave_by(cursor.getInt(offset + 6));
        entity.setProduct_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProduct_term(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProduct_rate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProduct_position(cursor.getInt(offset + 10));
        entity.setProduct_num(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * The SQLite row id from the insert is discarded because the entity has no key field to store
     * it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(PushBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(PushBean entity) {
        return null;
    }

    /**
     * Always false, so greenDAO treats every PushBean as having no key.
     */
    @Override
    public boolean hasKey(PushBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
