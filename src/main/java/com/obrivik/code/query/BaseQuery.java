/*
 * String constants for sort directions, a space-padded WHERE keyword for building query text, and
 * the goods-list sort keys.
 */
package com.obrivik.code.query;

/**
 * 排序
 *
 */
public class BaseQuery {
	public static String ASC = "ASC";
	public static String DESC = "DESC";

	public static String WHERE = " WHERE ";

	public static String goods_list_sort_add_time = "add_time";
	public static String goods_list_sort_sales = "sales";
	public static String goods_list_sort_price = "price";
}
