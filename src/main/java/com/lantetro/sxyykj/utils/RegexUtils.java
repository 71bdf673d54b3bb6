/*
 * Checks that a whole string is an http or https URL with a host, an optional port and an optional
 * path.
 */
package com.lantetro.sxyykj.utils;

public class RegexUtils {

	/** 是否为http或https链接 */
	public static boolean checkURL(String url) {
		return url.matches("https?://[\\w.-]+(:\\d+)?(/\\S*)?");
	}
}
