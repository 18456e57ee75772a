/*
 * Wraps the Pyjh DAO in a lazily created single instance whose DAO comes from the ServiceBase
 * session on the first getInstance call. Callers can read every row, write a list with
 * insert-or-replace inside one transaction, or clear the table.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.Pyjh;
import com.dalviren.dao.DaoSession;
import com.dalviren.dao.PyjhDao;

import java.util.List;

public class ServicePyjh {
    private static Context appContext;

    private static final String TAG = ServicePyjh.class.getSimpleName();
    private static ServicePyjh instance;

    private DaoSession mDaoSession;
    private PyjhDao pyjhDao;

    private ServicePyjh() {
    }

    public static ServicePyjh getInstance(Context context) {
        if (instance == null) {
            instance = new ServicePyjh();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.pyjhDao = instance.mDaoSession.getPyjhDao();
        }
        return instance;
    }

    public List<Pyjh> loadAll() {
        return pyjhDao.loadAll();
    }

    public void saveAll(final List<Pyjh> pyjhs) {
        if (pyjhs == null || pyjhs.isEmpty()) {
            return;
        }
        // Rows whose key already exists are overwritten rather than rejected; null or empty input
        // skips the transaction.
        pyjhDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Pyjh item : pyjhs) {
                    pyjhDao.insertOrReplace(item);
                }
            }
        });
    }

    public void removeAll() {
        pyjhDao.deleteAll();
    }
}
