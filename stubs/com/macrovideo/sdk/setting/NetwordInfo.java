// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import java.util.Map;

public class NetwordInfo {
	private int nResult;
	private int nMode;
	private String strApName;
	private String strApPassword;
	private String strWifiName;
	private String strWifiPassword;

	NetwordInfo(int nResult, Map<String, String> cam) {
		this.nResult = nResult;
		if (nResult == 256) {
			nMode = Integer.parseInt(cam.get("netMode"));
			strApName = cam.get("apName");
			strApPassword = cam.get("apPassword");
			strWifiName = cam.get("wifiName");
			strWifiPassword = cam.get("wifiPassword");
		}
	}

	public int getnResult() {
		return nResult;
	}

	/** 1001 AP, 1002 station. */
	public int getnMode() {
		return nMode;
	}

	public String getStrApName() {
		return strApName;
	}

	public String getStrApPassword() {
		return strApPassword;
	}

	public String getStrWifiName() {
		return strWifiName;
	}

	public String getStrWifiPassword() {
		return strWifiPassword;
	}
}
