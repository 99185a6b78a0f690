/*
 * Reads a text asset into a string, and reports the size of a file or a whole folder tree as text
 * with a unit. The size path first sums byte lengths by recursion, then picks B, KB, MB or GB by
 * 1024 thresholds.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileTool {

    /*
    读取assets里的文本文件(UTF-8), 读取失败返回空字符串
     */
    public static String getFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // The bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads stays whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
    文件或文件夹的大小, 自动选择B/KB/MB/GB
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatFileSize(getFileOrFilesSize(new File(filePath)));
    }

    private static long getFileOrFilesSize(File file) {
        if (!file.isDirectory()) {
            // File.length gives 0 for a path that does not exist, so such a path reports "0B".
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for an unreadable folder, and that folder then counts as 0.
        if (files != null) {
            for (File child : files) {
                size += getFileOrFilesSize(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1023 gives "1023B" with no decimals, 1536 gives "1.50KB"; the decimal separator
        // follows the device locale.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
