/*
 * Holds one course score of a term as plain strings plus a nullable Long id, with a no-arg
 * constructor and a getter and setter for every field. Nothing is parsed or checked here: bfcj
 * keeps the "" and "-1" markers verbatim, so code that turns it into a number has to test for
 * those two values first. jhxf is also text and needs parsing before credits can be added up.
 */
package com.dalviren.bean;

/**
 * One course score of a term. bfcj is "" when not entered and "-1" when not evaluated.
 */
public class Scores {
    private Long id;
    private String kkxq;//开课学期
    private String kcmc;//课程名称
    /**
     * Integer.parseInt("") throws NumberFormatException, and "-1" parses to -1, which would be
     * counted as a real score in any sum or average that does not exclude it.
     */
    private String bfcj;//百分成绩
    private String kkhm;//开课号
    private String kslb;//考试类别
    private String xxlxmc;//选修类型
    private String jhxf;//计划学分
    private String rkjs;//任课教师号
    private String rkjsxm;//任课教师姓名

    public Scores() {
    }

    /**
     * Ten arguments taken in field order, nine of them Strings, so two swapped at a call site
     * still compile.
     */
    public Scores(Long id, String kkxq, String kcmc, String bfcj, String kkhm, String kslb, String xxlxmc, String jhxf, String rkjs, String rkjsxm) {
        this.id = id;
        this.kkxq = kkxq;
        this.kcmc = kcmc;
        this.bfcj = bfcj;
        this.kkhm = kkhm;
        this.kslb = kslb;
        this.xxlxmc = xxlxmc;
        this.jhxf = jhxf;
        this.rkjs = rkjs;
        this.rkjsxm = rkjsxm;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKkxq() {
        return kkxq;
    }

    public void setKkxq(String kkxq) {
        this.kkxq = kkxq;
    }

    public String getKcmc() {
        return kcmc;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public String getBfcj() {
        return bfcj;
    }

    /**
     * Stores the raw text; no check keeps it to a number or to one of the two markers.
     */
    public void setBfcj(String bfcj) {
        this.bfcj = bfcj;
    }

    public String getKkhm() {
        return kkhm;
    }

    public void setKkhm(String kkhm) {
        this.kkhm = kkhm;
    }

    public String getKslb() {
        return kslb;
    }

    public void setKslb(String kslb) {
        this.kslb = kslb;
    }

    public String getXxlxmc() {
        return xxlxmc;
    }

    public void setXxlxmc(String xxlxmc) {
        this.xxlxmc = xxlxmc;
    }

    public String getJhxf() {
        return jhxf;
    }

    public void setJhxf(String jhxf) {
        this.jhxf = jhxf;
    }

    public String getRkjs() {
        return rkjs;
    }

    public void setRkjs(String rkjs) {
        this.rkjs = rkjs;
    }

    public String getRkjsxm() {
        return rkjsxm;
    }

    public void setRkjsxm(String rkjsxm) {
        this.rkjsxm = rkjsxm;
    }
}
