package com.dralafen.lib.sql.dao;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import data.cache.lib.sql.bean.CacheBean;


public class DaoSession extends org.greenrobot.greendao.c_2 {

    private final org.greenrobot.greendao.g.a identityScope;
    private final CacheBeanDao cacheBeanDao;

    public DaoSession(org.greenrobot.greendao.database.a db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.a<?, ?>>, org.greenrobot.greendao.g.a> daoConfigMap) {
        super(db);

        // The registered config is cloned so that this session's identity scope is not shared with
        // other sessions.
        identityScope = daoConfigMap.get(CacheBeanDao.class).clone();
        identityScope.a(type);

        cacheBeanDao = new CacheBeanDao(identityScope, this);

        a(CacheBean.class, cacheBeanDao);
    }

}
