/*
 * Reports a throwable by printing its stack trace, and ignores null.
 */
package com.obrivik.code.exception;

public class AppViewException {

    public static void onViewException(Throwable exception) {
        if (exception != null) {
            exception.printStackTrace();
        }
    }

}
