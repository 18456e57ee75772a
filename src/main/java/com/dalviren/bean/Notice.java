/*
 * Mutable holder of eleven text values for one record, filled by the eleven-argument constructor
 * or by setters after the empty one. Nothing is checked or parsed, and unset fields stay null.
 */
package com.dalviren.bean;

public class Notice {
    private String ID;
    private String Title;
    private String Type;
    private String Info;
    private String SendTime;
    private String Tags;
    private String Num;
    private String PushName;
    private String PushAccount;
    private String Attr;
    private String Url;

    public Notice() {
    }

    /**
     * Only ID needs this, because its parameter shares the field name. The other fields start with
     * a capital letter and their lower-case parameters differ, so a bare Title = title reaches the
     * field.
     */
    public Notice(String ID, String title, String type, String info, String sendTime, String tags, String num, String pushName, String pushAccount, String attr, String url) {
        this.ID = ID;
        Title = title;
        Type = type;
        Info = info;
        SendTime = sendTime;
        Tags = tags;
        Num = num;
        PushName = pushName;
        PushAccount = pushAccount;
        Attr = attr;
        Url = url;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Without this, the assignment relies on the parameter differing in case from the field.
     * Renaming the parameter to Title would turn the line into a self-assignment and leave the
     * field unchanged.
     */
    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getPushName() {
        return PushName;
    }

    public void setPushName(String pushName) {
        PushName = pushName;
    }

    public String getPushAccount() {
        return PushAccount;
    }

    public void setPushAccount(String pushAccount) {
        PushAccount = pushAccount;
    }

    public String getAttr() {
        return Attr;
    }

    public void setAttr(String attr) {
        Attr = attr;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
