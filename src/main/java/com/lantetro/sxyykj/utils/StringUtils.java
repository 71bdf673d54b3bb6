package com.lantetro.sxyykj.utils;

import android.text.TextUtils;

public class StringUtils {

	/**
	 * True when s holds only letters (Chinese included), digits, underscores and whitespace; any
	 * punctuation or symbol makes it false. Whitespace passes because the feedback text is a
	 * sentence.
	 */
	public static boolean StringFilter(String s) {
		// The * also accepts the empty string, so "" returns true.
		return s.matches("[\\p{L}\\p{N}_\\s]*");
	}

	public static boolean isNotEmpty(String s) {
		// False for both null and "".
		return !TextUtils.isEmpty(s);
	}
}
