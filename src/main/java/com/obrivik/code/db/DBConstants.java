/*
 * Holds the shared SQL fragments and the theme table name, and builds the select and where text
 * for DBHelper.
 */
package com.obrivik.code.db;

import com.obrivik.code.query.BaseQuery;

public class DBConstants {
	public static String CTEATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS ";
	public static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS ";

	public static String TABLE_NAME_tb_theme = "tb_theme";// 风格表

	public static String getSelectAllSQL(String tablename) {
		return "select * from " + tablename;
	}

	/**
	 * Null or empty gives no where text; anything else, such as "type=?", is prefixed with
	 * BaseQuery.WHERE.
	 */
	public static String paramsWhere(String sqlwhere) {
		return (sqlwhere == null || sqlwhere.equals("")) ? "" : BaseQuery.WHERE
				+ sqlwhere;
	}

}
