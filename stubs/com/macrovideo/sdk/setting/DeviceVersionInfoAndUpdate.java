// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

import java.util.HashMap;
import java.util.Map;

public class DeviceVersionInfoAndUpdate {

	public static VersionInfoAndUpdateInfo getVersionInfo(DeviceInfo info) {
		return SimCameras.ask(info, VersionInfoAndUpdateInfo::new);
	}

	/** The camera moves to the offered version, which then is no longer offered. */
	public static VersionInfoAndUpdateInfo setVersionUpdate(DeviceInfo info) {
		synchronized (SimCameras.class) {
			Map<String, String> cam = new HashMap<>();
			int result = SimCameras.call(info, cam);
			if (result == SimCameras.NO_CAMERA) {
				return null;
			}
			if (result == 256 && cam.get("newVersion").length() > 0) {
				SimCameras.call(info, cam, "appVersion", cam.get("newVersion"), "newVersion", "");
			}
			return new VersionInfoAndUpdateInfo(result, cam);
		}
	}
}
