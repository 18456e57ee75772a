/*
 * Mutable holder for one row: a boxed Long id and seven text values. These are set through the
 * full constructor, the id-only constructor, or setters after the empty one. Values such as
 * maximum, average and cj stay text, so any comparison or arithmetic needs the caller to parse
 * them first.
 */
package com.dalviren.bean;

public class ScoreDetail {
    /**
     * Boxed, so it is null until set, and unboxing it then throws NullPointerException.
     */
    private Long id;
    private String kcmc;    //课程名称
    private String kslbmc;  //考核方式
    private String xxlxmc;  //选修类型
    private String jhxf;    //计划学分
    private String maximum;  //最高成绩
    private String average;  //平均成绩
    private String cj;   //成绩

    public ScoreDetail() {

    }

    /**
     * Sets only id; the seven String fields stay null.
     */
    public ScoreDetail(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order after id. All seven are String, so swapping
     * maximum and average compiles silently.
     */
    public ScoreDetail(Long id, String kcmc, String kslbmc, String xxlxmc, String jhxf, String maximum, String average, String cj) {
        this.id=id;
        this.kcmc = kcmc;
        this.kslbmc = kslbmc;
        this.xxlxmc = xxlxmc;
        this.jhxf = jhxf;
        this.maximum = maximum;
        this.average = average;
        this.cj = cj;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKcmc() {
        return kcmc;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public String getKslbmc() {
        return kslbmc;
    }

    public void setKslbmc(String kslbmc) {
        this.kslbmc = kslbmc;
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

    public String getMaximum() {
        return maximum;
    }

    public void setMaximum(String maximum) {
        this.maximum = maximum;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getCj() {
        return cj;
    }

    public void setCj(String cj) {
        this.cj = cj;
    }
}
