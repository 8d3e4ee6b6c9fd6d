// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.media;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

import java.util.HashMap;
import java.util.Map;

/** Logs in to a device: null when no camera answers, else a handle carrying the result code. */
public class LoginHelperEX {

	public static LoginHandle getDeviceParamEX(DeviceInfo info, int type) {
		Map<String, String> cam = new HashMap<>();
		int result = SimCameras.call(info, cam);
		if (result == SimCameras.NO_CAMERA) {
			return null;
		}
		int camType = result == 256 ? Integer.parseInt(cam.get("camType")) : 0;
		return new LoginHandle(result, camType, info.getnDevID());
	}

	/** Through a relay server: the simulated cameras answer the same way. */
	public static LoginHandle getDeviceParamEX(DeviceInfo info, String server, int port, int type) {
		return getDeviceParamEX(info, type);
	}
}
