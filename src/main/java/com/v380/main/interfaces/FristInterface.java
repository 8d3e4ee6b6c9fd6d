package com.v380.main.interfaces;

import android.content.Context;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.v380.main.model.DeviceInfoVO;

import java.util.List;

/**
 * Device-list work behind FristFragment: load the stored devices, arm or disarm one, scan the LAN.
 */
public interface FristInterface {
	public List<DeviceInfoVO> getDeviceList(OnFristListener onFristListener);
	public void setAlarmOn(int pos,String alarmOn,DeviceInfo info,OnFristListener onFristListener,Context context);
	public void selectDeviceByWifi(OnFristListener onFristListener);
}
