/*
 * Holds the schema version and the single CacheBeanDao registration, creates sessions over one
 * database, and supplies open helpers. OpenHelper creates all tables on a fresh database. On a
 * version change, DevOpenHelper drops every table and recreates it, so existing cache rows are
 * lost. Raising SCHEMA_VERSION is what triggers that upgrade path.
 */
package com.dralafen.lib.sql.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;



public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Every DAO in the schema needs its createTable and dropTable calls listed in these two
     * methods.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CacheBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CacheBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering the class puts its DaoConfig into daoConfigMap, where DaoSession later looks
        // it up by CacheBeanDao.class.
        registerDaoClass(CacheBeanDao.class);
    }

    public DaoSession newSession() {
        // The default Session scope keeps one entity object per key for as long as the session
        // lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // Schema upgrade: drops all tables and creates them again
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true keeps the drop from failing on a missing table; onCreate then rebuilds
            // the tables with ifNotExists false.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        // Database creation: creates all tables
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means the tables must not already exist, which holds on a newly
            // created database or right after the upgrade path has dropped them.
            createAllTables(db, false);
        }
    }

}
