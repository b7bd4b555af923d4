/*
 * Opens the app's SQLite database and exposes find, insert, delete and update over it. The only
 * table it creates is the theme table.
 */
package com.obrivik.code.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "obrivik.db";
	/**
	 * Raising this number runs onUpgrade on the next open, and that drops and recreates the theme
	 * table, so all stored theme rows are lost.
	 */
	private static final int DATABASE_VERSION = 3;

	private SQLiteDatabase db;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening here runs onCreate or onUpgrade at construction, so the table exists before find
		// or insert use the cached handle.
		db = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DBConstants.CTEATE_TABLE_SQL
				+ DBConstants.TABLE_NAME_tb_theme
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,type integer, desc TEXT);");// 风格表
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String tb_theme_sql = DBConstants.DROP_TABLE_SQL
				+ DBConstants.TABLE_NAME_tb_theme;
		db.execSQL(tb_theme_sql);

		onCreate(db);
	}

	/**
	 * Appends the optional where clause, then binds whereValue to its ? placeholders in order; the
	 * caller must close the returned cursor.
	 */
	public Cursor find(String sqlfull, String sqlwhere, String[] whereValue) {
		sqlfull = sqlfull + DBConstants.paramsWhere(sqlwhere);
		return db.rawQuery(sqlfull, whereValue);
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
	 */
	public long insert(String tableName, ContentValues contentValues) {
		return db.insert(tableName, null, contentValues);
	}

	public long delete(String tableName, String sqlwhere, String[] whereValue) {
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		return sqliteDatabase.delete(tableName, sqlwhere, whereValue);
	}

	/**
	 * Matches rows on the id column only and returns the number of rows changed.
	 */
	public long update(String tableName, int id, ContentValues contentValues) {
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		String where = "id = ?";
		String[] whereValue = { Integer.toString(id) };
		return sqliteDatabase.update(tableName, contentValues, where, whereValue);
	}

}
