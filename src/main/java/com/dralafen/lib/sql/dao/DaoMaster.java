package com.dralafen.lib.sql.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.f_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;



/**
 * Schema version 1 holds only CACHE_BEAN. With DevOpenHelper, raising SCHEMA_VERSION wipes the
 * existing cache data.
 */
public class DaoMaster extends org.greenrobot.greendao.b {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(org.greenrobot.greendao.database.a db, boolean ifNotExists) {
        CacheBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.a db, boolean ifExists) {
        CacheBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new f_2(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.a db) {
        super(db, SCHEMA_VERSION);
        a(CacheBeanDao.class);
    }

    public DaoSession newSession() {
        // Each call builds a new session with Session identity scope. DaoManager keeps only one of
        // them.
        return new DaoSession(a, IdentityScopeType.Session, b_3);
    }


    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // Schema upgrade: drops all tables and creates them again
        @Override
        public void a(org.greenrobot.greendao.database.a db, int oldVersion, int newVersion) {
            // Any version change drops every table, losing all cached rows, and then recreates
            // them through the creation method below.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            a(db);
        }
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.b {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        // Database creation: creates all tables
        @Override
        public void a(org.greenrobot.greendao.database.a db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false here, so creation fails if CACHE_BEAN already exists. After
            // dropAllTables it no longer does.
            createAllTables(db, false);
        }
    }

}
