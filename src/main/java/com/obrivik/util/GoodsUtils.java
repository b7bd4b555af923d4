/*
 * Declares an empty utility class with no fields or methods.
 */
package com.obrivik.util;

public class GoodsUtils {

}
