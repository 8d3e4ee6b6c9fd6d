/*
 * Supplies the 25 localized time-zone labels, ordered from the W12 resource through the zero one
 * to E12. It also finds a label by substring, so callers get both its position and its text.
 */
package com.v380.comm;

import android.content.Context;

import com.miratia.R;

public class TimeZoneComm {
	public static String[] getZoonByName(String[] zoonList, String timezone) {
		String[] searchCodeResult = null;
		// Returns the first entry containing timezone as {index, label}; for example, a match at
		// position 12 gives {"12", label}. Returns null when nothing matches, and a null timezone
		// throws from contains.
		for (int j = 0; j < zoonList.length; j++) {
			if (zoonList[j].contains(timezone)) {
				searchCodeResult = new String[] { j + "", zoonList[j] };
				break;
			}
		}
		return searchCodeResult;
	}

	public static String[] getZoonList(Context context) {
		// Array position is the index getZoonByName reports, so reordering changes those indices.
		return new String[] {
				context.getString(R.string.lblTimeZoneW12),
				context.getString(R.string.lblTimeZoneW11),
				context.getString(R.string.lblTimeZoneW10),
				context.getString(R.string.lblTimeZoneW9),
				context.getString(R.string.lblTimeZoneW8),
				context.getString(R.string.lblTimeZoneW7),
				context.getString(R.string.lblTimeZoneW6),
				context.getString(R.string.lblTimeZoneW5),
				context.getString(R.string.lblTimeZoneW4),
				context.getString(R.string.lblTimeZoneW3),
				context.getString(R.string.lblTimeZoneW2),
				context.getString(R.string.lblTimeZoneW1),
				context.getString(R.string.lblTimeZoneZero),
				context.getString(R.string.lblTimeE1),
				context.getString(R.string.lblTimeE2),
				context.getString(R.string.lblTimeE3),
				context.getString(R.string.lblTimeE4),
				context.getString(R.string.lblTimeE5),
				context.getString(R.string.lblTimeE6),
				context.getString(R.string.lblTimeE7),
				context.getString(R.string.lblTimeE8),
				context.getString(R.string.lblTimeE9),
				context.getString(R.string.lblTimeE10),
				context.getString(R.string.lblTimeE11),
				context.getString(R.string.lblTimeE12), };
	}
}
