// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import java.util.Map;

public class AccountInfo {
	private int nResult;
	private String strUserName;
	private String strPassword;
	private int nUserID;

	AccountInfo(int nResult, Map<String, String> cam) {
		this.nResult = nResult;
		if (nResult == 256) {
			strUserName = cam.get("user");
			strPassword = cam.get("password");
			nUserID = Integer.parseInt(cam.get("userID"));
		}
	}

	public int getnResult() {
		return nResult;
	}

	public String getStrUserName() {
		return strUserName;
	}

	public String getStrPassword() {
		return strPassword;
	}

	public int getnUserID() {
		return nUserID;
	}
}
