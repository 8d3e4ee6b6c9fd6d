// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

public class DeviceAlarmAndPromptSetting {

	public static AlarmAndPromptInfo getAlarmAndPropmt(DeviceInfo info) {
		return SimCameras.ask(info, AlarmAndPromptInfo::new);
	}

	/** Sets the three alarm switches and the prompt language (1000 Chinese, 1100 English). */
	public static AlarmAndPromptInfo setAlarmAndPropmt(DeviceInfo info, boolean mainAlarm,
			boolean motion, boolean voice, int language) {
		return SimCameras.ask(info, AlarmAndPromptInfo::new, "mainAlarm", mainAlarm, "motionAlarm", motion,
				"voiceAlarm", voice, "language", language);
	}

	/** Arms or disarms: sets the main alarm switch. */
	public static int setOneKeyAlarmSetting(DeviceInfo info, boolean on) {
		return SimCameras.call(info, null, "mainAlarm", on);
	}
}
