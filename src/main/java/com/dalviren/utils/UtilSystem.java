/*
 * Reads the device model and Android version from Build, and this app's version from its own
 * package info.
 */
package com.dalviren.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The phone's and this app's version details.
 */
public class UtilSystem {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        return "" + Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * If the package manager cannot find the app's own package, the code returns 0 here and "" in
     * getAppVersionName instead of throwing.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
