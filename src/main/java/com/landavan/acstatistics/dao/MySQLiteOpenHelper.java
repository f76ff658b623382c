/*
 * Opens the generated greenDAO database and, when the stored schema version is older than the
 * current one, passes the PushBeanDao class to MigrationHelper.migrate to rebuild that table.
 */
package com.landavan.acstatistics.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.landavan.acstatistics.dao.gen.DaoMaster;
import com.landavan.acstatistics.dao.gen.PushBeanDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(
            Context context, String name,
            SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only a real rise in version migrates; equal versions do nothing here.
        if (oldVersion < newVersion){
            MigrationHelper.getInstance().migrate(db
                    , PushBeanDao.class
            );
        }
    }
}
