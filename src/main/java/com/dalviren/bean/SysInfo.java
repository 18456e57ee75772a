package com.dalviren.bean;

/**
 * The phone and app details sent with the login, as JSON.
 */
public class SysInfo {
    private String phoneModel;
    private String sdkVersion;
    private String osVersion;
    private int appVersionCode;
    private String appVersionName;

    public SysInfo(String phoneModel, String sdkVersion, String osVersion, int appVersionCode, String appVersionName) {
        this.phoneModel = phoneModel;
        this.sdkVersion = sdkVersion;
        this.osVersion = osVersion;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
    }
}
