/*
 * Backs the device page in three ways: it reads saved devices from the local database, sends an
 * alarm toggle request through SetAlarmHttp, and searches the LAN for cameras. The LAN search runs
 * on a worker thread that polls DeviceScanner every two seconds. Each newly found device is stored
 * through InsertDeviceImpl, and the new ones reach the listener through a Handler.
 * closeSelectDevice and the worker share the volatile isSelectRun flag, and clearing it from
 * either side ends the polling.
 */
package com.v380.main.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.tools.DeviceScanner;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.http.SetAlarmHttp;
import com.v380.main.interfaces.FristInterface;
import com.v380.main.interfaces.OnFristListener;
import com.v380.main.model.DeviceInfoVO;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class FristImpl implements FristInterface{
	
	Context context;
	public FristImpl(Context context) {
		this.context = context;
	}
	
	private OnFristListener onFristListener;
	/**
	 * Volatile so that a clear made by closeSelectDevice on another thread is seen by the polling
	 * loop at its next check.
	 */
	private volatile boolean isSelectRun = true;

	public void closeSelectDevice(){
		isSelectRun = false;
	}

	@Override
	public List<DeviceInfoVO> getDeviceList(OnFristListener onFristListener) {
		// The listener argument is unused; the list comes straight from the helper's query, called
		// with a null argument.
		return new DBHelpeModel(context).getDeviceList(null);
	}
	@Override
	public void setAlarmOn(int pos,String alarmOn,DeviceInfo info,OnFristListener onFristListener,Context context) {
		boolean flag;
		// Appending "" turns a null into "null", so only "true" in any letter case gives false.
		// The request therefore carries the opposite of the current value: "True" sends false,
		// while "0" or null sends true.
		if ("TRUE".equals((alarmOn + "").toUpperCase())) {
			flag = false;
		} else {
			flag = true;
		}
		new SetAlarmHttp(pos,flag, info, onFristListener, context).execute();
	}

	/**
	 * Built without an explicit Looper, so messages run on the thread that constructed this
	 * object; only what == 1 results are forwarded.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				if(onFristListener != null)
					onFristListener.showSelectDeviceResult((ArrayList<DeviceInfo>) msg.obj);
			}
		}
	};

	@Override
	public void selectDeviceByWifi(final OnFristListener onFristListener) {
		this.onFristListener = onFristListener;
		// Reset here so that a search stopped earlier can run again.
		isSelectRun = true;
		new Thread(new Runnable() {
			public void run() {
				try {
					while(isSelectRun){
						// The sleep comes before each scan, so the first result is at least two
						// seconds away; an interrupt ends the loop through the catch below.
						Thread.sleep(2000);
						ArrayList<DeviceInfo> arrDeviceInfos = DeviceScanner.getDeviceListFromLan();
						if (arrDeviceInfos.size() > 0) {
							//停止查询
							isSelectRun = false;
							DeviceScanner.reset();
							
							InsertDeviceImpl insertDeviceImpl = new InsertDeviceImpl(context);
							// Walks backwards so remove(i) does not shift entries not yet visited.
							// Devices already stored are dropped; the others are inserted.
							for(int i=arrDeviceInfos.size()-1;i>=0;i--){
								DeviceInfo deviceInfo = arrDeviceInfos.get(i);
								//自动添加设备
								if(insertDeviceImpl.checkDeviceNoIsExistence(deviceInfo.getnDevID()+"")) {
									arrDeviceInfos.remove(i);
									continue;
								}
								
								DeviceInfoVO dInfo = new DeviceInfoVO();
								dInfo.transformation(deviceInfo);
								// Replaces the state value that transformation copied from the
								// scan result.
								dInfo.setNetWorkState("1");
								insertDeviceImpl.insertDevice(dInfo);
							}
							Message message = new Message();
							message.what = 1;
							// Only devices that were not already stored remain, so this list can
							// be empty when every found device was already known.
							message.obj = arrDeviceInfos;
							handler.sendMessage(message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
