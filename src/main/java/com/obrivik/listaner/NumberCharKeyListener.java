/*
 * Limits typed input to ASCII digits and letters while reporting a text input type with the
 * password variation, so the field behaves as a masked text field.
 */
package com.obrivik.listaner;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 只能输入数字和字母
 */
public class NumberCharKeyListener extends NumberKeyListener {
	private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getAcceptedChars() {
		return CHARS;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
	}
}
