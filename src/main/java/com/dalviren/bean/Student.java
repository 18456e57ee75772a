/*
 * Holds the logged-in student's profile as strings filled from the login reply, plus a token that
 * the reply does not carry. When the object is built with the no-arg constructor and setters, the
 * token stays null until setToken is called. All fields are plain strings with no parsing or
 * validation, so xh, nj and the codes keep whatever text the reply held.
 */
package com.dalviren.bean;

/**
 * The logged-in student, parsed from the login reply; the token is made on the client.
 */
public class Student {
    private String xh;//学号
    private String xm;//姓名
    private String xb;//性别
    private String nj;//年级
    private String xyh;//学院号
    private String xyhmc;//学院名称
    private String zyh;//专业号
    private String zyhmc;//专业名称
    private String xssy;//生源地
    /**
     * Filled either by the full constructor or later by setToken; nothing here checks its form,
     * for example that it is the 32 lowercase hex digits UtilToken.tokenTransform returns.
     */
    private String token;

    public Student() {
    }

    /**
     * Ten String arguments in field order with the token last; since all share one type, a swapped
     * pair still compiles.
     */
    public Student(String xh, String xm, String xb, String nj, String xyh, String xyhmc, String zyh, String zyhmc, String xssy, String token) {
        this.xh = xh;
        this.xm = xm;
        this.xb = xb;
        this.nj = nj;
        this.xyh = xyh;
        this.xyhmc = xyhmc;
        this.zyh = zyh;
        this.zyhmc = zyhmc;
        this.xssy = xssy;
        this.token = token;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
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

    public String getXyhmc() {
        return xyhmc;
    }

    public void setXyhmc(String xyhmc) {
        this.xyhmc = xyhmc;
    }

    public String getZyh() {
        return zyh;
    }

    public void setZyh(String zyh) {
        this.zyh = zyh;
    }

    public String getZyhmc() {
        return zyhmc;
    }

    public void setZyhmc(String zyhmc) {
        this.zyhmc = zyhmc;
    }

    public String getXssy() {
        return xssy;
    }

    public void setXssy(String xssy) {
        this.xssy = xssy;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
