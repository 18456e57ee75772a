/*
 * Single lazily created accessor over the score-detail DAO, set from the ServiceBase session on
 * the first getInstance call. It loads by Long key or in full, writes with insert-or-replace one
 * row at a time or as a transactional batch, and deletes one row or all.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.ScoreDetail;
import com.dalviren.dao.DaoSession;
import com.dalviren.dao.ScoreDetailDao;

import java.util.List;

public class ServiceSingleScore {

    private static Context appContext;
    private static ServiceSingleScore instance;
    private DaoSession mDaoSession;
    /**
     * Holds the ScoreDetailDao taken from the session; it is assigned only inside getInstance.
     */
    private ScoreDetailDao singleScoreDao;

    private ServiceSingleScore() {
    }

    @SuppressWarnings("Singleton")
    public static ServiceSingleScore getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceSingleScore();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.singleScoreDao = instance.mDaoSession.getScoreDetailDao();
        }
        return instance;
    }

    public ScoreDetail load(Long id) {
        return singleScoreDao.load(id);
    }

    public List<ScoreDetail> loadAll() {
        return singleScoreDao.loadAll();
    }

    /**
     * Returns the row ID reported by insertOrReplace; an existing row with the same key is
     * replaced.
     */
    public long save(ScoreDetail singleScores) {
        return singleScoreDao.insertOrReplace(singleScores);
    }

    public void saveAllScores(final List<ScoreDetail> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Skipped for null or empty lists; otherwise all inserts commit together or, if one
        // throws, none do.
        singleScoreDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (ScoreDetail scores : list) {
                    singleScoreDao.insertOrReplace(scores);
                }
            }
        });
    }

    public void removeScores(ScoreDetail scores) {
        singleScoreDao.delete(scores);
    }

    public void removeAllScores() {
        singleScoreDao.deleteAll();
    }

}
