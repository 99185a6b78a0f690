/*
 * Reads device details: an installed package's info, the screen width in pixels and the ANDROID_ID
 * setting.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 手机信息
 */
public class PhoneInfo {

    /*
    已安装应用的信息, 没有安装时返回null
     */
    public static PackageInfo getPackageData(Context context, String packageName) {
        try {
            // Flags 0 request only the basic package info, with no extra sections.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /*
    屏幕宽度(px)
     */
    public static int getPhoneWidth(Context context) {
        // Follows the current orientation, so the value changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /*
    设备标识(ANDROID_ID), 可能为null
     */
    public static String getUDID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
