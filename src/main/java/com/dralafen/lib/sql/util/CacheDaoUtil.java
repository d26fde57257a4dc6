/*
 * Wraps the greenDAO CacheBeanDao behind one shared instance. On first use, getInstance
 * initializes DaoManager with the application context and takes the DAO from its session. The
 * other methods forward to that DAO, and save builds an update-or-insert by key on top of
 * queryByKey.
 */
package com.dralafen.lib.sql.util;

import android.content.Context;

import com.dralafen.lib.sql.dao.CacheBeanDao;
import com.dralafen.lib.sql.dao.DaoManager;

import java.util.List;

import data.cache.lib.sql.bean.CacheBean;

/**
 * Reads and writes the key-value cache in cache.db through the greenDAO session of DaoManager.
 */
public class CacheDaoUtil {

    private static CacheDaoUtil instance;
    private final CacheBeanDao cacheBeanDao;

    private CacheDaoUtil(CacheBeanDao cacheBeanDao) {
        this.cacheBeanDao = cacheBeanDao;
    }

    /**
     * The synchronized getInstance keeps two threads from both creating the instance. The Context
     * passed on any later call is not used.
     */
    public static synchronized CacheDaoUtil getInstance(Context context) {
        if (instance == null) {
            DaoManager.getInstance().init(context.getApplicationContext());
            instance = new CacheDaoUtil((CacheBeanDao) DaoManager.getInstance().getDaoSession().getDao(CacheBean.class));
        }
        return instance;
    }

    public List<CacheBean> queryByKey(String key) {
        return cacheBeanDao.queryBuilder().where(CacheBeanDao.Properties.KeyStr.eq(key)).list();
    }

    /**
     * Stores the value under its key, replacing the row that already holds the key.
     */
    public void save(CacheBean bean) {
        // If several rows share the key, only the first returned row's id is copied into the bean,
        // so only that row is overwritten. The bean's own id is replaced in either branch that
        // finds a match.
        List<CacheBean> old = queryByKey(bean.getKeyStr());
        if (old.isEmpty()) {
            cacheBeanDao.insert(bean);
        } else {
            bean.setId(old.get(0).getId());
            cacheBeanDao.update(bean);
        }
    }

    public void insert(CacheBean bean) {
        cacheBeanDao.insert(bean);
    }

    public void update(CacheBean bean) {
        cacheBeanDao.update(bean);
    }

    public void delete(CacheBean bean) {
        cacheBeanDao.delete(bean);
    }
}
