/*
 * Maps SelectCourse objects to t_select_course through greenDAO's AbstractDao. The table has 36
 * columns: a Long _id key and 35 TEXT columns. createTable and dropTable handle the schema,
 * bindValues fills write statements, and readKey and readEntity decode cursor rows.
 * updateKeyAfterInsert stores the database-assigned id back into the object. The same 36 positions
 * are spelled out five times, in the Properties ordinals, the CREATE TABLE list, the bind indexes,
 * the constructor arguments and the setter calls, and all five must agree. Adding or moving a
 * column means changing each of them in step, together with the SelectCourse constructor that
 * readEntity calls with 36 arguments.
 */
package com.dalviren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalviren.bean.SelectCourse;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_select_course".
*/
public class SelectCourseDao extends AbstractDao<SelectCourse, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so a
     * rename has to touch all three places.
     */
    public static final String TABLENAME = "t_select_course";

    /**
     * Properties of entity SelectCourse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag set, column _id. As in ScoresDao, it is a Long that SQLite
         * can assign on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Kkxq is ordinal 1 in t_scores too, but beyond that the two tables are laid out
         * differently.
         */
        public final static Property Kkxq = new Property(1, String.class, "kkxq", false, "KKXQ");
        /**
         * Nj, Xyh and Zyh sit at ordinals 2, 3 and 4 here, while the same column names sit at 3, 4
         * and 6 in t_student. Index-based code cannot be copied from one DAO to the other.
         */
        public final static Property Nj = new Property(2, String.class, "nj", false, "NJ");
        public final static Property Xyh = new Property(3, String.class, "xyh", false, "XYH");
        public final static Property Zyh = new Property(4, String.class, "zyh", false, "ZYH");
        public final static Property Kcdm = new Property(5, String.class, "kcdm", false, "KCDM");
        public final static Property Lskcdm = new Property(6, String.class, "lskcdm", false, "LSKCDM");
        /**
         * Yxzrs, Xxrs, Mtrs and Bmrs are declared String, so the database holds them as TEXT.
         * Sorting or comparing them in a query is by string order, in which '10' comes before '9'.
         */
        public final static Property Yxzrs = new Property(7, String.class, "yxzrs", false, "YXZRS");
        public final static Property Xxrs = new Property(8, String.class, "xxrs", false, "XXRS");
        public final static Property Mtrs = new Property(9, String.class, "mtrs", false, "MTRS");
        public final static Property Bmrs = new Property(10, String.class, "bmrs", false, "BMRS");
        public final static Property Kkhm = new Property(11, String.class, "kkhm", false, "KKHM");
        public final static Property Kkbj = new Property(12, String.class, "kkbj", false, "KKBJ");
        /**
         * Kcmc is ordinal 13 here but 2 in t_scores. Code that reads a cursor by index must use
         * the positions of the table it actually queried.
         */
        public final static Property Kcmc = new Property(13, String.class, "kcmc", false, "KCMC");
        public final static Property Yjf = new Property(14, String.class, "yjf", false, "YJF");
        public final static Property Xsbj = new Property(15, String.class, "xsbj", false, "XSBJ");
        public final static Property Xkkkhm = new Property(16, String.class, "xkkkhm", false, "XKKKHM");
        /**
         * Xkkkjhid (17) and Kkjhid (31) are separate columns, and so are Xkkkhm (16) and Kkhm
         * (11). Names this close are easy to confuse when editing the positional lists below.
         */
        public final static Property Xkkkjhid = new Property(17, String.class, "xkkkjhid", false, "XKKKJHID");
        public final static Property Bx = new Property(18, String.class, "bx", false, "BX");
        public final static Property Jc = new Property(19, String.class, "jc", false, "JC");
        public final static Property Xs = new Property(20, String.class, "xs", false, "XS");
        public final static Property Xf = new Property(21, String.class, "xf", false, "XF");
        public final static Property Xxlx = new Property(22, String.class, "xxlx", false, "XXLX");
        public final static Property Xxlxmc = new Property(23, String.class, "xxlxmc", false, "XXLXMC");
        public final static Property Qzz = new Property(24, String.class, "qzz", false, "QZZ");
        public final static Property Rkjs = new Property(25, String.class, "rkjs", false, "RKJS");
        public final static Property Rkjsxm = new Property(26, String.class, "rkjsxm", false, "RKJSXM");
        public final static Property Sksj = new Property(27, String.class, "sksj", false, "SKSJ");
        public final static Property Skdd = new Property(28, String.class, "skdd", false, "SKDD");
        public final static Property Bz = new Property(29, String.class, "bz", false, "BZ");
        public final static Property Kcdmjls = new Property(30, String.class, "kcdmjls", false, "KCDMJLS");
        public final static Property Kkjhid = new Property(31, String.class, "kkjhid", false, "KKJHID");
        /**
         * Textgcolor is a String bound with bindString like the rest. The DAO stores whatever
         * string the entity holds and never checks its form.
         */
        public final static Property Textgcolor = new Property(32, String.class, "textgcolor", false, "TEXTGCOLOR");
        public final static Property Jf = new Property(33, String.class, "jf", false, "JF");
        public final static Property Xkbj = new Property(34, String.class, "xkbj", false, "XKBJ");
        /**
         * Xzbj, at ordinal 35, is the last property. There are 36 in all, so bind indexes run from
         * 1 to 36.
         */
        public final static Property Xzbj = new Property(35, String.class, "xzbj", false, "XZBJ");
    };


    /**
     * Passes only config to the base class; the overload below also passes daoSession.
     */
    public SelectCourseDao(DaoConfig config) {
        super(config);
    }
    
    public SelectCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept unchanged even if its columns differ
        // from the list below. A schema change therefore needs dropTable first.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias. Every other column is TEXT without
        // constraints, so any of them may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t_select_course\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KKXQ\" TEXT," + // 1: kkxq
                "\"NJ\" TEXT," + // 2: nj
                "\"XYH\" TEXT," + // 3: xyh
                "\"ZYH\" TEXT," + // 4: zyh
                "\"KCDM\" TEXT," + // 5: kcdm
                "\"LSKCDM\" TEXT," + // 6: lskcdm
                "\"YXZRS\" TEXT," + // 7: yxzrs
                "\"XXRS\" TEXT," + // 8: xxrs
                "\"MTRS\" TEXT," + // 9: mtrs
                "\"BMRS\" TEXT," + // 10: bmrs
                "\"KKHM\" TEXT," + // 11: kkhm
                "\"KKBJ\" TEXT," + // 12: kkbj
                "\"KCMC\" TEXT," + // 13: kcmc
                "\"YJF\" TEXT," + // 14: yjf
                "\"XSBJ\" TEXT," + // 15: xsbj
                "\"XKKKHM\" TEXT," + // 16: xkkkhm
                "\"XKKKJHID\" TEXT," + // 17: xkkkjhid
                "\"BX\" TEXT," + // 18: bx
                "\"JC\" TEXT," + // 19: jc
                "\"XS\" TEXT," + // 20: xs
                "\"XF\" TEXT," + // 21: xf
                "\"XXLX\" TEXT," + // 22: xxlx
                "\"XXLXMC\" TEXT," + // 23: xxlxmc
                "\"QZZ\" TEXT," + // 24: qzz
                "\"RKJS\" TEXT," + // 25: rkjs
                "\"RKJSXM\" TEXT," + // 26: rkjsxm
                "\"SKSJ\" TEXT," + // 27: sksj
                "\"SKDD\" TEXT," + // 28: skdd
                "\"BZ\" TEXT," + // 29: bz
                "\"KCDMJLS\" TEXT," + // 30: kcdmjls
                "\"KKJHID\" TEXT," + // 31: kkjhid
                "\"TEXTGCOLOR\" TEXT," + // 32: textgcolor
                "\"JF\" TEXT," + // 33: jf
                "\"XKBJ\" TEXT," + // 34: xkbj
                "\"XZBJ\" TEXT);"); // 35: xzbj
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when t_select_course is missing; with it, the call
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_select_course\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SelectCourse entity) {
        // Resets all 36 parameters to NULL before binding. Without this, a field that is null on
        // this entity would keep the value bound for the previous one whenever the statement is
        // reused.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL and SQLite assigns the next rowid. A non-null id
        // that already exists makes a plain insert fail on the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each field is tested before binding because bindString rejects a Java null with an
        // exception. Skipping the call instead leaves the NULL set by clearBindings.
        String kkxq = entity.getKkxq();
        if (kkxq != null) {
            stmt.bindString(2, kkxq);
        }
 
        String nj = entity.getNj();
        if (nj != null) {
            stmt.bindString(3, nj);
        }
 
        String xyh = entity.getXyh();
        if (xyh != null) {
            stmt.bindString(4, xyh);
        }
 
        String zyh = entity.getZyh();
        if (zyh != null) {
            stmt.bindString(5, zyh);
        }
 
        // Worked example of the index rule: kcdm has ordinal 5, so it is bound at 6 here, written
        // to column KCDM, and read back from offset + 5.
        String kcdm = entity.getKcdm();
        if (kcdm != null) {
            stmt.bindString(6, kcdm);
        }
 
        String lskcdm = entity.getLskcdm();
        if (lskcdm != null) {
            stmt.bindString(7, lskcdm);
        }
 
        String yxzrs = entity.getYxzrs();
        if (yxzrs != null) {
            stmt.bindString(8, yxzrs);
        }
 
        String xxrs = entity.getXxrs();
        if (xxrs != null) {
            stmt.bindString(9, xxrs);
        }
 
        String mtrs = entity.getMtrs();
        if (mtrs != null) {
            stmt.bindString(10, mtrs);
        }
 
        String bmrs = entity.getBmrs();
        if (bmrs != null) {
            stmt.bindString(11, bmrs);
        }
 
        String kkhm = entity.getKkhm();
        if (kkhm != null) {
            stmt.bindString(12, kkhm);
        }
 
        String kkbj = entity.getKkbj();
        if (kkbj != null) {
            stmt.bindString(13, kkbj);
        }
 
        String kcmc = entity.getKcmc();
        if (kcmc != null) {
            stmt.bindString(14, kcmc);
        }
 
        String yjf = entity.getYjf();
        if (yjf != null) {
            stmt.bindString(15, yjf);
        }
 
        String xsbj = entity.getXsbj();
        if (xsbj != null) {
            stmt.bindString(16, xsbj);
        }
 
        String xkkkhm = entity.getXkkkhm();
        if (xkkkhm != null) {
            stmt.bindString(17, xkkkhm);
        }
 
        String xkkkjhid = entity.getXkkkjhid();
        if (xkkkjhid != null) {
            stmt.bindString(18, xkkkjhid);
        }
 
        String bx = entity.getBx();
        if (bx != null) {
            stmt.bindString(19, bx);
        }
 
        String jc = entity.getJc();
        if (jc != null) {
            stmt.bindString(20, jc);
        }
 
        String xs = entity.getXs();
        if (xs != null) {
            stmt.bindString(21, xs);
        }
 
        String xf = entity.getXf();
        if (xf != null) {
            stmt.bindString(22, xf);
        }
 
        String xxlx = entity.getXxlx();
        if (xxlx != null) {
            stmt.bindString(23, xxlx);
        }
 
        String xxlxmc = entity.getXxlxmc();
        if (xxlxmc != null) {
            stmt.bindString(24, xxlxmc);
        }
 
        String qzz = entity.getQzz();
        if (qzz != null) {
            stmt.bindString(25, qzz);
        }
 
        String rkjs = entity.getRkjs();
        if (rkjs != null) {
            stmt.bindString(26, rkjs);
        }
 
        String rkjsxm = entity.getRkjsxm();
        if (rkjsxm != null) {
            stmt.bindString(27, rkjsxm);
        }
 
        String sksj = entity.getSksj();
        if (sksj != null) {
            stmt.bindString(28, sksj);
        }
 
        String skdd = entity.getSkdd();
        if (skdd != null) {
            stmt.bindString(29, skdd);
        }
 
        String bz = entity.getBz();
        if (bz != null) {
            stmt.bindString(30, bz);
        }
 
        String kcdmjls = entity.getKcdmjls();
        if (kcdmjls != null) {
            stmt.bindString(31, kcdmjls);
        }
 
        String kkjhid = entity.getKkjhid();
        if (kkjhid != null) {
            stmt.bindString(32, kkjhid);
        }
 
        String textgcolor = entity.getTextgcolor();
        if (textgcolor != null) {
            stmt.bindString(33, textgcolor);
        }
 
        String jf = entity.getJf();
        if (jf != null) {
            stmt.bindString(34, jf);
        }
 
        String xkbj = entity.getXkbj();
        if (xkbj != null) {
            stmt.bindString(35, xkbj);
        }
 
        // 36 is the highest index and must equal the column count. Binding past the statement's
        // last parameter would fail at bind time.
        String xzbj = entity.getXzbj();
        if (xzbj != null) {
            stmt.bindString(36, xzbj);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset + 0, without building the entity; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SelectCourse readEntity(Cursor cursor, int offset) {
        // The 36 values are passed positionally to the SelectCourse constructor. Since 35 of them
        // are Strings, a misordered pair still compiles and silently swaps two fields, so this
        // order must follow the column list exactly.
        SelectCourse entity = new SelectCourse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kkxq
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nj
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // xyh
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // zyh
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // kcdm
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lskcdm
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // yxzrs
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // xxrs
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mtrs
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bmrs
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // kkhm
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // kkbj
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // kcmc
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // yjf
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // xsbj
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // xkkkhm
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // xkkkjhid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // bx
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // jc
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // xs
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // xf
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // xxlx
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // xxlxmc
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // qzz
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // rkjs
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // rkjsxm
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // sksj
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // skdd
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // bz
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // kcdmjls
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // kkjhid
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // textgcolor
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // jf
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // xkbj
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // xzbj
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SelectCourse entity, int offset) {
        // Writes the same 36 columns through setters onto an existing instance. A setter left out
        // here would leave that field holding its old value instead of the row's.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKkxq(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNj(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setXyh(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setZyh(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKcdm(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLskcdm(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setYxzrs(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setXxrs(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMtrs(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBmrs(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setKkhm(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setKkbj(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // offset is the cursor index of this table's first column. For kcmc with offset 0, the
        // value comes from cursor column 13; with offset 5, it comes from column 18.
        entity.setKcmc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setYjf(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setXsbj(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setXkkkhm(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setXkkkjhid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBx(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setJc(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setXs(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setXf(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setXxlx(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setXxlxmc(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setQzz(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRkjs(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setRkjsxm(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSksj(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSkdd(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBz(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setKcdmjls(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setKkjhid(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTextgcolor(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setJf(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setXkbj(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // offset + 35 is the last column read; any cursor columns after it are not touched here.
        entity.setXzbj(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SelectCourse entity, long rowId) {
        // rowId is the value SQLite gave the new row. Because _id is the rowid alias, it is stored
        // as the entity's id and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SelectCourse entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks SelectCourse instances as modifiable by the base class, as ScoresDao does.
        return true;
    }
    
}
