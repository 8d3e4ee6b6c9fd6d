/*
 * Builds an SDK device descriptor from a template. The ID, name, username, password and domain are
 * overwritten per device, while the address, port and other fields keep their template values.
 */
package com.v380.comm;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.defines.Defines;

public class BindDeviceInfo {
	String domain = ".nvdvr.net";

	/**
	 * 设备模板
	 * 
	 * @return
	 */
	private DeviceInfo getDeviceInfoModel() {
		return new DeviceInfo(-1, 23095921, "23095921",
				"192.168.1.1", 8800, "admin", "", "ABC", "23095921.nvdvr.net",
				Defines.SERVER_SAVE_TYPE_ADD);
	}

	public DeviceInfo getDeviceInfo(String deviceNo, String devicepwd,
			String deviceName) {
		DeviceInfo deviceInfo = getDeviceInfoModel();
		// deviceNo must parse as an int or NumberFormatException propagates. For example, 12345
		// gets the domain 12345.nvdvr.net.
		deviceInfo.setnDevID(Integer.parseInt(deviceNo));
		deviceInfo.setStrName(deviceNo);
		deviceInfo.setStrUsername(deviceName);
		deviceInfo.setStrPassword(devicepwd);
		deviceInfo.setStrDomain(deviceNo + domain);
		return deviceInfo;
	}
}
