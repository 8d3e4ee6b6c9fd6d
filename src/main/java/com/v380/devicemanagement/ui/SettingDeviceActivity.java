/*
 * Settings menu for one device: initDate reads the DeviceInfoVO from the starting intent, and each
 * click handler hands it on through open() to one settings screen, so the starting intent must
 * carry extras with a "deviceInfo" entry.
 */
package com.v380.devicemanagement.ui;

import android.content.Intent;

import com.miratia.R;
import com.v380.comm.BaseActivity;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;

/**
 * Menu of one device's settings screens; each is started with the same "deviceInfo" extra.
 */
@EActivity(R.layout.setting_device)
@NoTitle
public class SettingDeviceActivity extends BaseActivity {

	private DeviceInfoVO deviceInfo;

	/**
	 * Runs once the views are bound, before any click can reach open(); until then deviceInfo is
	 * null.
	 */
	@AfterViews
	@Override
	public void initDate() {
		deviceInfo = (DeviceInfoVO) getIntent().getExtras().getSerializable("deviceInfo");
	}

	@Click
	void head_left() {
		finish();
	}

	@Click
	void deviceUpdate() {
		open(DeviceUpdateActivity_.class);
	}

	@Click
	void diskSetting() {
		open(DiskSettingActivity_.class);
	}

	@Click
	void earlyWarningSetting() {
		open(EarlyWarningSettingActivity_.class);
	}

	@Click
	void ipSetting() {
		open(IPSettingActivity_.class);
	}

	@Click
	void timeSetting() {
		open(TimeSettingActivity_.class);
	}

	@Click
	void wifiSetting() {
		open(WifiSettingActivity_.class);
	}

	/**
	 * Every target screen receives the same object under the "deviceInfo" key, the key initDate
	 * itself reads.
	 */
	private void open(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("deviceInfo", deviceInfo);
		startActivity(intent);
	}
}
