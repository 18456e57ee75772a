/*
 * Holds one timetable course as plain strings plus an id, with a no-arg constructor and a getter
 * and setter for every field. Being Serializable, it can be passed in an Intent or Bundle. Nothing
 * is parsed or checked here, so the per-meeting lists in qzz, sksj and skdd stay aligned only if
 * whoever sets them gives each the same number of entries.
 */
package com.dalviren.bean;

import java.io.Serializable;

/**
 * One course of the timetable. qzz, sksj and skdd are parallel comma lists, one entry per meeting.
 */
public class Course implements Serializable {
    /**
     * A boxed Long, so it is null for a course that was built with the no-arg constructor and
     * never given an id.
     */
    private Long id;
    private String kcmc;//课程名称
    private String rkjs;//任课教师号
    private String rkjsxm;//任课教师姓名
    private String kkhm;//开课号
    private String kkxq;//开课学期
    /**
     * Entry i of qzz belongs with entry i of sksj and skdd; changing one list through its setter
     * without the other two breaks that pairing.
     */
    private String qzz;//起止周
    private String sksj;//上课时间
    private String skdd;//上课地点

    public Course() {
    }

    /**
     * Arguments are assigned in field order; eight of them are Strings, so two swapped at a call
     * site still compile.
     */
    public Course(Long id, String kcmc, String rkjs, String rkjsxm, String kkhm, String kkxq, String qzz, String sksj, String skdd) {
        this.id = id;
        this.kcmc = kcmc;
        this.rkjs = rkjs;
        this.rkjsxm = rkjsxm;
        this.kkhm = kkhm;
        this.kkxq = kkxq;
        this.qzz = qzz;
        this.sksj = sksj;
        this.skdd = skdd;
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

    public String getKkhm() {
        return kkhm;
    }

    public void setKkhm(String kkhm) {
        this.kkhm = kkhm;
    }

    public String getKkxq() {
        return kkxq;
    }

    public void setKkxq(String kkxq) {
        this.kkxq = kkxq;
    }

    public String getQzz() {
        return qzz;
    }

    public void setQzz(String qzz) {
        this.qzz = qzz;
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
}
