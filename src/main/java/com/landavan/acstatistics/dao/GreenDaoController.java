/*
 * Wraps a greenDAO session over the "bdpushdata.db" SQLite file so callers can store, list and
 * wipe PushBean rows through one shared instance. getInstance builds it lazily: the constructor
 * opens a writable database through MySQLiteOpenHelper, wraps it in a DaoMaster, opens a session
 * and caches the PushBeanDao from it. Inserts use that cached DAO, while loading and deleting go
 * through the session by entity class.
 */
package com.landavan.acstatistics.dao;

import android.database.sqlite.SQLiteDatabase;

import com.landavan.acstatistics.dao.bean.PushBean;
import com.landavan.acstatistics.dao.gen.DaoMaster;
import com.landavan.acstatistics.dao.gen.DaoSession;
import com.landavan.acstatistics.dao.gen.PushBeanDao;
import com.zenlevo.untung.statistics.BDStatisticsManager;

import java.util.List;

public class GreenDaoController {

    private static volatile GreenDaoController mDbController;
    private MySQLiteOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private PushBeanDao pushBeanDao;

    public GreenDaoController() {
        mHelper = new MySQLiteOpenHelper(BDStatisticsManager.getInstance().getContext(), "bdpushdata.db", null);
        // The helper must exist before this call, because opening the writable database creates
        // the file or, on a schema version rise, runs MySQLiteOpenHelper.onUpgrade first.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        pushBeanDao = mDaoSession.getPushBeanDao();
    }



    /**
     * Double-checked locking; the field is volatile, so the outer null check never sees a partly
     * built instance from another thread.
     */
    public static GreenDaoController getInstance() {
        if (mDbController == null) {
            synchronized (GreenDaoController.class) {
                if (mDbController == null) {
                    mDbController = new GreenDaoController();
                }
            }
        }
        return mDbController;
    }

    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new MySQLiteOpenHelper(BDStatisticsManager.getInstance().getContext(), "bdpushdata.db", null);
        }
        return mHelper.getWritableDatabase();
    }


    //增加一条数据库条目
    public void insertOrReplace(PushBean p) {
        // A row with the same key is replaced rather than causing a conflict.
        pushBeanDao.insertOrReplace(p);
    }

    //增加一条数据库条目
    public long insert(PushBean p) {
        // Returns the row ID SQLite assigns to the new row.
        return pushBeanDao.insert(p);
    }


    //查询表中所有的数据
    public List<PushBean> searchAll() {
        return mDaoSession.loadAll(PushBean.class);
    }

    //删除表中所有的数据
    public void clearAll() {
        mDaoSession.deleteAll(PushBean.class);
    }

}
