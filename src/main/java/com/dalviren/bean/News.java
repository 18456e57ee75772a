package com.dalviren.bean;

/**
 * One news item of the news list; the JSON keys are the field names.
 */
public class News {
    private String ID;
    private String Title;
    private String SendDW;//发布单位
    private String SubDate;//发布日期
    private String Url;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getSendDW() {
        return SendDW;
    }

    public String getSubDate() {
        return SubDate;
    }

    public String getUrl() {
        return Url;
    }
}
