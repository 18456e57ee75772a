/*
 * Holds six text values. The one-argument constructor sets only KKXQ and leaves the rest null,
 * while the full constructor sets all six in declaration order.
 */
package com.dalviren.bean;

public class Gpa {
    /**
     * Fields use upper-case names that match the accessor suffixes exactly, so getKKXQ reads KKXQ.
     * Renaming a field means renaming its getter and setter to keep them paired.
     */
    private String KKXQ;//学期
    private String ZXF;//最小学分
    private String JF;//加分
    private String CX;//成绩
    private String PM;//排名
    private String ZRS;//总人数

    public Gpa() {
    }

    public Gpa(String KKXQ) {
        this.KKXQ = KKXQ;
    }

    public Gpa(String KKXQ, String ZXF, String JF, String CX, String PM, String ZRS) {
        this.KKXQ = KKXQ;
        this.ZXF = ZXF;
        this.JF = JF;
        this.CX = CX;
        this.PM = PM;
        this.ZRS = ZRS;
    }

    public String getKKXQ() {
        return KKXQ;
    }

    public void setKKXQ(String KKXQ) {
        this.KKXQ = KKXQ;
    }

    public String getZXF() {
        return ZXF;
    }

    public void setZXF(String ZXF) {
        this.ZXF = ZXF;
    }

    public String getJF() {
        return JF;
    }

    public void setJF(String JF) {
        this.JF = JF;
    }

    public String getCX() {
        return CX;
    }

    public void setCX(String CX) {
        this.CX = CX;
    }

    public String getPM() {
        return PM;
    }

    public void setPM(String PM) {
        this.PM = PM;
    }

    public String getZRS() {
        return ZRS;
    }

    public void setZRS(String ZRS) {
        this.ZRS = ZRS;
    }
}
