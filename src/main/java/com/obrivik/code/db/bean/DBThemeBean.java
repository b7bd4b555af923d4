/*
 * Holds one theme table row, which DBTheme fills from a cursor.
 */
package com.obrivik.code.db.bean;

public class DBThemeBean {
    public int id;
    public int type;
    public String desc;
}
