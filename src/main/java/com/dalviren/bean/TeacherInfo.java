/*
 * Holds a teacher's details as strings set once through the only constructor; with no setters, an
 * instance never changes after it is made. Getters exist for the display fields but not for zgh or
 * dw, so those two cannot be read from outside this class. Sections that hold HTML need an
 * HTML-aware view to show formatted text; shown with a plain setText the tags appear as text.
 */
package com.dalviren.bean;

/**
 * A teacher's details; the five text sections may hold HTML.
 */
public class TeacherInfo {
    private String zgh;//职工号
    private String xm;//姓名
    private String xb;//性别
    private String mz;//民族
    private String xl;//学历
    private String zc;//职称
    private String email;
    private String dw;//单位
    private String grjl;//个人简历
    private String jxjl;//教学简历
    private String skts;//授课特色
    private String kyjl;//科研简历
    private String ly;//擅长领域

    /**
     * Thirteen String arguments in field order, the long text sections after dw; a swapped pair
     * still compiles.
     */
    public TeacherInfo(String zgh, String xm, String xb, String mz, String xl, String zc, String email, String dw, String grjl, String jxjl, String skts, String kyjl, String ly) {
        this.zgh = zgh;
        this.xm = xm;
        this.xb = xb;
        this.mz = mz;
        this.xl = xl;
        this.zc = zc;
        this.email = email;
        this.dw = dw;
        this.grjl = grjl;
        this.jxjl = jxjl;
        this.skts = skts;
        this.kyjl = kyjl;
        this.ly = ly;
    }

    public String getXm() {
        return xm;
    }

    public String getXb() {
        return xb;
    }

    public String getMz() {
        return mz;
    }

    public String getXl() {
        return xl;
    }

    public String getZc() {
        return zc;
    }

    public String getEmail() {
        return email;
    }

    public String getGrjl() {
        return grjl;
    }

    public String getJxjl() {
        return jxjl;
    }

    public String getSkts() {
        return skts;
    }

    public String getKyjl() {
        return kyjl;
    }

    public String getLy() {
        return ly;
    }
}
