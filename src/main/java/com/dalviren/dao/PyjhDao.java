/*
 * Maps Pyjh objects to the t_pyjh table, whose fourteen text columns are keyed by a string id the
 * caller must supply. Properties fixes the column order, and every method here depends on it:
 * ordinal n is the nth column in createTable, slot n + 1 in bindValues and cursor index offset + n
 * in readKey and both readEntity methods. Adding or moving a column therefore means changing all
 * of these together. Inserts pass through bindValues and loads through readEntity, while
 * updateKeyAfterInsert leaves the key untouched.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.Pyjh;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_pyjh".
*/
public class PyjhDao extends AbstractDao<Pyjh, String> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "t_pyjh";

    /**
     * Properties of entity Pyjh.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set; its column is _id, while the other columns use
         * upper-case copies of their field names.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
        /**
         * Every non-key property is a String mapped to a TEXT column, whatever its content.
         */
        public final static Property Nj = new Property(1, String.class, "nj", false, "NJ");
        public final static Property Xyh = new Property(2, String.class, "xyh", false, "XYH");
        public final static Property Zyh = new Property(3, String.class, "zyh", false, "ZYH");
        public final static Property Xz = new Property(4, String.class, "xz", false, "XZ");
        public final static Property Kcdm = new Property(5, String.class, "kcdm", false, "KCDM");
        public final static Property Kcmc = new Property(6, String.class, "kcmc", false, "KCMC");
        public final static Property Xxlxmc = new Property(7, String.class, "xxlxmc", false, "XXLXMC");
        public final static Property Zylb = new Property(8, String.class, "zylb", false, "ZYLB");
        public final static Property Xf = new Property(9, String.class, "xf", false, "XF");
        public final static Property Kkxq = new Property(10, String.class, "kkxq", false, "KKXQ");
        public final static Property Khfs = new Property(11, String.class, "khfs", false, "KHFS");
        public final static Property Bx = new Property(12, String.class, "bx", false, "BX");
        /**
         * Status is the last property, ordinal 13, so it is column 14 of 14 and bind slot 14.
         */
        public final static Property Status = new Property(13, String.class, "status", false, "STATUS");
    };


    public PyjhDao(DaoConfig config) {
        super(config);
    }
    
    public PyjhDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the CREATE then fails on an existing table instead
        // of silently keeping it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT key gets no automatic value from SQLite, and NOT NULL makes an insert with a null
        // id fail.
        db.execSQL("CREATE TABLE " + constraint + "\"t_pyjh\" (" + //
                "\"_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NJ\" TEXT," + // 1: nj
                "\"XYH\" TEXT," + // 2: xyh
                "\"ZYH\" TEXT," + // 3: zyh
                "\"XZ\" TEXT," + // 4: xz
                "\"KCDM\" TEXT," + // 5: kcdm
                "\"KCMC\" TEXT," + // 6: kcmc
                "\"XXLXMC\" TEXT," + // 7: xxlxmc
                "\"ZYLB\" TEXT," + // 8: zylb
                "\"XF\" TEXT," + // 9: xf
                "\"KKXQ\" TEXT," + // 10: kkxq
                "\"KHFS\" TEXT," + // 11: khfs
                "\"BX\" TEXT," + // 12: bx
                "\"STATUS\" TEXT);"); // 13: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_pyjh\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Pyjh entity) {
        // Clearing first makes every field skipped below for being null bind as SQL NULL, rather
        // than as a value left from an earlier execution.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Slots are one above ordinals: id goes to slot 1 and status to slot 14.
            stmt.bindString(1, id);
        }
 
        String nj = entity.getNj();
        if (nj != null) {
            stmt.bindString(2, nj);
        }
 
        String xyh = entity.getXyh();
        if (xyh != null) {
            stmt.bindString(3, xyh);
        }
 
        String zyh = entity.getZyh();
        if (zyh != null) {
            stmt.bindString(4, zyh);
        }
 
        String xz = entity.getXz();
        if (xz != null) {
            stmt.bindString(5, xz);
        }
 
        String kcdm = entity.getKcdm();
        if (kcdm != null) {
            stmt.bindString(6, kcdm);
        }
 
        String kcmc = entity.getKcmc();
        if (kcmc != null) {
            stmt.bindString(7, kcmc);
        }
 
        String xxlxmc = entity.getXxlxmc();
        if (xxlxmc != null) {
            stmt.bindString(8, xxlxmc);
        }
 
        String zylb = entity.getZylb();
        if (zylb != null) {
            stmt.bindString(9, zylb);
        }
 
        String xf = entity.getXf();
        if (xf != null) {
            stmt.bindString(10, xf);
        }
 
        String kkxq = entity.getKkxq();
        if (kkxq != null) {
            stmt.bindString(11, kkxq);
        }
 
        String khfs = entity.getKhfs();
        if (khfs != null) {
            stmt.bindString(12, khfs);
        }
 
        String bx = entity.getBx();
        if (bx != null) {
            stmt.bindString(13, bx);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, where offset is this entity's first column in
        // the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Pyjh readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinals 0 to 13; with offset 0 the nj argument reads cursor column 1
        // and status reads column 13.
        Pyjh entity = new Pyjh( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nj
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // xyh
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zyh
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // xz
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // kcdm
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // kcmc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // xxlxmc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // zylb
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // xf
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // kkxq
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // khfs
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bx
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Pyjh entity, int offset) {
        // Overwrites every field of an existing instance, including the id, from the same columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNj(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setXyh(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setZyh(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setXz(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKcdm(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKcmc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setXxlxmc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setZylb(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setXf(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setKkxq(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setKhfs(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBx(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Pyjh entity, long rowId) {
        // The row id is ignored because the string id supplied before the insert is already the
        // key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Pyjh entity) {
        // Returns null for a null entity instead of throwing.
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
