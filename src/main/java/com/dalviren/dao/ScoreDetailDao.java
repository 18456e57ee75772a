/*
 * Maps ScoreDetail objects to the t_score_detail table, keyed by a Long that SQLite assigns when
 * an entity is inserted without one. The eight Properties set the column order shared by
 * createTable, bindValues and both readEntity methods: ordinal n is SQL column n, bind slot n + 1
 * and cursor index offset + n. After an insert, updateKeyAfterInsert copies the new row id into
 * the entity, so later updates and deletes can find its row.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.ScoreDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_score_detail".
*/
public class ScoreDetailDao extends AbstractDao<ScoreDetail, Long> {

    public static final String TABLENAME = "t_score_detail";

    /**
     * Properties of entity ScoreDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long rather than long, so a new detail can have no key yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kcmc = new Property(1, String.class, "kcmc", false, "KCMC");
        public final static Property Kslbmc = new Property(2, String.class, "kslbmc", false, "KSLBMC");
        public final static Property Xxlxmc = new Property(3, String.class, "xxlxmc", false, "XXLXMC");
        public final static Property Jhxf = new Property(4, String.class, "jhxf", false, "JHXF");
        /**
         * Maximum, Average and Cj are stored as TEXT, so SQL comparisons and ORDER BY on them
         * compare strings, not numbers: "9" sorts after "10".
         */
        public final static Property Maximum = new Property(5, String.class, "maximum", false, "MAXIMUM");
        public final static Property Average = new Property(6, String.class, "average", false, "AVERAGE");
        public final static Property Cj = new Property(7, String.class, "cj", false, "CJ");
    };


    public ScoreDetailDao(DaoConfig config) {
        super(config);
    }
    
    public ScoreDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the rowid alias, so a NULL id on insert receives the next
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"t_score_detail\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KCMC\" TEXT," + // 1: kcmc
                "\"KSLBMC\" TEXT," + // 2: kslbmc
                "\"XXLXMC\" TEXT," + // 3: xxlxmc
                "\"JHXF\" TEXT," + // 4: jhxf
                "\"MAXIMUM\" TEXT," + // 5: maximum
                "\"AVERAGE\" TEXT," + // 6: average
                "\"CJ\" TEXT);"); // 7: cj
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_score_detail\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScoreDetail entity) {
        // Clearing first leaves a null id unbound, so SQLite assigns the key; it also stops values
        // from an earlier execution leaking into null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot 1 takes ordinal 0; cj, ordinal 7, goes to slot 8.
            stmt.bindLong(1, id);
        }
 
        String kcmc = entity.getKcmc();
        if (kcmc != null) {
            stmt.bindString(2, kcmc);
        }
 
        String kslbmc = entity.getKslbmc();
        if (kslbmc != null) {
            stmt.bindString(3, kslbmc);
        }
 
        String xxlxmc = entity.getXxlxmc();
        if (xxlxmc != null) {
            stmt.bindString(4, xxlxmc);
        }
 
        String jhxf = entity.getJhxf();
        if (jhxf != null) {
            stmt.bindString(5, jhxf);
        }
 
        String maximum = entity.getMaximum();
        if (maximum != null) {
            stmt.bindString(6, maximum);
        }
 
        String average = entity.getAverage();
        if (average != null) {
            stmt.bindString(7, average);
        }
 
        String cj = entity.getCj();
        if (cj != null) {
            stmt.bindString(8, cj);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key null rather than relying on what getLong returns for
        // it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScoreDetail readEntity(Cursor cursor, int offset) {
        // With offset 0 the arguments read columns 0 to 7 in property order; a query that places
        // these columns further right passes a larger offset.
        ScoreDetail entity = new ScoreDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kcmc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // kslbmc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // xxlxmc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jhxf
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // maximum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // average
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // cj
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScoreDetail entity, int offset) {
        // Same mapping into an existing instance, overwriting its id with the stored key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKcmc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKslbmc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setXxlxmc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJhxf(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMaximum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAverage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCj(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScoreDetail entity, long rowId) {
        // The insert's row id is the _id value, so an entity inserted with a null id and given row
        // 7 now reports getId() as 7, and 7 is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScoreDetail entity) {
        // A null entity yields a null key instead of throwing.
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
