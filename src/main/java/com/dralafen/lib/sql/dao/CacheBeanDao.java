/*
 * Maps CacheBean objects to rows of the CACHE_BEAN table for greenDAO. It creates and drops the
 * table, binds an entity's id, key and value to statements, and rebuilds entities from cursor
 * columns in the same order. Column positions are shared by Properties, the one-based bind indexes
 * and the cursor offsets, so all three must change together. The row id assigned on insert is
 * written back into the entity as its key.
 */
package com.dralafen.lib.sql.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import data.cache.lib.sql.bean.CacheBean;

public class CacheBeanDao extends AbstractDao<CacheBean, Long> {

    public static final String TABLENAME = "CACHE_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 to 2 match cursor offsets offset+0 to offset+2 and bind positions 1 to 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property KeyStr = new Property(1, String.class, "keyStr", false, "KEY_STR");
        public final static Property ValueStr = new Property(2, String.class, "valueStr", false, "VALUE_STR");
    }


    public CacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY_STR is UNIQUE, so a plain insert of a key that already exists violates the
        // constraint; _id autoincrements when left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEY_STR\" TEXT UNIQUE ," +
                "\"VALUE_STR\" TEXT);");

    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_BEAN\"";
        db.execSQL(sql);
    }

    // Binds the entity's non-null columns to a greenDAO statement
    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheBean entity) {
        // Statements are reused, and null fields are skipped below; clearing first makes those
        // fields bind as NULL instead of keeping the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves column 1 NULL, which lets SQLite assign the next autoincrement id.
            stmt.bindLong(1, id);
        }

        String keyStr = entity.getKeyStr();
        if (keyStr != null) {
            stmt.bindString(2, keyStr);
        }

        String valueStr = entity.getValueStr();
        if (valueStr != null) {
            stmt.bindString(3, valueStr);
        }
    }

    // Binds the entity's non-null columns to an Android statement
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheBean entity) {
        // Performs the same reset as the other overload, for the Android statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyStr = entity.getKeyStr();
        if (keyStr != null) {
            stmt.bindString(2, keyStr);
        }

        String valueStr = entity.getValueStr();
        if (valueStr != null) {
            stmt.bindString(3, valueStr);
        }
    }

    // Reads the primary key at the given column offset
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read starting at offset; for example, with offset 3, _id is read from cursor
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    // Reads an entity starting at the given column offset
    @Override
    public CacheBean readEntity(Cursor cursor, int offset) {
        // Each SQL NULL becomes a Java null: with offset 0, the row (5, 'k', NULL) yields a
        // CacheBean with id 5, key 'k' and a null value.
        CacheBean entity = new CacheBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }

    // Reads the columns into an existing entity
    @Override
    public void readEntity(Cursor cursor, CacheBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValueStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    // Stores the row id assigned on insert as the entity's key
    @Override
    protected final Long updateKeyAfterInsert(CacheBean entity, long rowId) {
        // The id is set on the entity so that later updates and deletes can find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    // Returns the entity's key, or null for a null entity
    @Override
    public Long getKey(CacheBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheBean entity) {
        // An entity counts as stored only once it carries an id, which updateKeyAfterInsert
        // supplies after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated by their id.
        return true;
    }

}
