/*
 * Holds a pair of strings, jsdm and jstext. They are set together by the two-argument constructor,
 * or one by one through the setters after the empty constructor.
 */
package com.dalviren.bean;

public class Classroom {
    private String jsdm;//教室代码
    private String jstext;//教室名

    public Classroom() {
    }

    public Classroom (String jsdm, String jstext) {
        this.jsdm = jsdm;
        this.jstext = jstext;
    }

    public String getJsdm() {
        return jsdm;
    }

    public void setJsdm(String jsdm) {
        this.jsdm = jsdm;
    }

    public String getJstext() {
        return jstext;
    }

    public void setJstext(String jstext) {
        this.jstext = jstext;
    }

}
