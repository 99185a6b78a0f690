/*
 * Opens the database file and, the first time the file is created, runs the statements given to
 * the constructor; upgrades do nothing.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {

    private String[] createSqlStrs;

    public SqliteHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version, String[] createSqls) {
        super(context, name, factory, version);
        this.createSqlStrs = createSqls;
    }

    // 在固定版本号基础上，自动匹配数据库文件
    // 只在需要的时候调用一次
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statements run in array order; a null array leaves the new database without tables.
        if(createSqlStrs != null){
            for(String sqlStr : createSqlStrs){
                db.execSQL(sqlStr);
            }
        }
    }
    // 升级 本数据库不会用到
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
