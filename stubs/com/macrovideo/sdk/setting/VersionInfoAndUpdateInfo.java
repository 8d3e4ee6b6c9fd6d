// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import java.util.Map;

public class VersionInfoAndUpdateInfo {
	private int nResult;
	private String strAPPVersion;
	private String strAPPVersionDate;
	private String strKelVersion;
	private String strKelVersionDate;
	private String strHWVersion;
	private String strHWVersionDate;
	private String strDeviceNewVersionName;

	VersionInfoAndUpdateInfo(int nResult, Map<String, String> cam) {
		this.nResult = nResult;
		if (nResult == 256) {
			strAPPVersion = cam.get("appVersion");
			strAPPVersionDate = cam.get("appVersionDate");
			strKelVersion = cam.get("kelVersion");
			strKelVersionDate = cam.get("kelVersionDate");
			strHWVersion = cam.get("hwVersion");
			strHWVersionDate = cam.get("hwVersionDate");
			strDeviceNewVersionName = cam.get("newVersion");
		}
	}

	public int getnResult() {
		return nResult;
	}

	public String getStrAPPVersion() {
		return strAPPVersion;
	}

	public String getStrAPPVersionDate() {
		return strAPPVersionDate;
	}

	public String getStrKelVersion() {
		return strKelVersion;
	}

	public String getStrKelVersionDate() {
		return strKelVersionDate;
	}

	public String getStrHWVersion() {
		return strHWVersion;
	}

	public String getStrHWVersionDate() {
		return strHWVersionDate;
	}

	/** Empty when no newer version is offered. */
	public String getStrDeviceNewVersionName() {
		return strDeviceNewVersionName;
	}
}
