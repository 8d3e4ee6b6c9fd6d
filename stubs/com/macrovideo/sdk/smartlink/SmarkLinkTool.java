// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.smartlink;

/** Smart link sends the Wi-Fi name and password to cameras nearby; here it only records them. */
public class SmarkLinkTool {
	private static boolean running;
	private static String ssid;
	private static String password;

	public static synchronized void StartSmartConnection(int type, String ssid, String password) {
		running = true;
		SmarkLinkTool.ssid = ssid;
		SmarkLinkTool.password = password;
	}

	public static synchronized void StopSmartConnection() {
		running = false;
	}
}
