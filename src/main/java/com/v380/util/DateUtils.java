package com.v380.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the form the device takes: "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Now, as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getSysDate() {
		return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
	}

	/**
	 * The given "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm" time as
	 * "yyyy-MM-dd HH:mm:ss"; any other text comes back as it is.
	 */
	public static String format(String time) {
		for (String pattern : new String[] { PATTERN, "yyyy-MM-dd HH:mm" }) {
			try {
				Date date = new SimpleDateFormat(pattern, Locale.US).parse(time);
				return new SimpleDateFormat(PATTERN, Locale.US).format(date);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return time;
	}
}
