/*
 * Maps Scores objects to and from rows of the SQLite table t_scores through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. The base class
 * then calls bindValues to fill write statements, readKey and the two readEntity methods to turn
 * cursor rows back into objects, and updateKeyAfterInsert to copy the new row id into the object.
 * Every method relies on one fixed column order. A property's ordinal is its column index in the
 * CREATE TABLE, its cursor position relative to offset, and one less than its statement bind
 * index.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.Scores;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_scores".
*/
public class ScoresDao extends AbstractDao<Scores, Long> {

    public static final String TABLENAME = "t_scores";

    /**
     * Properties of entity Scores.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps to column _id. The other nine properties
         * are plain TEXT columns whose ordinals must stay equal to their positions in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kkxq = new Property(1, String.class, "kkxq", false, "KKXQ");
        public final static Property Kcmc = new Property(2, String.class, "kcmc", false, "KCMC");
        public final static Property Bfcj = new Property(3, String.class, "bfcj", false, "BFCJ");
        public final static Property Kkhm = new Property(4, String.class, "kkhm", false, "KKHM");
        public final static Property Kslb = new Property(5, String.class, "kslb", false, "KSLB");
        public final static Property Xxlxmc = new Property(6, String.class, "xxlxmc", false, "XXLXMC");
        public final static Property Jhxf = new Property(7, String.class, "jhxf", false, "JHXF");
        public final static Property Rkjs = new Property(8, String.class, "rkjs", false, "RKJS");
        public final static Property Rkjsxm = new Property(9, String.class, "rkjsxm", false, "RKJSXM");
    };


    public ScoresDao(DaoConfig config) {
        super(config);
    }
    
    public ScoresDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing t_scores is left as it is, even if its columns differ
        // from the ten below. With false, creating over an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite is an alias for the rowid, so an
        // insert with no id bound gets a fresh id from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"t_scores\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KKXQ\" TEXT," + // 1: kkxq
                "\"KCMC\" TEXT," + // 2: kcmc
                "\"BFCJ\" TEXT," + // 3: bfcj
                "\"KKHM\" TEXT," + // 4: kkhm
                "\"KSLB\" TEXT," + // 5: kslb
                "\"XXLXMC\" TEXT," + // 6: xxlxmc
                "\"JHXF\" TEXT," + // 7: jhxf
                "\"RKJS\" TEXT," + // 8: rkjs
                "\"RKJSXM\" TEXT);"); // 9: rkjsxm
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_scores\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Scores entity) {
        // The same statement can be reused for several entities. Clearing first resets every
        // parameter to NULL, so a null field below is stored as NULL rather than as the value left
        // by the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the key. Bind indexes are
        // 1-based, so each one is the ordinal plus one: bfcj, ordinal 3, is bound at 4 and read
        // back from offset + 3.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String kkxq = entity.getKkxq();
        if (kkxq != null) {
            stmt.bindString(2, kkxq);
        }
 
        String kcmc = entity.getKcmc();
        if (kcmc != null) {
            stmt.bindString(3, kcmc);
        }
 
        String bfcj = entity.getBfcj();
        if (bfcj != null) {
            stmt.bindString(4, bfcj);
        }
 
        String kkhm = entity.getKkhm();
        if (kkhm != null) {
            stmt.bindString(5, kkhm);
        }
 
        String kslb = entity.getKslb();
        if (kslb != null) {
            stmt.bindString(6, kslb);
        }
 
        String xxlxmc = entity.getXxlxmc();
        if (xxlxmc != null) {
            stmt.bindString(7, xxlxmc);
        }
 
        String jhxf = entity.getJhxf();
        if (jhxf != null) {
            stmt.bindString(8, jhxf);
        }
 
        String rkjs = entity.getRkjs();
        if (rkjs != null) {
            stmt.bindString(9, rkjs);
        }
 
        String rkjsxm = entity.getRkjsxm();
        if (rkjsxm != null) {
            stmt.bindString(10, rkjsxm);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0. It is checked with isNull so that a NULL becomes
        // null instead of whatever getLong yields for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Scores readEntity(Cursor cursor, int offset) {
        // Builds a new Scores through its ten-argument constructor, in column order. All nine
        // non-key arguments are Strings, so a swapped pair would still compile and silently put
        // one field's value into another.
        Scores entity = new Scores( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kkxq
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // kcmc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bfcj
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // kkhm
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // kslb
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // xxlxmc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // jhxf
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rkjs
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // rkjsxm
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Scores entity, int offset) {
        // Overwrites every field of an existing Scores in place from the same ten columns, without
        // allocating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKkxq(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKcmc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBfcj(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKkhm(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKslb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setXxlxmc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJhxf(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRkjs(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRkjsxm(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Scores entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row. Because _id is the rowid, that
        // number is written into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Scores entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks Scores instances as modifiable by the base class, which it needs in order to set
        // the key after an insert.
        return true;
    }
    
}
