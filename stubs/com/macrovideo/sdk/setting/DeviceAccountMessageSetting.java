// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

public class DeviceAccountMessageSetting {

	public static AccountInfo getAccountMessage(DeviceInfo info) {
		return SimCameras.ask(info, AccountInfo::new);
	}

	/** After this the camera takes only the new user name and password. */
	public static AccountInfo setAccountMessage(DeviceInfo info, String user, String password,
			int userID) {
		return SimCameras.ask(info, AccountInfo::new, "user", user, "password", password,
				"userID", userID);
	}
}
