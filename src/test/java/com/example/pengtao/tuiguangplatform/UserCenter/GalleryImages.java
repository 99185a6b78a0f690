/*
 * A ContentProvider registered under the MediaStore authority. It answers every query with a
 * single-column cursor of the image paths a test supplied, in the order given, and ignores all
 * writes. The path list is static, so the latest show call decides what any instance returns, and
 * it must run before the picker queries the gallery.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's gallery (MediaStore images) that the com.wq.photo picker stand-in lists: the image
 * files a test puts there, newest first.
 */
public class GalleryImages extends ContentProvider {
    private static final List<String> paths = new ArrayList<>();

    /**
     * Replaces the previous list rather than adding to it, so each call describes the whole
     * gallery.
     */
    static void show(List<String> imagePaths) {
        paths.clear();
        paths.addAll(imagePaths);
        // Creates the provider and registers it under MediaStore's authority. From then on,
        // queries for that authority reach query below.
        Robolectric.setupContentProvider(GalleryImages.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, projection, selection and sort order are all ignored. The one column is DATA,
        // holding each file path.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String path : paths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
