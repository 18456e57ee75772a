/*
 * Mutable holder of fourteen text values for one row, with id first. It can be built empty and
 * filled by setters, built with only id, or built with all fourteen values in declaration order.
 * Nothing is validated, and anything left unset is null.
 */
package com.dalviren.bean;

public class Pyjh {
    /**
     * A String here, while JudgeItem and ScoreDetail use a Long id, so moving an id between these
     * types needs a conversion.
     */
    private String id;
    private String nj;//年级
    private String xyh;//学院
    private String zyh;//专业号
    private String xz;//学制
    private String kcdm;//课程代码
    private String kcmc;//课程名称
    private String xxlxmc;//选修类型
    private String zylb;//专业类别
    private String xf;//学分
    private String kkxq;//开课学期
    private String khfs;//考核方式
    private String bx;//备选
    /**
     * Held as free text; the class defines no set of allowed values, so callers must agree on
     * them.
     */
    private String status;//是否选择

    public Pyjh() {
    }

    /**
     * Sets only id and leaves the thirteen other fields null.
     */
    public Pyjh(String id) {
        this.id = id;
    }

    /**
     * All fourteen parameters are String, so a swapped pair such as xf and kkxq compiles and
     * stores each value under the other's field.
     */
    public Pyjh(String id,String nj, String xyh, String zyh, String xz, String kcdm, String kcmc, String xxlxmc, String zylb, String xf, String kkxq, String khfs, String bx, String status) {
        this.id = id;
        this.nj = nj;
        this.xyh = xyh;
        this.zyh = zyh;
        this.xz = xz;
        this.kcdm = kcdm;
        this.kcmc = kcmc;
        this.xxlxmc = xxlxmc;
        this.zylb = zylb;
        this.xf = xf;
        this.kkxq = kkxq;
        this.khfs = khfs;
        this.bx = bx;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNj() {
        return nj;
    }

    public void setNj(String nj) {
        this.nj = nj;
    }

    public String getXyh() {
        return xyh;
    }

    public void setXyh(String xyh) {
        this.xyh = xyh;
    }

    public String getZyh() {
        return zyh;
    }

    public void setZyh(String zyh) {
        this.zyh = zyh;
    }

    public String getXz() {
        return xz;
    }

    public void setXz(String xz) {
        this.xz = xz;
    }

    public String getKcdm() {
        return kcdm;
    }

    public void setKcdm(String kcdm) {
        this.kcdm = kcdm;
    }

    public String getKcmc() {
        return kcmc;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public String getXxlxmc() {
        return xxlxmc;
    }

    public void setXxlxmc(String xxlxmc) {
        this.xxlxmc = xxlxmc;
    }

    public String getZylb() {
        return zylb;
    }

    public void setZylb(String zylb) {
        this.zylb = zylb;
    }

    public String getXf() {
        return xf;
    }

    public void setXf(String xf) {
        this.xf = xf;
    }

    public String getKkxq() {
        return kkxq;
    }

    public void setKkxq(String kkxq) {
        this.kkxq = kkxq;
    }

    public String getKhfs() {
        return khfs;
    }

    public void setKhfs(String khfs) {
        this.khfs = khfs;
    }

    public String getBx() {
        return bx;
    }

    public void setBx(String bx) {
        this.bx = bx;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
