package com.dalviren.bean;

/**
 * One stored setting: kkxq, lastWeek, qssj, zzsj, terms or tag, with its text value.
 */
public class SysConfig {
    private String key;
    private String value;

    public SysConfig() {
    }

    public SysConfig(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
