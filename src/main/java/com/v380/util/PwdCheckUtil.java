package com.v380.util;

public class PwdCheckUtil {

	/**
	 * True only for letters and digits with at least one of each, e.g. "abc123".
	 */
	public static boolean isLetterDigit(String str) {
		return str.matches("(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]+");
	}
}
