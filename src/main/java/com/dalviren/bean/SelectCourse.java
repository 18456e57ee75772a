/*
 * Holds one course-offering record as plain mutable state: a Long id plus thirty-five String
 * fields, with no logic beyond storing and returning values. Every field is kept as text,
 * including ones whose values look like counts or hours, so any arithmetic or comparison must
 * parse the strings in the caller. Objects can be built empty, with only an id, or with every
 * field at once, and then edited through the setters in any order. There is no validation, no
 * copying and no equals/hashCode override, so two instances with identical values are still
 * different objects.
 */
package com.dalviren.bean;

/*
** SelectCourse
** 存储选课信息的bean，只提供简单的get,set,constructer函数
**
*/
public class SelectCourse {
    /**
     * The only non-String field. It is null unless a constructor or setId supplies it, so unboxing
     * getId() into a primitive long before then throws a NullPointerException.
     */
    private Long id;
    private String kkxq;      //开课学期
    private String nj;        //年级
    private String xyh;       //学院号
    private String zyh;       //专业号
    private String kcdm;      //课程代码
    private String lskcdm;
    private String yxzrs;
    private String xxrs;
    private String mtrs;
    private String bmrs;
    private String kkhm;
    private String kkbj;
    private String kcmc;      //课程名称
    private String yjf;
    private String xsbj;
    private String xkkkhm;
    private String xkkkjhid;
    private String bx;       //必修 or 选修
    private String jc;
    private String xs;       //学时
    private String xf;        //学分
    private String xxlx;     //选修类型
    private String xxlxmc;    //选修类型名称
    private String qzz;       //起止周
    private String rkjs;      //任课教师
    private String rkjsxm;    //任课教师姓名
    private String sksj;      //上课时间
    private String skdd;      //上课地点
    private String bz;
    private String kcdmjls;
    /**
     * SubmitCourse also has fields named kcdm, kkhm, kkjhid, jf and jc. Nothing in this class
     * links the two, so keeping those values consistent is up to whatever code copies them across.
     */
    private String kkjhid;
    private String textgcolor;
    private String jf;
    private String xkbj;
    private String xzbj;

    /**
     * Leaves every field null. Use it when values arrive one by one through setters, and expect
     * null from any getter whose setter was never called.
     */
    public SelectCourse() {
    }

    /**
     * Sets only the id; the thirty-five String fields stay null.
     */
    public SelectCourse(Long id) {
        this.id = id;
    }

    /**
     * Takes the id and then all thirty-five Strings in the same order as the field declarations.
     * Every one of them is a String, so passing two arguments in swapped positions still compiles
     * and silently stores each value in the other's field.
     */
    public SelectCourse(Long id, String kkxq, String nj, String xyh, String zyh, String kcdm,
                 String lskcdm, String yxzrs, String xxrs, String mtrs, String bmrs, String kkhm, String kkbj,
                 String kcmc, String yjf, String xsbj, String xkkkhm, String xkkkjhid, String bx, String jc,
                 String xs, String xf, String xxlx, String xxlxmc, String qzz, String rkjs, String rkjsxm,
                 String sksj, String skdd, String bz, String kcdmjls, String kkjhid, String textgcolor,
                 String jf, String xkbj, String xzbj) {
        // Assigns the references as given, so null or empty arguments are kept as they are.
        this.id = id;
        this.kkxq = kkxq;
        this.nj = nj;
        this.xyh = xyh;
        this.zyh = zyh;
        this.kcdm = kcdm;
        this.lskcdm = lskcdm;
        this.yxzrs = yxzrs;
        this.xxrs = xxrs;
        this.mtrs = mtrs;
        this.bmrs = bmrs;
        this.kkhm = kkhm;
        this.kkbj = kkbj;
        this.kcmc = kcmc;
        this.yjf = yjf;
        this.xsbj = xsbj;
        this.xkkkhm = xkkkhm;
        this.xkkkjhid = xkkkjhid;
        this.bx = bx;
        this.jc = jc;
        this.xs = xs;
        this.xf = xf;
        this.xxlx = xxlx;
        this.xxlxmc = xxlxmc;
        this.qzz = qzz;
        this.rkjs = rkjs;
        this.rkjsxm = rkjsxm;
        this.sksj = sksj;
        this.skdd = skdd;
        this.bz = bz;
        this.kcdmjls = kcdmjls;
        this.kkjhid = kkjhid;
        this.textgcolor = textgcolor;
        this.jf = jf;
        this.xkbj = xkbj;
        this.xzbj = xzbj;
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

    /**
     * Like every setter here, stores the argument unchanged, with no trimming, null check or
     * format check, so a later reader sees exactly what was passed.
     */
    public void setKkxq(String kkxq) {
        this.kkxq = kkxq;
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

    public String getKcdm() {
        return kcdm;
    }

    public void setKcdm(String kcdm) {
        this.kcdm = kcdm;
    }

    public String getLskcdm() {
        return lskcdm;
    }

    public void setLskcdm(String lskcdm) {
        this.lskcdm = lskcdm;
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

    public String getMtrs() {
        return mtrs;
    }

    public void setMtrs(String mtrs) {
        this.mtrs = mtrs;
    }

    public String getBmrs() {
        return bmrs;
    }

    public void setBmrs(String bmrs) {
        this.bmrs = bmrs;
    }

    public String getKkhm() {
        return kkhm;
    }

    public void setKkhm(String kkhm) {
        this.kkhm = kkhm;
    }

    public String getKkbj() {
        return kkbj;
    }

    public void setKkbj(String kkbj) {
        this.kkbj = kkbj;
    }

    public String getKcmc() {
        return kcmc;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public String getYjf() {
        return yjf;
    }

    public void setYjf(String yjf) {
        this.yjf = yjf;
    }

    public String getXsbj() {
        return xsbj;
    }

    public void setXsbj(String xsbj) {
        this.xsbj = xsbj;
    }

    public String getXkkkhm() {
        return xkkkhm;
    }

    public void setXkkkhm(String xkkkhm) {
        this.xkkkhm = xkkkhm;
    }

    public String getXkkkjhid() {
        return xkkkjhid;
    }

    public void setXkkkjhid(String xkkkjhid) {
        this.xkkkjhid = xkkkjhid;
    }

    public String getBx() {
        return bx;
    }

    public void setBx(String bx) {
        this.bx = bx;
    }

    public String getJc() {
        return jc;
    }

    public void setJc(String jc) {
        this.jc = jc;
    }

    public String getXs() {
        return xs;
    }

    /**
     * Stored as text. A caller that needs the numeric value must parse it and handle a null or
     * non-numeric string itself.
     */
    public void setXs(String xs) {
        this.xs = xs;
    }

    public String getXf() {
        return xf;
    }

    /**
     * The value stays a String, so a caller that adds these up across several courses must parse
     * each one first; otherwise string concatenation joins them instead of summing them.
     */
    public void setXf(String xf) {
        this.xf = xf;
    }

    public String getXxlx() {
        return xxlx;
    }

    public void setXxlx(String xxlx) {
        this.xxlx = xxlx;
    }

    public String getXxlxmc() {
        return xxlxmc;
    }

    public void setXxlxmc(String xxlxmc) {
        this.xxlxmc = xxlxmc;
    }

    public String getQzz() {
        return qzz;
    }

    public void setQzz(String qzz) {
        this.qzz = qzz;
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

    public String getSksj() {
        return sksj;
    }

    public void setSksj(String sksj) {
        this.sksj = sksj;
    }

    public String getSkdd() {
        return skdd;
    }

    public void setSkdd(String skdd) {
        this.skdd = skdd;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getKcdmjls() {
        return kcdmjls;
    }

    public void setKcdmjls(String kcdmjls) {
        this.kcdmjls = kcdmjls;
    }

    public String getKkjhid() {
        return kkjhid;
    }

    public void setKkjhid(String kkjhid) {
        this.kkjhid = kkjhid;
    }

    /**
     * Returned as the stored String; nothing here converts it into a color value.
     */
    public String getTextgcolor() {
        return textgcolor;
    }

    public void setTextgcolor(String textgcolor) {
        this.textgcolor = textgcolor;
    }

    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }

    public String getXkbj() {
        return xkbj;
    }

    public void setXkbj(String xkbj) {
        this.xkbj = xkbj;
    }

    public String getXzbj() {
        return xzbj;
    }

    public void setXzbj(String xzbj) {
        this.xzbj = xzbj;
    }
}
