/*
 * Maps Student objects to rows of t_student through greenDAO's AbstractDao. The key is the String
 * column XH rather than a number the database assigns. createTable and dropTable handle the
 * schema, bindValues handles writes, and readKey and readEntity handle reads. The column rule is
 * the same as in the other DAOs: cursor offset plus ordinal for reads, ordinal plus one for binds.
 * Because the key is TEXT, the row id SQLite returns on insert is not the key, so
 * updateKeyAfterInsert hands back the entity's own xh instead.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.Student;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_student".
*/
public class StudentDao extends AbstractDao<Student, String> {

    public static final String TABLENAME = "t_student";

    /**
     * Properties of entity Student.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Xh is the primary-key property at ordinal 0, and its String type matches AbstractDao's
         * key type parameter.
         */
        public final static Property Xh = new Property(0, String.class, "xh", true, "XH");
        public final static Property Xm = new Property(1, String.class, "xm", false, "XM");
        public final static Property Xb = new Property(2, String.class, "xb", false, "XB");
        public final static Property Nj = new Property(3, String.class, "nj", false, "NJ");
        public final static Property Xyh = new Property(4, String.class, "xyh", false, "XYH");
        public final static Property Xyhmc = new Property(5, String.class, "xyhmc", false, "XYHMC");
        public final static Property Zyh = new Property(6, String.class, "zyh", false, "ZYH");
        public final static Property Zyhmc = new Property(7, String.class, "zyhmc", false, "ZYHMC");
        public final static Property Xssy = new Property(8, String.class, "xssy", false, "XSSY");
        /**
         * Token, at ordinal 9, is the last of ten properties, so bind indexes stop at 10.
         */
        public final static Property Token = new Property(9, String.class, "token", false, "TOKEN");
    };


    public StudentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes daoSession on to the base class along with config.
     */
    public StudentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // XH is TEXT PRIMARY KEY NOT NULL. Unlike an INTEGER PRIMARY KEY, it is not a rowid alias
        // and SQLite never fills it in, so every row needs xh supplied by the caller.
        db.execSQL("CREATE TABLE " + constraint + "\"t_student\" (" + //
                "\"XH\" TEXT PRIMARY KEY NOT NULL ," + // 0: xh
                "\"XM\" TEXT," + // 1: xm
                "\"XB\" TEXT," + // 2: xb
                "\"NJ\" TEXT," + // 3: nj
                "\"XYH\" TEXT," + // 4: xyh
                "\"XYHMC\" TEXT," + // 5: xyhmc
                "\"ZYH\" TEXT," + // 6: zyh
                "\"ZYHMC\" TEXT," + // 7: zyhmc
                "\"XSSY\" TEXT," + // 8: xssy
                "\"TOKEN\" TEXT);"); // 9: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when t_student is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_student\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Student entity) {
        // Resets all parameters to NULL, so a field that is null on this Student doesn't inherit a
        // value bound for an earlier one.
        stmt.clearBindings();
 
        // If xh is null, parameter 1 stays NULL and the NOT NULL constraint makes the insert fail.
        // A Student must therefore have xh set before it is stored.
        String xh = entity.getXh();
        if (xh != null) {
            stmt.bindString(1, xh);
        }
 
        String xm = entity.getXm();
        if (xm != null) {
            stmt.bindString(2, xm);
        }
 
        String xb = entity.getXb();
        if (xb != null) {
            stmt.bindString(3, xb);
        }
 
        String nj = entity.getNj();
        if (nj != null) {
            stmt.bindString(4, nj);
        }
 
        String xyh = entity.getXyh();
        if (xyh != null) {
            stmt.bindString(5, xyh);
        }
 
        String xyhmc = entity.getXyhmc();
        if (xyhmc != null) {
            stmt.bindString(6, xyhmc);
        }
 
        String zyh = entity.getZyh();
        if (zyh != null) {
            stmt.bindString(7, zyh);
        }
 
        String zyhmc = entity.getZyhmc();
        if (zyhmc != null) {
            stmt.bindString(8, zyhmc);
        }
 
        String xssy = entity.getXssy();
        if (xssy != null) {
            stmt.bindString(9, xssy);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the String key from offset + 0 and maps NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Student readEntity(Cursor cursor, int offset) {
        // The constructor receives the ten columns in order. All of them are Strings, so a swapped
        // pair would compile and silently store values in the wrong fields.
        Student entity = new Student( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // xh
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // xm
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // xb
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nj
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // xyh
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // xyhmc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // zyh
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // zyhmc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // xssy
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // token
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Student entity, int offset) {
        // Refills an existing Student in place from the same ten columns, including its key xh.
        entity.setXh(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setXm(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setXb(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNj(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setXyh(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setXyhmc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZyh(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZyhmc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setXssy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Student entity, long rowId) {
        // rowId is ignored, because for a TEXT key it is only SQLite's internal row number and not
        // xh. The entity is left unchanged and its own xh is returned as the key.
        return entity.getXh();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Student entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getXh();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks Student instances as modifiable by the base class, as the other two DAOs do.
        return true;
    }
    
}
