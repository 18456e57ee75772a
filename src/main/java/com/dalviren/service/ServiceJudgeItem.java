/*
 * Gives a single cached access point to the judge-item DAO: getInstance fetches the session from
 * ServiceBase once, and the other methods read the whole table, replace rows in a batch or clear
 * the table.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.JudgeItem;
import com.dalviren.dao.DaoSession;
import com.dalviren.dao.JudgeItemDao;

import java.util.List;

public class ServiceJudgeItem {
    private static Context appContext;

    private static final String TAG = ServiceJudgeItem.class.getSimpleName();
    private static ServiceJudgeItem instance;


    @SuppressWarnings("Singleton")
    public static ServiceJudgeItem getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceJudgeItem();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.judgeItemDao = instance.mDaoSession.getJudgeItemDao();
        }
        return instance;
    }

    private DaoSession mDaoSession;
    private JudgeItemDao judgeItemDao;

    private ServiceJudgeItem() {
    }

    public List<JudgeItem> loadAll() {
        return judgeItemDao.loadAll();
    }

    public void saveAll(final List<JudgeItem> judgeItems) {
        if (judgeItems == null || judgeItems.isEmpty()) {
            return;
        }
        // Replacing in one transaction makes the batch all-or-nothing if any insert throws.
        judgeItemDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (JudgeItem item : judgeItems) {
                    judgeItemDao.insertOrReplace(item);
                }
            }
        });
    }

    public void removeAll() {
        judgeItemDao.deleteAll();
    }
}
