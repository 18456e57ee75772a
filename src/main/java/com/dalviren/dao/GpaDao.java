/*
 * Maps Gpa objects to rows of the SQLite table t_gpa for greenDAO: six text columns keyed by the
 * string KKXQ. The static createTable and dropTable run the DDL, bindValues writes an entity into
 * a prepared insert or update statement, the readEntity and readKey methods read a row back from a
 * cursor, and the key methods tell AbstractDao which value identifies a row. Column order is
 * shared by Properties, the CREATE statement, the bind positions and the cursor offsets, so all
 * four must change together.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.Gpa;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_gpa".
*/
public class GpaDao extends AbstractDao<Gpa, String> {

    public static final String TABLENAME = "t_gpa";

    /**
     * Properties of entity Gpa.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, type, field name, primary-key flag and column name; KKXQ is
         * the only key, and every ordinal equals the cursor offset and is one less than the bind
         * position.
         */
        public final static Property KKXQ = new Property(0, String.class, "KKXQ", true, "KKXQ");
        public final static Property ZXF = new Property(1, String.class, "ZXF", false, "ZXF");
        public final static Property JF = new Property(2, String.class, "JF", false, "JF");
        public final static Property CX = new Property(3, String.class, "CX", false, "CX");
        public final static Property PM = new Property(4, String.class, "PM", false, "PM");
        public final static Property ZRS = new Property(5, String.class, "ZRS", false, "ZRS");
    };


    /**
     * Session-less constructor, for use outside DaoSession.
     */
    public GpaDao(DaoConfig config) {
        super(config);
    }
    
    public GpaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KKXQ is TEXT PRIMARY KEY NOT NULL, so inserting a Gpa with a null KKXQ fails, and a
        // plain insert of a second row with the same KKXQ violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"t_gpa\" (" + //
                "\"KKXQ\" TEXT PRIMARY KEY NOT NULL ," + // 0: KKXQ
                "\"ZXF\" TEXT," + // 1: ZXF
                "\"JF\" TEXT," + // 2: JF
                "\"CX\" TEXT," + // 3: CX
                "\"PM\" TEXT," + // 4: PM
                "\"ZRS\" TEXT);"); // 5: ZRS
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_gpa\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Gpa entity) {
        // Clearing first matters because statements are reused: a field that is null on this
        // entity would otherwise keep the previous entity's value instead of being stored as NULL.
        stmt.clearBindings();
 
        String KKXQ = entity.getKKXQ();
        if (KKXQ != null) {
            // Bind positions are 1-based, so column offset 0 goes to position 1, offset 5 to
            // position 6.
            stmt.bindString(1, KKXQ);
        }
 
        String ZXF = entity.getZXF();
        if (ZXF != null) {
            stmt.bindString(2, ZXF);
        }
 
        String JF = entity.getJF();
        if (JF != null) {
            stmt.bindString(3, JF);
        }
 
        String CX = entity.getCX();
        if (CX != null) {
            stmt.bindString(4, CX);
        }
 
        String PM = entity.getPM();
        if (PM != null) {
            stmt.bindString(5, PM);
        }
 
        String ZRS = entity.getZRS();
        if (ZRS != null) {
            stmt.bindString(6, ZRS);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which lets a query place them
        // after other columns; a NULL key column reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Gpa readEntity(Cursor cursor, int offset) {
        Gpa entity = new Gpa( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // KKXQ
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ZXF
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // JF
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CX
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PM
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ZRS
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Gpa entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructing variant.
        entity.setKKXQ(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setZXF(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJF(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCX(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPM(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZRS(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Gpa entity, long rowId) {
        // The key is the text KKXQ rather than SQLite's rowid, so rowId is ignored and the
        // entity's own value is returned.
        return entity.getKKXQ();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Gpa entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getKKXQ();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates and refreshes on existing Gpa rows.
        return true;
    }
    
}
