// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.custom;

import com.macrovideo.sdk.tools.SimCameras;

/** The address and login of one device. */
public class DeviceInfo {
	private int nID;
	private int nDevID;
	private String strName;
	private String strIP;
	private int nPort;
	private String strUsername;
	private String strPassword;
	private String strMac;
	private String strDomain;
	private int nSaveType;

	public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort,
			String strUsername, String strPassword, String strMac, String strDomain, int nSaveType) {
		this.nID = nID;
		this.nDevID = nDevID;
		this.strName = strName;
		this.strIP = strIP;
		this.nPort = nPort;
		this.strUsername = strUsername;
		this.strPassword = strPassword;
		this.strMac = strMac;
		this.strDomain = strDomain;
		this.nSaveType = nSaveType;
	}

	public int getnID() {
		return nID;
	}

	public int getnDevID() {
		return nDevID;
	}

	public void setnDevID(int nDevID) {
		this.nDevID = nDevID;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public String getStrUsername() {
		return strUsername;
	}

	public void setStrUsername(String strUsername) {
		this.strUsername = strUsername;
	}

	public String getStrPassword() {
		return strPassword;
	}

	public void setStrPassword(String strPassword) {
		this.strPassword = strPassword;
	}

	public void setStrDomain(String strDomain) {
		this.strDomain = strDomain;
	}

	public int getnSaveType() {
		return nSaveType;
	}

	/** The main alarm switch of the camera with this ID (false when none has it). */
	public boolean getIsAlarmOn() {
		return Boolean.parseBoolean(SimCameras.peek(nDevID, "mainAlarm"));
	}

	/** 1 when a camera with this ID answers, else 0. */
	public int getnOnLineStat() {
		return SimCameras.peek(nDevID, "id") != null ? 1 : 0;
	}

	/** The stand-in has no relay server: empty, and port 0. */
	public String getStrMRServer() {
		return "";
	}

	public int getnMRPort() {
		return 0;
	}
}
