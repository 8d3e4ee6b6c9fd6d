// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

import java.util.HashMap;
import java.util.Map;

public class DeviceRecordSetting {

	public static RecordInfo getRecordSetting(DeviceInfo info) {
		Map<String, String> cam = new HashMap<>();
		int result = SimCameras.call(info, cam);
		return result == SimCameras.NO_CAMERA ? null : new RecordInfo(result, cam);
	}

	/** audio comes as 1000 on, 1001 off; frameSize 1001 max, 1003 min. */
	public static RecordInfo setRecordSetting(DeviceInfo info, boolean autoRecord,
			boolean alarmRecord, int fullRecordOP, int frameSize, int audio) {
		Map<String, String> cam = new HashMap<>();
		int result = SimCameras.call(info, cam, "autoRecord", autoRecord, "alarmRecord", alarmRecord,
				"fullRecordOP", fullRecordOP, "frameSize", frameSize, "audio", audio == 1000);
		return result == SimCameras.NO_CAMERA ? null : new RecordInfo(result, cam);
	}
}
