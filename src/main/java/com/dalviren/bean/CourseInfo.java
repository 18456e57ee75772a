/*
 * Mutable holder for one course row: seventeen text fields, an int selectInx and a boolean zx. It
 * is filled either by the nineteen-argument constructor or by the empty constructor followed by
 * setters. No field is validated or parsed, so values such as yxzrs and xxrs stay as text and
 * callers must convert them. No equals or hashCode is defined, so two instances with the same
 * values are still different objects in lists and maps.
 */
package com.dalviren.bean;

public class CourseInfo {

    private String kcdm;//课程代码
    private String kkhm;//开课号
    private String yxzrs;//已选择人数
    private String xxrs;//限选人数
    private String kkjhid;//开课计划id
    private String kcmc;//课程名称
    private String jf;//节
    private String xs;//学时
    private String xf;//学分
    private String kkxq;//开课学期
    private String xxlxmc;//选修类型
    private String rkjs;//认课教师
    private String rkjsxm;//认课教师姓名
    private String bx;//备选
    /**
     * Defaults to 0 under the empty constructor, so a real index of 0 can't be told apart from one
     * that was never set.
     */
    private int selectInx;//控制选中时弹出的索引

    private String xsbj;//选时编辑

    private String jc;//节次

    private String xzbj;//周数编辑

    /**
     * Starts as false until setZx or the full constructor sets it. Its getter is isZx, in the
     * boolean getter form, not getZx.
     */
    private boolean zx;//点击选中的

    /**
     * Leaves every String field null, selectInx at 0 and zx false.
     */
    public CourseInfo() {
    }

    public boolean isZx() {
        return zx;
    }

    public void setZx(boolean zx) {
        this.zx = zx;
    }

    /**
     * Arguments are positional and follow the field declarations, with selectInx fifteenth and zx
     * last. Seventeen of them are String, so passing two in swapped order still compiles and
     * silently stores each value under the wrong field.
     */
    public CourseInfo(String kcdm, String kkhm, String yxzrs, String xxrs, String kkjhid, String kcmc, String jf, String xs, String xf, String kkxq, String xxlxmc, String rkjs, String rkjsxm, String bx, int selectInx, String xsbj, String jc, String xzbj, boolean zx) {
        this.kcdm = kcdm;
        this.kkhm = kkhm;
        this.yxzrs = yxzrs;
        this.xxrs = xxrs;
        this.kkjhid = kkjhid;
        this.kcmc = kcmc;
        this.jf = jf;
        this.xs = xs;
        this.xf = xf;
        this.kkxq = kkxq;
        this.xxlxmc = xxlxmc;
        this.rkjs = rkjs;
        this.rkjsxm = rkjsxm;
        this.bx = bx;
        this.selectInx = selectInx;
        this.xsbj = xsbj;
        this.jc = jc;
        this.xzbj = xzbj;
        this.zx = zx;
    }

    public String getKcdm() {
        return kcdm;
    }

    public void setKcdm(String kcdm) {
        this.kcdm = kcdm;
    }

    public String getYxzrs() {
        return yxzrs;
    }

    public void setYxzrs(String yxzrs) {
        this.yxzrs = yxzrs;
    }

    public String getXxrs() {
        return xxrs;
    }

    public void setXxrs(String xxrs) {
        this.xxrs = xxrs;
    }

    public String getKkjhid() {
        return kkjhid;
    }

    public void setKkjhid(String kkjhid) {
        this.kkjhid = kkjhid;
    }

    public String getKcmc() {
        return kcmc;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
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

    public String getXxlxmc() {
        return xxlxmc;
    }

    public void setXxlxmc(String xxlxmc) {
        this.xxlxmc = xxlxmc;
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

    public String getBx() {
        return bx;
    }

    public String getKkhm() {
        return kkhm;
    }

    public void setKkhm(String kkhm) {
        this.kkhm = kkhm;
    }

    public void setBx(String bx) {
        this.bx = bx;
    }

    public int getSelectInx() {
        return selectInx;
    }

    public void setSelectInx(int selectInx) {
        this.selectInx = selectInx;
    }

    public String getXsbj() {
        return xsbj;
    }

    public void setXsbj(String xsbj) {
        this.xsbj = xsbj;
    }

    public String getJc() {
        return jc;
    }

    public void setJc(String jc) {
        this.jc = jc;
    }

    public String getXzbj() {
        return xzbj;
    }

    public void setXzbj(String xzbj) {
        this.xzbj = xzbj;
    }
}
