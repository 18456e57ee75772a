/*
 * Lazily built single instance over the exam DAO, offering key lookup, full reads,
 * insert-or-replace writes and delete-all for exam rows. getInstance has to run first because it
 * fills the DAO field from the ServiceBase session. The two batch writers differ: one stores the
 * list as given, the other stamps the supplied xh on every exam before storing it.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.Exam;
import com.dalviren.dao.DaoSession;
import com.dalviren.dao.ExamDao;

import java.util.List;

public class ServiceExam {

    private static final String TAG = ServiceExam.class.getSimpleName();

    private static ServiceExam instance;
    private static Context appContext;
    private DaoSession mDaoSession;
    private ExamDao examDao;

    private ServiceExam() {
    }

    @SuppressWarnings("Singleton")
    public static ServiceExam getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceExam();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.examDao = instance.mDaoSession.getExamDao();
        }
        return instance;
    }

    public Exam load(String id) {
        return examDao.load(id);
    }

    public List<Exam> loadAll() {
        return examDao.loadAll();
    }

    /**
     * Sets xh on the caller's object before writing, so the passed exam changes as well as the
     * stored row; returns the row ID from insertOrReplace.
     */
    public long save(Exam exam, String xh) {
        exam.setXh(xh);
        return examDao.insertOrReplace(exam);
    }

    public void saveAllExam(final List<Exam> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // All inserts share one transaction and keep each exam's xh as it already is; null or
        // empty input returns before any transaction opens.
        examDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Exam exam : list) {
                    examDao.insertOrReplace(exam);
                }
            }
        });
    }

    public void removeAllExams() {
        //所有的考试信息都会被删除
        examDao.deleteAll();
    }

    public void saveList(final List<Exam> list, final String xh) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Each exam is stamped and written in the same transaction, so a failure part way rolls
        // back earlier inserts while the stamped xh values stay on the in-memory objects.
        examDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    Exam exam = list.get(i);
                    exam.setXh(xh);
                    examDao.insertOrReplace(exam);
                }
            }
        });
    }

}
