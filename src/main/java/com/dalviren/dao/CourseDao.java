/*
 * greenDAO data access object that maps Course objects to the t_course SQLite table, with one
 * INTEGER primary key _id and eight TEXT columns. The library's AbstractDao calls bindValues to
 * write an entity into a prepared statement, readKey and readEntity to build entities from cursor
 * rows, and updateKeyAfterInsert to store the generated key. The Properties ordinals, the CREATE
 * statement, cursor offsets and bind indices all share the same column order.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.Course;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_course".
*/
public class CourseDao extends AbstractDao<Course, Long> {

    public static final String TABLENAME = "t_course";

    /**
     * Properties of entity Course.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and the cursor offset read below; the
         * last argument is the SQL column name, and the boolean marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kcmc = new Property(1, String.class, "kcmc", false, "KCMC");
        public final static Property Rkjs = new Property(2, String.class, "rkjs", false, "RKJS");
        public final static Property Rkjsxm = new Property(3, String.class, "rkjsxm", false, "RKJSXM");
        public final static Property Kkhm = new Property(4, String.class, "kkhm", false, "KKHM");
        public final static Property Kkxq = new Property(5, String.class, "kkxq", false, "KKXQ");
        public final static Property Qzz = new Property(6, String.class, "qzz", false, "QZZ");
        public final static Property Sksj = new Property(7, String.class, "sksj", false, "SKSJ");
        public final static Property Skdd = new Property(8, String.class, "skdd", false, "SKDD");
    };


    public CourseDao(DaoConfig config) {
        super(config);
    }
    
    public CourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_course\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KCMC\" TEXT," + // 1: kcmc
                "\"RKJS\" TEXT," + // 2: rkjs
                "\"RKJSXM\" TEXT," + // 3: rkjsxm
                "\"KKHM\" TEXT," + // 4: kkhm
                "\"KKXQ\" TEXT," + // 5: kkxq
                "\"QZZ\" TEXT," + // 6: qzz
                "\"SKSJ\" TEXT," + // 7: sksj
                "\"SKDD\" TEXT);"); // 8: skdd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_course\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Course entity) {
        // The statement is reused, so bindings are cleared first; any null field skipped below
        // then stays NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind indices start at 1, so each one is the Property ordinal plus one; a null
            // id leaves _id NULL, and SQLite then assigns the row id for this INTEGER PRIMARY KEY
            // column.
            stmt.bindLong(1, id);
        }
 
        String kcmc = entity.getKcmc();
        if (kcmc != null) {
            stmt.bindString(2, kcmc);
        }
 
        String rkjs = entity.getRkjs();
        if (rkjs != null) {
            stmt.bindString(3, rkjs);
        }
 
        String rkjsxm = entity.getRkjsxm();
        if (rkjsxm != null) {
            stmt.bindString(4, rkjsxm);
        }
 
        String kkhm = entity.getKkhm();
        if (kkhm != null) {
            stmt.bindString(5, kkhm);
        }
 
        String kkxq = entity.getKkxq();
        if (kkxq != null) {
            stmt.bindString(6, kkxq);
        }
 
        String qzz = entity.getQzz();
        if (qzz != null) {
            stmt.bindString(7, qzz);
        }
 
        String sksj = entity.getSksj();
        if (sksj != null) {
            stmt.bindString(8, sksj);
        }
 
        String skdd = entity.getSkdd();
        if (skdd != null) {
            stmt.bindString(9, skdd);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key comes from
        // that first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Course readEntity(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id becomes a null Long instead of 0, and NULL text
        // columns become null fields.
        Course entity = new Course( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kcmc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rkjs
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rkjsxm
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // kkhm
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // kkxq
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // qzz
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sksj
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // skdd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Course entity, int offset) {
        // Same column mapping as the method above, but it fills an existing entity instead of
        // creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKcmc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRkjs(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRkjsxm(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKkhm(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKkxq(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQzz(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSksj(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSkdd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Course entity, long rowId) {
        // Copies the row id SQLite produced into the entity so that the entity carries its new
        // primary key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Course entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks Course entities as updateable for the library's update operations.
        return true;
    }
    
}
