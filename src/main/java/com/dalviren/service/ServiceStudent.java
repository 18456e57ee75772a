/*
 * Wraps the student DAO in a lazily created single instance, obtained from the ServiceBase session
 * on the first getInstance call. deleteStudent removes a row by the xh value used as key, and
 * queryStudent filters on the Xh column. loadStudent treats the first loaded row as the current
 * student.
 */
package com.dalviren.service;

import android.content.Context;

import com.dalviren.bean.Student;
import com.dalviren.dao.DaoSession;
import com.dalviren.dao.StudentDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ServiceStudent {

    private static Context appContext;

    private static final String TAG = ServiceStudent.class.getSimpleName();
    private static ServiceStudent instance;

    private DaoSession mDaoSession;
    private StudentDao studentDao;


    private ServiceStudent() {
    }

    @SuppressWarnings("Singleton")
    public static ServiceStudent getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceStudent();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = ServiceBase.getDaoSession(context);
            instance.studentDao = instance.mDaoSession.getStudentDao();
        }
        return instance;
    }


    public Student loadStudent() {
        // Takes the first row of loadAll; with an empty table get(0) throws
        // IndexOutOfBoundsException, so a student must have been saved first.
        return studentDao.loadAll().get(0);
    }

    public long saveStudent(Student stu) {
        // Returns the row ID from insertOrReplace; saving a student whose key exists overwrites
        // it.
        return studentDao.insertOrReplace(stu);
    }

    public List<Student> queryStudent(String xh) {
        QueryBuilder<Student> qb = studentDao.queryBuilder();
        qb.where(StudentDao.Properties.Xh.eq(xh));
        // Returns an empty list when no row matches.
        return qb.list();
    }

    public void deleteStudent(String xh) {
        studentDao.deleteByKey(xh);
    }

    public void deleteAllStudent() {
        studentDao.deleteAll();
    }

    public List<Student> loadAllStudent() {
        return studentDao.loadAll();
    }

    public void saveAllStudent(final List<Student> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The indexed loop runs inside one transaction, so a failing insert rolls back the rest;
        // for duplicate keys, the last element stays stored.
        studentDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    Student stu = list.get(i);
                    studentDao.insertOrReplace(stu);
                }
            }
        });
    }

    public void deleteStu(Student stu) {
        studentDao.delete(stu);
    }

}
