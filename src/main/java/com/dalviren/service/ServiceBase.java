package com.dalviren.service;

import android.content.Context;

import com.dalviren.dao.DaoMaster;
import com.dalviren.dao.DaoSession;

/**
 * Opens the app's database once and hands every Service* class the same DaoSession.
 */
public class ServiceBase {
    private static DaoSession daoSession;

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), "jiaowutong.db", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
