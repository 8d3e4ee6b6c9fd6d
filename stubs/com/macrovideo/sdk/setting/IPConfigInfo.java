// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import java.util.Map;

public class IPConfigInfo {
	private int nResult;
	private boolean disableDHCP;
	private String strIP;
	private String strMask;
	private String strGateway;
	private String strDNS1;
	private String strDNS2;

	public IPConfigInfo() {
	}

	IPConfigInfo(int nResult, Map<String, String> cam) {
		this.nResult = nResult;
		if (nResult == 256) {
			disableDHCP = Boolean.parseBoolean(cam.get("disableDHCP"));
			strIP = cam.get("ip");
			strMask = cam.get("mask");
			strGateway = cam.get("gateway");
			strDNS1 = cam.get("dns1");
			strDNS2 = cam.get("dns2");
		}
	}

	public int getnResult() {
		return nResult;
	}

	/** True for a static address. */
	public boolean isDisableDHCP() {
		return disableDHCP;
	}

	public void setDisableDHCP(boolean disableDHCP) {
		this.disableDHCP = disableDHCP;
	}

	public String getStrIP() {
		return strIP;
	}

	public void setStrIP(String strIP) {
		this.strIP = strIP;
	}

	public String getStrMask() {
		return strMask;
	}

	public void setStrMask(String strMask) {
		this.strMask = strMask;
	}

	public String getStrGateway() {
		return strGateway;
	}

	public void setStrGateway(String strGateway) {
		this.strGateway = strGateway;
	}

	public String getStrDNS1() {
		return strDNS1;
	}

	public void setStrDNS1(String strDNS1) {
		this.strDNS1 = strDNS1;
	}

	public String getStrDNS2() {
		return strDNS2;
	}

	public void setStrDNS2(String strDNS2) {
		this.strDNS2 = strDNS2;
	}
}
