/*
 * Callbacks a host implements to receive device list updates, item actions such as play, edit and
 * alarm clicks, alarm request results, errors, and LAN search results.
 */
package com.v380.main.interfaces;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.v380.main.model.DeviceInfoVO;

import java.util.ArrayList;
import java.util.List;

public interface OnFristListener {
	public void updateDeviceList(List<DeviceInfoVO> deviceList);
	public void play(DeviceInfoVO deviceInfoVO);
	public void alarmOnRefresh(int result,int index,boolean isAlarmOn,DeviceInfo deviceInfo);
	public void more(int pos,DeviceInfo deviceInfo,DeviceInfoVO deviceInfoVO);
	public void editDeviceInfo(DeviceInfoVO deviceInfoVO);
	public void editDeviceParameterInfo(DeviceInfoVO deviceInfoVO);
	public void onClickAlarmOn(int pos,String alarmOn,DeviceInfo deviceInfo);
	public void error();
	/**
	 * FristImpl calls this from its Handler with only the newly stored devices, which may be none.
	 */
	public void showSelectDeviceResult(ArrayList<DeviceInfo> arrDeviceInfos);
	public void insertDrvice();
}
