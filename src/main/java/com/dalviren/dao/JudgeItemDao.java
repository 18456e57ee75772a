/*
 * Maps JudgeItem objects to the t_judge_item table, keyed by a Long that SQLite can assign on
 * insert. The eight fields in Properties fix one column order used everywhere: ordinal n is the
 * nth SQL column, bind slot n + 1 and cursor index offset + n. bindValues writes an entity into a
 * statement, and readEntity builds or refreshes an entity from a cursor row. updateKeyAfterInsert
 * stores the new row id back on the entity.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.JudgeItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_judge_item".
*/
public class JudgeItemDao extends AbstractDao<JudgeItem, Long> {

    public static final String TABLENAME = "t_judge_item";

    /**
     * Properties of entity JudgeItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a Long wrapper, so an unsaved item can carry a null key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kkhm = new Property(1, String.class, "kkhm", false, "KKHM");
        public final static Property Kcdm = new Property(2, String.class, "kcdm", false, "KCDM");
        public final static Property Kcmc = new Property(3, String.class, "kcmc", false, "KCMC");
        public final static Property Rkjsxm = new Property(4, String.class, "rkjsxm", false, "RKJSXM");
        public final static Property Kkxq = new Property(5, String.class, "kkxq", false, "KKXQ");
        public final static Property Js = new Property(6, String.class, "js", false, "JS");
        public final static Property Bj = new Property(7, String.class, "bj", false, "BJ");
    };


    public JudgeItemDao(DaoConfig config) {
        super(config);
    }
    
    public JudgeItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite aliases the rowid: inserting with a NULL id
        // lets SQLite pick the key.
        db.execSQL("CREATE TABLE " + constraint + "\"t_judge_item\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KKHM\" TEXT," + // 1: kkhm
                "\"KCDM\" TEXT," + // 2: kcdm
                "\"KCMC\" TEXT," + // 3: kcmc
                "\"RKJSXM\" TEXT," + // 4: rkjsxm
                "\"KKXQ\" TEXT," + // 5: kkxq
                "\"JS\" TEXT," + // 6: js
                "\"BJ\" TEXT);"); // 7: bj
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_judge_item\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, JudgeItem entity) {
        // Clearing first keeps a null id unbound, so it is NULL, and that is what triggers
        // automatic key assignment; it also keeps old values from a reused statement out of the
        // other slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot 1 takes ordinal 0; bj, ordinal 7, ends in slot 8.
            stmt.bindLong(1, id);
        }
 
        String kkhm = entity.getKkhm();
        if (kkhm != null) {
            stmt.bindString(2, kkhm);
        }
 
        String kcdm = entity.getKcdm();
        if (kcdm != null) {
            stmt.bindString(3, kcdm);
        }
 
        String kcmc = entity.getKcmc();
        if (kcmc != null) {
            stmt.bindString(4, kcmc);
        }
 
        String rkjsxm = entity.getRkjsxm();
        if (rkjsxm != null) {
            stmt.bindString(5, rkjsxm);
        }
 
        String kkxq = entity.getKkxq();
        if (kkxq != null) {
            stmt.bindString(6, kkxq);
        }
 
        String js = entity.getJs();
        if (js != null) {
            stmt.bindString(7, js);
        }
 
        String bj = entity.getBj();
        if (bj != null) {
            stmt.bindString(8, bj);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a long from offset + 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JudgeItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments are in property order; the isNull checks make a NULL column a null
        // field rather than whatever getLong or getString would return.
        JudgeItem entity = new JudgeItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kkhm
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // kcdm
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // kcmc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rkjsxm
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // kkxq
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // js
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // bj
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JudgeItem entity, int offset) {
        // Same mapping as above, written into an existing instance through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKkhm(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKcdm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKcmc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRkjsxm(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKkxq(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBj(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(JudgeItem entity, long rowId) {
        // Because _id aliases the rowid, the insert's row id is the key: an item inserted with a
        // null id and given row 12 leaves here with getId() equal to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JudgeItem entity) {
        // A null entity returns a null key rather than throwing.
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
