// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DateTimeInfo {
	private int nResult;
	private boolean timeZoneEnable;
	private String strTime;
	private int nTimeZoneIndex;
	private int nTimeType;

	DateTimeInfo(int nResult, Map<String, String> cam) {
		this.nResult = nResult;
		if (nResult == 256) {
			timeZoneEnable = Boolean.parseBoolean(cam.get("timeZoneEnable"));
			// The camera's clock: this machine's clock moved by the offset setDateTime stored.
			strTime = format().format(new Date(System.currentTimeMillis()
					+ Long.parseLong(cam.get("timeOffset"))));
			nTimeZoneIndex = Integer.parseInt(cam.get("timeZone"));
			nTimeType = Integer.parseInt(cam.get("timeType"));
		}
	}

	static SimpleDateFormat format() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

	public int getnResult() {
		return nResult;
	}

	public boolean isTimeZoneEnable() {
		return timeZoneEnable;
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public String getStrTime() {
		return strTime;
	}

	/** Hours from GMT, -12 to 12. */
	public int getnTimeZoneIndex() {
		return nTimeZoneIndex;
	}

	public int getnTimeType() {
		return nTimeType;
	}
}
