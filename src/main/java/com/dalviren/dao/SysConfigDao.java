/*
 * Maps SysConfig beans to rows of the two-column table t_sys_config through greenDAO, with the
 * text key as the primary key. The column order, KEY then VALUE, must agree in three places: the
 * Properties ordinals, the CREATE TABLE statement and the cursor offsets 0 and 1 read by readKey
 * and readEntity. bindValues uses the 1-based statement indexes 1 and 2 for the same columns. The
 * static methods create and drop the table, and AbstractDao calls the other overrides when it
 * inserts, loads or updates entities.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.SysConfig;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_sys_config".
*/
public class SysConfigDao extends AbstractDao<SysConfig, String> {

    public static final String TABLENAME = "t_sys_config";

    /**
     * Properties of entity SysConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 and the true flag mark KEY as the primary-key column, the same one readKey
         * reads at offset 0.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    };


    public SysConfigDao(DaoConfig config) {
        super(config);
    }
    
    public SysConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement gets IF NOT EXISTS, so running it against a database
        // that already has the table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"t_sys_config\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_sys_config\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SysConfig entity) {
        // The statement is reused across entities, so earlier bindings are cleared first. A null
        // field is then left unbound and stored as SQL NULL, which the NOT NULL rule on KEY
        // rejects for the key.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysConfig readEntity(Cursor cursor, int offset) {
        // The offset lets these two columns sit after other columns in a wider cursor; with offset
        // 3 the key is read from column 3 and the value from column 4.
        SysConfig entity = new SysConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysConfig entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SysConfig entity, long rowId) {
        // The key is the entity's own text, not the SQLite row id, so the row id passed in is
        // ignored.
        return entity.getKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SysConfig entity) {
        if(entity != null) {
            return entity.getKey();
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
