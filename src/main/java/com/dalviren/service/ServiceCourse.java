/*
 * Wraps the course DAO in a lazily created single instance so callers read, write and delete
 * course rows without handling the session. getInstance must be called first: it takes the session
 * from ServiceBase once and caches the DAO that every other method delegates to. Writes use
 * insert-or-replace, so a row whose key already exists is overwritten.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.Course;
import com.dalviren.dao.CourseDao;
import com.dalviren.dao.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ServiceCourse {
    private static Context appContext;

    private static final String TAG = ServiceCourse.class.getSimpleName();
    private static ServiceCourse instance;

    private DaoSession mDaoSession;
    private CourseDao courseDao;

    private ServiceCourse() {
    }

    @SuppressWarnings("Singleton")
    public static ServiceCourse getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceCourse();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.courseDao = instance.mDaoSession.getCourseDao();
        }
        return instance;
    }

    public Course load(Long id) {
        return courseDao.load(id);
    }

    public List<Course> loadAll() {
        return courseDao.loadAll();
    }

    public long save(Course course) {
        // Returns the row ID reported by insertOrReplace.
        return courseDao.insertOrReplace(course);
    }

    public void saveCourses(final List<Course> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // One transaction covers the whole list, so if any insert throws, none are kept; a key
        // repeated in the list ends with its last element stored.
        courseDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Course course : list) {
                    courseDao.insertOrReplace(course);
                }
            }
        });
    }

    public List<Course> loadCourses(String kkxq) {
        QueryBuilder<Course> qb = courseDao.queryBuilder();
        return qb.list();
    }

    public void removeCourse(Course course) {
        courseDao.delete(course);
    }

    public void removeAllCourse() {
        courseDao.deleteAll();
    }

    public Course queryByCourseName(String courseName) {
        QueryBuilder<Course> qb = courseDao.queryBuilder();
        qb.where(CourseDao.Properties.Kcmc.eq(courseName));
        // Returns the first match; an empty result makes get(0) throw IndexOutOfBoundsException
        // rather than return null.
        return qb.list().get(0);
    }


}
