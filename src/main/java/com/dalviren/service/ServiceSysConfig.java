/*
 * Keeps one lazily created accessor over the config DAO, whose rows are looked up by a string key.
 * getInstance must run first to fetch the session from ServiceBase and cache the DAO. Items can be
 * read, tested for presence, written with insert-or-replace singly or as a transactional batch,
 * and removed by key, by object or all at once.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.SysConfig;
import com.dalviren.dao.DaoSession;
import com.dalviren.dao.SysConfigDao;

import java.util.List;

public class ServiceSysConfig {
    private static Context appContext;

    private static final String TAG = ServiceSysConfig.class.getSimpleName();
    private static ServiceSysConfig instance;

    private DaoSession mDaoSession;
    private SysConfigDao sysConfigDao;

    private ServiceSysConfig() {
    }

    public static ServiceSysConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceSysConfig();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.sysConfigDao = instance.mDaoSession.getSysConfigDao();
        }
        return instance;
    }

    public SysConfig loadConfigItem(String key) {
        return sysConfigDao.load(key);
    }

    public List<SysConfig> loadAllConfigItem() {
        return sysConfigDao.loadAll();
    }

    /**
     * Presence is judged by loading the whole row and checking it for null, so a missing key gives
     * false.
     */
    public boolean containConfigItem(String key) {
        if (sysConfigDao.load(key) == null) {
            return false;
        }
        return true;
    }

    public void removeConfigItemByKey(String key) {
        // Deletes by key without loading the row first.
        sysConfigDao.deleteByKey(key);
    }

    public long insertConfigItem(SysConfig item) {
        // Insert-or-replace means writing an existing key overwrites its stored item instead of
        // failing.
        return sysConfigDao.insertOrReplace(item);
    }

    public void removeConfigItem(SysConfig item) {
        sysConfigDao.delete(item);
    }

    public void saveAllConfigItem(final List<SysConfig> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // All items go into one transaction; null or empty input returns before it opens.
        sysConfigDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SysConfig sysConfig : list) {
                    sysConfigDao.insertOrReplace(sysConfig);
                }
            }
        });
    }

    public void removeAllConfigItems() {
        sysConfigDao.deleteAll();
    }



}
