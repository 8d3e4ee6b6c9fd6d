// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

/** One Wi-Fi network the camera sees. */
public class WifiInfo {
	private String ssid;
	private String protectDesc;
	private int flags;

	WifiInfo(String ssid, String protectDesc, int flags) {
		this.ssid = ssid;
		this.protectDesc = protectDesc;
		this.flags = flags;
	}

	public String getSsid() {
		return ssid;
	}

	public String getProtectDesc() {
		return protectDesc;
	}

	/** 1 locked. */
	public int getFlags() {
		return flags;
	}
}
