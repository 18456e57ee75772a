/*
 * Mutable holder of eleven text values for one row, with id as the only value a constructor can
 * set alone. Instances come from the empty constructor plus setters, the id-only constructor, or
 * the full constructor. No value is checked, parsed or trimmed, and fields left unset stay null.
 */
package com.dalviren.bean;

public class Exam {
    private String id;
    private String xh;
    private String kcmc;
    private String rkjsxm;//任课教师姓名
    private String kkxq;//开课学期
    private String jkls;//监考老师
    private String jklsxm;//监考老师姓名
    private String ksbj;//考试班级
    private String kssj;//考试时间
    private String ksdd;//考试地点
    /**
     * Kept as text like the rest, so a caller needing a number has to parse it and handle null.
     */
    private String jhxf;//计划学分

    public Exam() {
    }

    /**
     * Sets only id; the other ten fields stay null until their setters run.
     */
    public Exam(String id) {
        this.id = id;
    }

    /**
     * All eleven parameters are String and follow field declaration order. A swapped pair such as
     * kssj and ksdd still compiles and stores each value under the other's field.
     */
    public Exam(String id, String xh, String kcmc, String rkjsxm, String kkxq, String jkls, String jklsxm, String ksbj, String kssj, String ksdd, String jhxf) {
        this.id = id;
        this.xh = xh;
        this.kcmc = kcmc;
        this.rkjsxm = rkjsxm;
        this.kkxq = kkxq;
        this.jkls = jkls;
        this.jklsxm = jklsxm;
        this.ksbj = ksbj;
        this.kssj = kssj;
        this.ksdd = ksdd;
        this.jhxf = jhxf;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getKcmc() {
        return kcmc;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public String getRkjsxm() {
        return rkjsxm;
    }

    public void setRkjsxm(String rkjsxm) {
        this.rkjsxm = rkjsxm;
    }

    public String getKkxq() {
        return kkxq;
    }

    public void setKkxq(String kkxq) {
        this.kkxq = kkxq;
    }

    public String getJkls() {
        return jkls;
    }

    public void setJkls(String jkls) {
        this.jkls = jkls;
    }

    public String getJklsxm() {
        return jklsxm;
    }

    public void setJklsxm(String jklsxm) {
        this.jklsxm = jklsxm;
    }

    public String getKsbj() {
        return ksbj;
    }

    public void setKsbj(String ksbj) {
        this.ksbj = ksbj;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getKsdd() {
        return ksdd;
    }

    public void setKsdd(String ksdd) {
        this.ksdd = ksdd;
    }

    public String getJhxf() {
        return jhxf;
    }

    public void setJhxf(String jhxf) {
        this.jhxf = jhxf;
    }
}
