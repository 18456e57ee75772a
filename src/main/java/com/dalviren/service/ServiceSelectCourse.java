/*
 * Manages selected-course rows through a lazily created single instance whose DAO comes from the
 * ServiceBase session on the first getInstance call. Besides key lookup, insert-or-replace writes
 * and deletes, it builds filtered queries on kkxq combined with kcdm or bx. Several where
 * conditions passed in one call are joined with AND. The count methods run the same queries and
 * return the size of the loaded list.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.SelectCourse;
import com.dalviren.dao.DaoSession;
import com.dalviren.dao.SelectCourseDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ServiceSelectCourse {
    private static Context appContext;

    private static final String TAG = ServiceSelectCourse.class.getSimpleName();
    private static ServiceSelectCourse instance;

    private DaoSession mDaoSession;
    private SelectCourseDao selectCourseDao;

    private ServiceSelectCourse() {
    }

    public static ServiceSelectCourse getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceSelectCourse();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.selectCourseDao = instance.mDaoSession.getSelectCourseDao();
        }
        return instance;
    }


    public SelectCourse load(Long id) {
        return selectCourseDao.load(id);
    }

    public List<SelectCourse> loadAll() {
        return selectCourseDao.loadAll();
    }

    public long save(SelectCourse course) {
        return selectCourseDao.insertOrReplace(course);
    }

    public void saveCourses(final List<SelectCourse> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // All inserts commit together or, if one throws, none do; null or empty input returns
        // first.
        selectCourseDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SelectCourse course : list) {
                    selectCourseDao.insertOrReplace(course);
                }
            }
        });
    }

    public List<SelectCourse> loadCourses(String kkxq) {
        QueryBuilder<SelectCourse> qb = selectCourseDao.queryBuilder();
        // Filters on kkxq alone.
        return qb.where(SelectCourseDao.Properties.Kkxq.eq(kkxq)).list();
    }

    public List<SelectCourse> loadCourses(String kkxq, String kcdm) {
        QueryBuilder<SelectCourse> qb = selectCourseDao.queryBuilder();
        qb.where(SelectCourseDao.Properties.Kkxq.eq(kkxq), SelectCourseDao.Properties.Kcdm.eq(kcdm));
        return qb.list();
    }

    /**
     * Converts bx to its decimal text, so 2 becomes "2", and matches it together with kkxq;
     * getBxCount takes the same value already as a String.
     */
    public List<SelectCourse> loadCourses(String kkxq, int bx) {
        QueryBuilder qb = selectCourseDao.queryBuilder();
        qb.where(SelectCourseDao.Properties.Kkxq.eq(kkxq), SelectCourseDao.Properties.Bx.eq("" + bx));
        return qb.list();
    }

    /**
     * Counts by loading every row that matches both kkxq and kcdm and taking the list size, so the
     * cost grows with the number of matches; the result equals loadCourses(kkxq, kcdm).size().
     */
    public int getWholeCount(String kkxq, String kcdm) {
        QueryBuilder<SelectCourse> qb = selectCourseDao.queryBuilder();
        qb.where(SelectCourseDao.Properties.Kkxq.eq(kkxq), SelectCourseDao.Properties.Kcdm.eq(kcdm));
        return qb.list().size();
    }

    /**
     * Same filter as loadCourses(kkxq, int), but the bx text is passed straight through, so a
     * value of 2 must be given here as "2" to match.
     */
    public int getBxCount(String kkxq, String bx) {
        QueryBuilder<SelectCourse> qb = selectCourseDao.queryBuilder();
        qb.where(SelectCourseDao.Properties.Kkxq.eq(kkxq), SelectCourseDao.Properties.Bx.eq(bx));
        return qb.list().size();
    }


    public void removeCourse(SelectCourse course) {
        selectCourseDao.delete(course);
    }

    public void removeAllCourse() {
        selectCourseDao.deleteAll();
    }
}
