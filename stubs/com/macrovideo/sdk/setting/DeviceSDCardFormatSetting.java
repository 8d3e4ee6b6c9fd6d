// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

import java.util.HashMap;
import java.util.Map;

public class DeviceSDCardFormatSetting {

	/** Empties the card: 1001 on success, else the failure code. */
	public static int setSDCardFormat(DeviceInfo info) {
		synchronized (SimCameras.class) {
			Map<String, String> cam = new HashMap<>();
			int result = SimCameras.call(info, cam);
			if (result != 256) {
				return result;
			}
			SimCameras.call(info, null, "diskRemain", cam.get("diskSize"));
			return 1001;
		}
	}
}
