/*
 * Mutable holder for one row: a boxed Long id plus seven text values. These are set by the full
 * constructor, the id-only constructor, or setters after the empty one.
 */
package com.dalviren.bean;

public class JudgeItem {
    /**
     * Boxed rather than long, so it stays null until set, and unboxing a null id into a long
     * throws NullPointerException.
     */
    private Long id;
    private String kkhm;//开课号
    private String kcdm;//课程代码
    private String kcmc;//课程名称
    private String rkjsxm;//任课教师姓名
    private String kkxq;//开课学期
    private String js;//教师(进入评价所需id)
    /**
     * Held as free text; the class defines no set of values it accepts.
     */
    private String bj;//是否已评

    public JudgeItem() {
    }

    /**
     * Sets only id and leaves the seven String fields null.
     */
    public JudgeItem(Long id) {
        this.id = id;
    }

    /**
     * The seven Strings follow declaration order after id, so swapping two of them compiles and
     * stores each under the wrong field.
     */
    public JudgeItem(Long id, String kkhm, String kcdm, String kcmc, String rkjsxm, String kkxq, String js, String bj) {
        this.id = id;
        this.kkhm = kkhm;
        this.kcdm = kcdm;
        this.kcmc = kcmc;
        this.rkjsxm = rkjsxm;
        this.kkxq = kkxq;
        this.js = js;
        this.bj = bj;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKkhm() {
        return kkhm;
    }

    public void setKkhm(String kkhm) {
        this.kkhm = kkhm;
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

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getBj() {
        return bj;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }
}
