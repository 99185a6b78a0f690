/*
 * Stores notifications in a local SQLite table and reads them back a page at a time, newest rows
 * first. The constructor builds the CREATE TABLE statement from NotifyItemModel's keys, hands it
 * to SqliteHelper and opens the database for writing, so each instance holds an open database
 * until close is called.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NotifyDataHelper {

    private static String DB_NAME = "notify.db";    // 数据库名称

    private static String TB_NAME = "notify";       // 数据表的名字

    private static int DB_VERSION = 1;              // 版本号

    private SqliteHelper dbHelper;
    private SQLiteDatabase db;

    public NotifyDataHelper(Context context){
        // The column names are NotifyItemModel's keys, the same strings used elsewhere as Intent
        // and saved-state keys; every column is TEXT.
        String sqlStr = "CREATE TABLE IF NOT EXISTS "+TB_NAME+" ( "+
                NotifyItemModel.titleKey+" TEXT,"+
                NotifyItemModel.bodyKey+" TEXT,"+
                NotifyItemModel.detailKey+" TEXT,"+
                NotifyItemModel.timeKey+" TEXT "+ " )";

        dbHelper = new SqliteHelper(context,DB_NAME,null,DB_VERSION, new String[]{sqlStr});
        db = dbHelper.getWritableDatabase();
    }

    // 关闭数据库
    public void close(){
        db.close();
        dbHelper.close();
    }

    /**
     * 获取指定页的数据条目（从最新的记录开始倒序）
     *
     * @param pager     页码，0：第一页
     * @return
     */
    public List<NotifyItemModel> getNotifyList(int pager){
        int size = 10;                    // 分页拉取：默认10条一页

        List<NotifyItemModel> dataList = new ArrayList<>();

        try {
            // Every row is read each time; paging is done by moving the cursor, not by the query.
            Cursor cursor = db.rawQuery("select * from " + TB_NAME, null);

            // 存在记录:如果行数大于已拉取的数据
            if(cursor.getCount() > pager * size){
                // A new cursor sits before the first row, so moving by count - pager*size lands on
                // index count - pager*size - 1. With 25 rows: page 0 starts at 24 and reads 24
                // down to 15, page 1 reads 14 to 5, page 2 reads 4 to 0 (five rows), and page 3
                // fails the check above and returns an empty list.
                cursor.move(cursor.getCount() - pager * size); // 移动到指定位置

                int inforCount = 0;     // 拉取数据条数

                do{
                    NotifyItemModel model = new NotifyItemModel();
                    model.title = cursor.getString(cursor.getColumnIndex(NotifyItemModel.titleKey));
                    model.body = cursor.getString(cursor.getColumnIndex(NotifyItemModel.bodyKey));
                    model.detail = cursor.getString(cursor.getColumnIndex(NotifyItemModel.detailKey));
                    model.time = cursor.getString(cursor.getColumnIndex(NotifyItemModel.timeKey));

                    dataList.add(model);

                    inforCount++;
                    // 判断条件：没有到10条数据，并且还可以向前移动
                }while(inforCount < size && cursor.moveToPrevious());
            }

            cursor.close();
        } catch (Exception e) {
        }
        return dataList;
    }

    /**
     * 添加通知数据方法
     * @param data
     */
    public boolean addNotifyData(NotifyItemModel data){

        // Title, body and time are required; detail may be null and is then stored as SQL NULL.
        if(data.title == null || data.body == null || data.time == null){
            return false;
        }

        String sqlStr = "insert into "+ TB_NAME + "("+NotifyItemModel.titleKey+","+NotifyItemModel.bodyKey+","+NotifyItemModel.detailKey + ","+NotifyItemModel.timeKey + ") values(?,?,?,?)";

        // The values go in as bind arguments rather than into the SQL text, so quotes in them need
        // no escaping.
        Object[] strings = new Object[]{data.title,data.body,data.detail,data.time};
        db.execSQL(sqlStr, strings);

        return true;
    }
}
