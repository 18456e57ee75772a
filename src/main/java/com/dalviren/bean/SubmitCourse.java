/*
 * Holds the five String values used for one chosen course, with field names that also appear in
 * SelectCourse. The only constructor requires all five, so an instance has no unset fields unless
 * null is passed in. The setters can still change any of them later.
 */
package com.dalviren.bean;

/*
** SubmitCourse
** 存储已选课程数据的bean，提供简单的get,set与constructer函数
**
*/
public class SubmitCourse {
    private String kcdm;     //课程代码（课程id）
    private String kkhm;     //班级代码（班级id）
    private String kkjhid;
    private String jf;
    private String jc;

    public SubmitCourse(String kcdm,String kkhm,String kkjhid, String jf, String jc) {
        this.kcdm = kcdm;
        this.kkhm = kkhm;
        this.kkjhid = kkjhid;
        this.jf = jf;
        this.jc = jc;
    }

    public String getKcdm() {
        return kcdm;
    }

    public void setKcdm(String kcdm) {
        this.kcdm = kcdm;
    }

    public String getKkhm() {
        return kkhm;
    }

    public void setKkhm(String kkhm) {
        this.kkhm = kkhm;
    }

    public String getKkjhid() {
        return kkjhid;
    }

    public void setKkjhid(String kkjhid) {
        this.kkjhid = kkjhid;
    }

    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }

    public String getJc() {
        return jc;
    }

    public void setJc(String jc) {
        this.jc = jc;
    }
}
