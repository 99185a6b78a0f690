/*
 * Holds one notification; the static keys name its database columns and also serve as Intent extra
 * and saved-state keys.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses;

public class NotifyItemModel {

    public static final String titleKey = "title";
    public static final String bodyKey = "body";
    public static final String detailKey = "DetailMsg";
    public static final String timeKey = "time";

    public String title;
    public String body;
    public String detail;

    public String time;
}
