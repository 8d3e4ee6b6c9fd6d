// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

import java.util.HashMap;
import java.util.Map;

public class DeviceAccountMessageSetting {

	public static AccountInfo getAccountMessage(DeviceInfo info) {
		Map<String, String> cam = new HashMap<>();
		int result = SimCameras.call(info, cam);
		return result == SimCameras.NO_CAMERA ? null : new AccountInfo(result, cam);
	}

	/** After this the camera takes only the new user name and password. */
	public static AccountInfo setAccountMessage(DeviceInfo info, String user, String password,
			int userID) {
		Map<String, String> cam = new HashMap<>();
		int result = SimCameras.call(info, cam, "user", user, "password", password, "userID", userID);
		return result == SimCameras.NO_CAMERA ? null : new AccountInfo(result, cam);
	}
}
