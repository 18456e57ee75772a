/*
 * Single lazily built accessor for score rows over the scores DAO, set up from the ServiceBase
 * session on the first getInstance call. Besides key lookup, full reads, insert-or-replace writes
 * and deletes, it filters rows by the kkxq column.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.Scores;
import com.dalviren.dao.DaoSession;
import com.dalviren.dao.ScoresDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ServiceScores {
    private static Context appContext;

    private static final String TAG = ServiceScores.class.getSimpleName();
    private static ServiceScores instance;

    private DaoSession mDaoSession;
    private ScoresDao scoresDao;

    private ServiceScores() {
    }

    @SuppressWarnings("Singleton")
    public static ServiceScores getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceScores();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.scoresDao = instance.mDaoSession.getScoresDao();
        }
        return instance;
    }

    public Scores load(Long id) {
        // Returns null when no row has this key.
        return scoresDao.load(id);
    }

    public List<Scores> loadAll() {
        return scoresDao.loadAll();
    }

    public long save(Scores scores) {
        return scoresDao.insertOrReplace(scores);
    }

    public void saveAllScores(final List<Scores> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Wrapping the loop in runInTx commits all scores together; an exception from any insert
        // rolls back the ones before it.
        scoresDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Scores scores : list) {
                    scoresDao.insertOrReplace(scores);
                }
            }
        });
    }



    public List<Scores> loadScores(String kkxq) {
        QueryBuilder<Scores> qb = scoresDao.queryBuilder();
        // Equality match only: a kkxq value that no row has yields an empty list, not an
        // exception.
        qb.where(ScoresDao.Properties.Kkxq.eq(kkxq));
        return qb.list();
    }

    public void removeScores(Scores scores) {
        scoresDao.delete(scores);
    }

    public void removeAllScores() {
        scoresDao.deleteAll();
    }
}
