// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.SimCameras;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceNetwordSetting {

	public static IPConfigInfo getIPConfig(DeviceInfo info) {
		return SimCameras.ask(info, IPConfigInfo::new);
	}

	/** 256 on success. */
	public static int setIPConfig(DeviceInfo info, IPConfigInfo config) {
		return SimCameras.call(info, null, "disableDHCP", config.isDisableDHCP(),
				"ip", config.getStrIP(), "mask", config.getStrMask(), "gateway", config.getStrGateway(),
				"dns1", config.getStrDNS1(), "dns2", config.getStrDNS2());
	}

	/** The networks the camera sees; null when the camera does not answer or refuses the login. */
	public static List<WifiInfo> getNetwordWifiList(DeviceInfo info, boolean refresh) {
		Map<String, String> cam = new HashMap<>();
		if (SimCameras.call(info, cam) != 256) {
			return null;
		}
		List<WifiInfo> list = new ArrayList<>();
		// ssid|protect desc|flags, separated by ;
		for (String wifi : cam.get("wifiList").split(";")) {
			if (wifi.length() > 0) {
				String[] f = wifi.split("\\|", -1);
				list.add(new WifiInfo(f[0], f[1], Integer.parseInt(f[2])));
			}
		}
		return list;
	}

	public static NetwordInfo getNetword(DeviceInfo info) {
		return SimCameras.ask(info, NetwordInfo::new);
	}

	/** mode 1001 sets the AP name and password, 1002 the station's network and password. */
	public static NetwordInfo setNetword(DeviceInfo info, int mode, String name, String password) {
		return mode == 1001
				? SimCameras.ask(info, NetwordInfo::new, "netMode", mode, "apName", name,
						"apPassword", password)
				: SimCameras.ask(info, NetwordInfo::new, "netMode", mode, "wifiName", name,
						"wifiPassword", password);
	}
}
