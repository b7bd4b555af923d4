/*
 * Keeps the theme style as one JSON string in the theme table, in a row whose type is 0. A read
 * selects that row through DBHelper, and a write updates it if it exists and inserts it otherwise.
 * Each instance builds its own DBHelper, which opens the database as soon as it is constructed.
 */
package com.obrivik.code.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obrivik.code.db.bean.DBThemeBean;

public class DBTheme {

    private DBHelper dbHelper;

    public DBTheme(Context context) {
        this.dbHelper = new DBHelper(context);
    }

    /**
     * Builds the select-all query plus "type=?", reads only the first matching row, and always
     * closes the cursor; it returns null when no row matches.
     */
    private DBThemeBean getDBThemeBean(int type) {
        DBThemeBean dbThemeBean = null;
        String queryString = DBConstants.getSelectAllSQL(DBConstants.TABLE_NAME_tb_theme);
        String selection = "type=?";
        String[] selectionArgs = new String[]{type + ""};

        Cursor cursor = dbHelper.find(queryString, selection, selectionArgs);
        // moveToNext on a fresh cursor moves to the first row, and returns false when the result
        // is empty.
        if (cursor != null && cursor.moveToNext()) {
            int tempID = cursor.getInt(cursor.getColumnIndex("id"));
            int tempType = cursor.getInt(cursor.getColumnIndex("type"));
            String tempDesc = cursor.getString(cursor.getColumnIndex("desc"));

            dbThemeBean = new DBThemeBean();
            dbThemeBean.id = tempID;
            dbThemeBean.type = tempType;
            dbThemeBean.desc = tempDesc;
        }
        if (cursor != null) {
            cursor.close();
        }
        return dbThemeBean;
    }

    /**
     * 获取风格数据
     */
    public String getThemeStyle() {
        // Returns null both when no row exists and when the stored desc is null.
        DBThemeBean dbThemeBean = getDBThemeBean(0);
        if (dbThemeBean != null) {
            return dbThemeBean.desc;
        }
        return null;
    }

    /**
     * 插入风格数据
     */
    public void insertThemeStyle(String json) {
        // Works as an upsert: with an existing type 0 row it updates that row by its id, so
        // repeated calls keep a single row instead of adding duplicates.
        DBThemeBean dbThemeBean = getDBThemeBean(0);
        if (dbThemeBean != null) {
            ContentValues values = new ContentValues();
            values.put("type", 0);
            values.put("desc", json);
            dbHelper.update(DBConstants.TABLE_NAME_tb_theme, dbThemeBean.id, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("type", 0);
            values.put("desc", json);
            dbHelper.insert(DBConstants.TABLE_NAME_tb_theme, values);
        }
    }
}
