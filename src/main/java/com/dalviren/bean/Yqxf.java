/*
 * Holds one credit summary entry as four Strings. Because it is Serializable, it can go through
 * Java serialization as long as its fields stay serializable types.
 */
package com.dalviren.bean;

import java.io.Serializable;

/**
 * 已取得的学分
 * name 学分的名称
 * tot total 学分总数
 * learned，取得了的学分数
 */
public class Yqxf implements Serializable {

    private String name;
    private String xxlx;
    private String tot;
    private String learned;

    public void setName(String name) {
        this.name = name;
    }

    public void setXxlx(String xxlx) {
        this.xxlx = xxlx;
    }

    public void setTot(String tot) {
        this.tot = tot;
    }

    public void setLearned(String learned) {
        this.learned = learned;
    }

    public String getName() {
        return name;
    }

    public String getXxlx() {
        return xxlx;
    }

    public String getTot() {
        return tot;
    }

    public String getLearned() {
        return learned;
    }

    /**
     * The only constructor, so all four values must be supplied up front. tot and learned stay
     * text, so comparing them needs parsing in the caller.
     */
    public Yqxf(String name, String xxlx, String tot, String learned) {
        this.name = name;
        this.xxlx = xxlx;
        this.tot = tot;
        this.learned = learned;
    }
}
