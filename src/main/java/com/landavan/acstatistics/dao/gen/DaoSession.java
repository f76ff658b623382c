/*
 * Creates the per-database greenDAO session that owns the one PushBeanDao and registers it for
 * PushBean; clear() empties that DAO's identity scope.
 */
package com.landavan.acstatistics.dao.gen;

import com.landavan.acstatistics.dao.bean.PushBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pushBeanDaoConfig;

    private final PushBeanDao pushBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is not shared with other sessions built
        // from the same config map.
        pushBeanDaoConfig = daoConfigMap.get(PushBeanDao.class).clone();
        pushBeanDaoConfig.initIdentityScope(type);

        pushBeanDao = new PushBeanDao(pushBeanDaoConfig, this);

        registerDao(PushBean.class, pushBeanDao);
    }

    public void clear() {
        pushBeanDaoConfig.clearIdentityScope();
    }

    public PushBeanDao getPushBeanDao() {
        return pushBeanDao;
    }

}
