/*
 * Keeps one lazily created accessor over the GPA DAO, filled from the ServiceBase session on the
 * first getInstance call. Single rows are read by their string primary key, written with
 * insert-or-replace or deleted; lists are written in one transaction and the table can be emptied.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.Gpa;
import com.dalviren.dao.DaoSession;
import com.dalviren.dao.GpaDao;

import java.util.List;

public class ServiceGpa {
    private static Context appContext;

    private static final String TAG = ServiceGpa.class.getSimpleName();
    private static ServiceGpa instance;

    private DaoSession mDaoSession;
    private GpaDao gpaDao;

    private ServiceGpa() {
    }

    public static ServiceGpa getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceGpa();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.gpaDao = instance.mDaoSession.getGpaDao();
        }
        return instance;
    }

    public Gpa loadGpaItem(String xh) {
        // Treats xh as the primary key; load returns null when no row has it.
        return gpaDao.load(xh);
    }

    public List<Gpa> loadAllGpaItem() {
        return gpaDao.loadAll();
    }

    public long insertGpaItem(Gpa item) {
        return gpaDao.insertOrReplace(item);
    }

    public void removeGpaItem(Gpa item) {
        gpaDao.delete(item);
    }

    public void saveAllGpaItem(final List<Gpa> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // An empty or null list returns before any transaction opens; otherwise rows sharing a key
        // leave only the last one stored.
        gpaDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Gpa gpa : list) {
                    gpaDao.insertOrReplace(gpa);
                }
            }
        });
    }

    public void removeAllGpaItems() {
        gpaDao.deleteAll();
    }
}
