/*
 * Builds this session's CacheBeanDao from a copy of the master's config and registers it for
 * CacheBean.
 */
package com.dralafen.lib.sql.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import data.cache.lib.sql.bean.CacheBean;


public class DaoSession extends AbstractDaoSession {

    private final DaoConfig identityScope;
    private final CacheBeanDao cacheBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives the session its own identity scope, so cached entity objects are not
        // shared with other sessions built from the same map.
        identityScope = daoConfigMap.get(CacheBeanDao.class).clone();
        identityScope.initIdentityScope(type);

        cacheBeanDao = new CacheBeanDao(identityScope, this);

        registerDao(CacheBean.class, cacheBeanDao);
    }

}
