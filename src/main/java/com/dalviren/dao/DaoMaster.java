/*
 * Entry point to the greenDAO schema at version 1. It creates the ten entity tables and registers
 * the matching DAO classes, so DaoSession objects can be opened over one SQLiteDatabase.
 * OpenHelper builds the tables when Android first creates the database file. A DaoMaster then
 * wraps the open database and hands its per-DAO configuration map to each new session.
 */
package com.dalviren.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the base master; Android compares it with the version
     * stored in the database file to choose between onCreate and onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CourseDao.createTable(db, ifNotExists);
        ExamDao.createTable(db, ifNotExists);
        StudentDao.createTable(db, ifNotExists);
        ScoresDao.createTable(db, ifNotExists);
        SelectCourseDao.createTable(db, ifNotExists);
        PyjhDao.createTable(db, ifNotExists);
        SysConfigDao.createTable(db, ifNotExists);
        GpaDao.createTable(db, ifNotExists);
        JudgeItemDao.createTable(db, ifNotExists);
        ScoreDetailDao.createTable(db, ifNotExists);
    }

    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Passing false adds no IF NOT EXISTS clause, so this relies on the file being new; a
            // table already present would make its CREATE TABLE fail.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds that DAO's config to daoConfigMap; a DAO left out here would have
        // no config in the sessions created below.
        registerDaoClass(CourseDao.class);
        registerDaoClass(ExamDao.class);
        registerDaoClass(StudentDao.class);
        registerDaoClass(ScoresDao.class);
        registerDaoClass(SelectCourseDao.class);
        registerDaoClass(PyjhDao.class);
        registerDaoClass(SysConfigDao.class);
        registerDaoClass(GpaDao.class);
        registerDaoClass(JudgeItemDao.class);
        registerDaoClass(ScoreDetailDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope keeps one entity instance per key for the life of the session, so repeated
        // loads of the same row return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
