/*
 * Small helpers used across screens: short toasts, a cached image-option builder, a blank-string
 * test and hiding the soft keyboard.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 常用小工具
 */
public class PTTools {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /*
    缓存到内存和磁盘的图片显示选项, 调用者继续设置占位图后build
     */
    public static DisplayImageOptions.Builder getDisplayImageOpt() {
        // Returns the builder rather than built options, so callers can add placeholders before
        // calling build.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    /*
    null或只有空白时为空
     */
    public static boolean isEmptyStr(String str) {
        // Example: null, "" and "  " are all empty; " a " is not.
        return str == null || str.trim().length() == 0;
    }

    /*
    隐藏当前焦点的软键盘
     */
    public static void hideSoftKeyBoard(Activity activity) {
        // With no focused view nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideSoftKeyBoard(activity, view);
        }
    }

    public static void hideSoftKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
