/*
 * Lazily opens the cache.db database and hands out one shared greenDAO session. init must be
 * called with a context before the first getDaoSession or getDaoMaster, because the open helper is
 * built from the stored context. After that, the master and the session are each created once and
 * reused.
 */
package com.dralafen.lib.sql.dao;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {

    private static DaoMaster.DevOpenHelper openHelper;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private Context context;

    private static volatile DaoManager instance;

    public static DaoManager getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field ensures that only one DaoManager is
            // created across threads.
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, "cache.db", null);
            // getWritableDatabase opens or creates the file and runs the helper's onCreate or
            // onUpgrade as needed.
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    public void setDebug(boolean mIsDeBug) {
        // Turns greenDAO's global logging of query SQL and bound values on or off.
        QueryBuilder.LOG_SQL = mIsDeBug;
        QueryBuilder.LOG_VALUES = mIsDeBug;
    }

}
