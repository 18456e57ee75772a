/*
 * Mutable holder of twelve text values for one item, filled by the twelve-argument constructor or
 * by setters after the empty one. Field names start with a capital letter and their parameters
 * mostly start lower case. Every assignment still goes through this, which only ID and CID
 * strictly need because their parameters share the field name. Nothing is validated, and unset
 * fields are null.
 */
package com.dalviren.bean;

public class Homework {
    private String Status;//状态
    /**
     * Kept as a String, so any numeric use needs a parse by the caller that also handles null.
     */
    private String Num;//id正负值
    private String AssignTime;//分配时间
    private String Details;//详情
    private String Type;//类型
    private String CourseName;//课程名
    private String ID;//id
    private String EndTime;//结束时间
    private String AssignName;//分配者名字
    private String AssignID;//分配者id
    private String Title;//标题
    private String CID;//分类


    public Homework() {
    }

    /**
     * Parameters run in field declaration order, and the fourth, named detail, fills Details. All
     * twelve are String, so swapping two of them compiles silently and stores each under the wrong
     * field.
     */
    public Homework(String status, String num, String assignTime, String detail, String type, String courseName, String ID, String endTime, String assignName, String assignID, String title, String CID) {
        this.Status = status;
        this.Num = num;
        this.AssignTime = assignTime;
        this.Details = detail;
        this.Type = type;
        this.CourseName = courseName;
        this.ID = ID;
        this.EndTime = endTime;
        this.AssignName = assignName;
        this.AssignID = assignID;
        this.Title = title;
        this.CID = CID;
    }


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        this.Num = num;
    }

    public String getAssignTime() {
        return AssignTime;
    }

    public void setAssignTime(String assignTime) {
        this.AssignTime = assignTime;
    }

    public String getDetails() {
        return Details;
    }

    /**
     * The parameter is named detail but the field and getter use Details; the singular and plural
     * names refer to the same value.
     */
    public void setDetails(String detail) {
        this.Details = detail;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        this.CourseName = courseName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public String getAssignName() {
        return AssignName;
    }

    public void setAssignName(String assignName) {
        this.AssignName = assignName;
    }

    public String getAssignID() {
        return AssignID;
    }

    public void setAssignID(String assignID) {
        this.AssignID = assignID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }
}
