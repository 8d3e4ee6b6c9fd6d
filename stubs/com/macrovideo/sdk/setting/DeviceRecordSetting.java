// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

public class DeviceRecordSetting {

	public static RecordInfo getRecordSetting(DeviceInfo info) {
		return SimCameras.ask(info, RecordInfo::new);
	}

	/** audio comes as 1000 on, 1001 off; frameSize 1001 max, 1003 min. */
	public static RecordInfo setRecordSetting(DeviceInfo info, boolean autoRecord,
			boolean alarmRecord, int fullRecordOP, int frameSize, int audio) {
		return SimCameras.ask(info, RecordInfo::new, "autoRecord", autoRecord, "alarmRecord", alarmRecord,
				"fullRecordOP", fullRecordOP, "frameSize", frameSize, "audio", audio == 1000);
	}
}
