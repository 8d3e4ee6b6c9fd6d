// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.tools;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.defines.Defines;

import java.util.ArrayList;
import java.util.Map;

/** LAN search: finds the simulated cameras that answer a scan. */
public class DeviceScanner {

	public static ArrayList<DeviceInfo> getDeviceListFromLan() {
		ArrayList<DeviceInfo> list = new ArrayList<>();
		for (Map<String, String> cam : SimCameras.lanCameras()) {
			String id = cam.get("id");
			list.add(new DeviceInfo(-1, Integer.parseInt(id), id, cam.get("ip"), 8800,
					cam.get("user"), cam.get("password"), "", id + ".nvdvr.net",
					Defines.SERVER_SAVE_TYPE_ADD));
		}
		return list;
	}

	/** The argument (how the search is run) makes no difference to the simulated cameras. */
	public static ArrayList<DeviceInfo> getDeviceListFromLan(int type) {
		return getDeviceListFromLan();
	}

	/** The simulated search keeps no state between scans, so there is nothing to reset. */
	public static void reset() {
	}
}
