// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

import java.util.HashMap;
import java.util.Map;

public class DeviceAlarmAndPromptSetting {

	public static AlarmAndPromptInfo getAlarmAndPropmt(DeviceInfo info) {
		Map<String, String> cam = new HashMap<>();
		int result = SimCameras.call(info, cam);
		return result == SimCameras.NO_CAMERA ? null : new AlarmAndPromptInfo(result, cam);
	}

	/** Sets the three alarm switches and the prompt language (1000 Chinese, 1100 English). */
	public static AlarmAndPromptInfo setAlarmAndPropmt(DeviceInfo info, boolean mainAlarm,
			boolean motion, boolean voice, int language) {
		Map<String, String> cam = new HashMap<>();
		int result = SimCameras.call(info, cam, "mainAlarm", mainAlarm, "motionAlarm", motion,
				"voiceAlarm", voice, "language", language);
		return result == SimCameras.NO_CAMERA ? null : new AlarmAndPromptInfo(result, cam);
	}

	/** Arms or disarms: sets the main alarm switch. */
	public static int setOneKeyAlarmSetting(DeviceInfo info, boolean on) {
		return SimCameras.call(info, null, "mainAlarm", on);
	}
}
