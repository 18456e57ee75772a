/*
 * Maps Exam objects to rows of the t_exam table for greenDAO, using a string supplied by the
 * caller as the primary key. createTable and dropTable manage the table, and bindValues copies an
 * entity's eleven fields into an insert or update statement. The two readEntity methods copy a
 * cursor row back into a new or an existing Exam. The column order set in Properties is shared by
 * all of these: ordinal n is SQL column n, bind slot n + 1 and cursor index offset + n.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.Exam;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_exam".
*/
public class ExamDao extends AbstractDao<Exam, String> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "t_exam";

    /**
     * Properties of entity Exam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * only Id is flagged as the key, and its column is _id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
        public final static Property Xh = new Property(1, String.class, "xh", false, "XH");
        public final static Property Kcmc = new Property(2, String.class, "kcmc", false, "KCMC");
        public final static Property Rkjsxm = new Property(3, String.class, "rkjsxm", false, "RKJSXM");
        public final static Property Kkxq = new Property(4, String.class, "kkxq", false, "KKXQ");
        public final static Property Jkls = new Property(5, String.class, "jkls", false, "JKLS");
        public final static Property Jklsxm = new Property(6, String.class, "jklsxm", false, "JKLSXM");
        public final static Property Ksbj = new Property(7, String.class, "ksbj", false, "KSBJ");
        public final static Property Kssj = new Property(8, String.class, "kssj", false, "KSSJ");
        public final static Property Ksdd = new Property(9, String.class, "ksdd", false, "KSDD");
        public final static Property Jhxf = new Property(10, String.class, "jhxf", false, "JHXF");
    };


    public ExamDao(DaoConfig config) {
        super(config);
    }
    
    public ExamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is TEXT and NOT NULL, so SQLite will not assign a key: an Exam inserted with a null
        // id is rejected by the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"t_exam\" (" + //
                "\"_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"XH\" TEXT," + // 1: xh
                "\"KCMC\" TEXT," + // 2: kcmc
                "\"RKJSXM\" TEXT," + // 3: rkjsxm
                "\"KKXQ\" TEXT," + // 4: kkxq
                "\"JKLS\" TEXT," + // 5: jkls
                "\"JKLSXM\" TEXT," + // 6: jklsxm
                "\"KSBJ\" TEXT," + // 7: ksbj
                "\"KSSJ\" TEXT," + // 8: kssj
                "\"KSDD\" TEXT," + // 9: ksdd
                "\"JHXF\" TEXT);"); // 10: jhxf
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_exam\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Exam entity) {
        // The statement may be reused across entities; clearing first makes every null field
        // skipped below bind as SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, one above the property ordinal: Id (ordinal 0) goes to slot
            // 1, and Jhxf (ordinal 10) goes to slot 11.
            stmt.bindString(1, id);
        }
 
        String xh = entity.getXh();
        if (xh != null) {
            stmt.bindString(2, xh);
        }
 
        String kcmc = entity.getKcmc();
        if (kcmc != null) {
            stmt.bindString(3, kcmc);
        }
 
        String rkjsxm = entity.getRkjsxm();
        if (rkjsxm != null) {
            stmt.bindString(4, rkjsxm);
        }
 
        String kkxq = entity.getKkxq();
        if (kkxq != null) {
            stmt.bindString(5, kkxq);
        }
 
        String jkls = entity.getJkls();
        if (jkls != null) {
            stmt.bindString(6, jkls);
        }
 
        String jklsxm = entity.getJklsxm();
        if (jklsxm != null) {
            stmt.bindString(7, jklsxm);
        }
 
        String ksbj = entity.getKsbj();
        if (ksbj != null) {
            stmt.bindString(8, ksbj);
        }
 
        String kssj = entity.getKssj();
        if (kssj != null) {
            stmt.bindString(9, kssj);
        }
 
        String ksdd = entity.getKsdd();
        if (ksdd != null) {
            stmt.bindString(10, ksdd);
        }
 
        String jhxf = entity.getJhxf();
        if (jhxf != null) {
            stmt.bindString(11, jhxf);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key is read from
        // offset + 0; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Exam readEntity(Cursor cursor, int offset) {
        // Arguments follow the property ordinals, so with offset 3 the xh value comes from cursor
        // column 4 and jhxf from column 13.
        Exam entity = new Exam( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // xh
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // kcmc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rkjsxm
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // kkxq
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jkls
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jklsxm
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ksbj
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // kssj
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ksdd
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // jhxf
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Exam entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping, overwriting every
        // field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setXh(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKcmc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRkjsxm(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKkxq(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJkls(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJklsxm(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKsbj(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setKssj(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setKsdd(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setJhxf(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Exam entity, long rowId) {
        // The SQLite row id is not the key here, so the string id the entity was inserted with is
        // returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Exam entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
