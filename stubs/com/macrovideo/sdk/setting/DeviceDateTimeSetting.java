// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

import java.text.ParsePosition;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeviceDateTimeSetting {

	public static DateTimeInfo getDateTime(DeviceInfo info) {
		return SimCameras.ask(info, DateTimeInfo::new);
	}

	/**
	 * time is "yyyy-MM-dd HH:mm:ss"; the camera keeps its offset from this machine's clock. A time
	 * it cannot read is refused with result 0 and changes nothing.
	 */
	public static DateTimeInfo setDateTime(DeviceInfo info, String time, int timeType,
			boolean zoneEnable, int zone) {
		Map<String, String> cam = new HashMap<>();
		Date date = DateTimeInfo.format().parse(time, new ParsePosition(0));
		int result = date == null ? SimCameras.call(info, cam)
				: SimCameras.call(info, cam, "timeOffset", date.getTime() - System.currentTimeMillis(),
						"timeType", timeType, "timeZoneEnable", zoneEnable, "timeZone", zone);
		if (result == SimCameras.NO_CAMERA) {
			return null;
		}
		return new DateTimeInfo(date == null && result == 256 ? 0 : result, cam);
	}
}
