/*
 * Switches a device's one-key alarm on or off in the background, then on the main thread tells the
 * listener whether it worked. On success it also saves the new state in the local database.
 */
package com.v380.main.http;

import android.content.Context;
import android.os.AsyncTask;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.setting.DeviceAlarmAndPromptSetting;
import com.v380.db.DBHelpeModel;
import com.v380.main.interfaces.OnFristListener;

public class SetAlarmHttp extends AsyncTask<Object, String, String> {

	OnFristListener fristListener;
	boolean alarmBoolean;
	DeviceInfo info;
	int index;
	Context context;

	public SetAlarmHttp(int index, boolean alarmBoolean, DeviceInfo info, OnFristListener fristListener,Context context) {
		this.index = index;
		this.alarmBoolean = alarmBoolean;
		this.info = info;
		this.fristListener = fristListener;
		this.context = context;
	}

	@Override
	protected String doInBackground(Object... params) {
		int code = DeviceAlarmAndPromptSetting.setOneKeyAlarmSetting(info, alarmBoolean);
		// Returned as text and parsed back to an int in onPostExecute.
		return code + "";
	}

	@Override
	protected void onPostExecute(String result) {
		int code = Integer.parseInt(result);
		// Only 256 counts as success; on any other code the listener gets 0 and the database is
		// left unchanged.
		if (code == 256) {
			fristListener.alarmOnRefresh(1, index, alarmBoolean, info);
			DBHelpeModel db = new DBHelpeModel(context);
			// The flag is stored as the text true or false.
			db.updateDeviceVOByDeviceNo(info.getnDevID() + "", null, alarmBoolean+"", null, null, null);

		} else {
			fristListener.alarmOnRefresh(0, index, alarmBoolean, info);
		}
	}

}
