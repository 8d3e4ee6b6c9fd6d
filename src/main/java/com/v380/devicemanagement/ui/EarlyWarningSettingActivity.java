/*
 * Loads a device's alarm and prompt settings, lets the user edit them, and writes them back to the
 * device and to the local database. initDate reads the "deviceInfo" extra and starts
 * getAlarmAndPromptInfo in the background, which stores the reply in a field and hands off to
 * getAlarmAndPromptInfoUI to set the switches and language boxes. save runs saveBackground, which
 * reads the views and sends them. saveBackgroundUI then records the main switch locally and closes
 * the screen on success.
 */
package com.v380.devicemanagement.ui;

import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.setting.AlarmAndPromptInfo;
import com.macrovideo.sdk.setting.DeviceAlarmAndPromptSetting;
import com.v380.comm.BaseActivity;
import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;
import com.zcw.togglebutton.ToggleButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.early_warning_setting)
@NoTitle
public class EarlyWarningSettingActivity extends BaseActivity {
	@ViewById
	CheckBox lblLanguageCN, lblLanguageEN;

	@ViewById
	ToggleButton lblAlarmMianSwitch,lblMotionDetect, soundSet;
	@ViewById
	RelativeLayout progressbarll;

	private DeviceInfoVO deviceInfo;
	private AlarmAndPromptInfo alarmAndPromptInfo;

	@Override
	@AfterViews
	public void initDate() {
		deviceInfo = ((DeviceInfoVO) getIntent().getExtras().getSerializable(
				"deviceInfo"));
		showDialogForAcrivity(progressbarll,
				getString(R.string.str_connect_to_device_ing));
		getAlarmAndPromptInfo();
	}

	@Background
	void getAlarmAndPromptInfo() {
		DeviceInfo temp = getDeviceInfo(deviceInfo);
		alarmAndPromptInfo = DeviceAlarmAndPromptSetting
				.getAlarmAndPropmt(temp);
		getAlarmAndPromptInfoUI();
	}

	@UiThread
	void getAlarmAndPromptInfoUI() {
		hideDialogForAcrivity(progressbarll);
		// A null or non-OK reply leaves the layout defaults in place. Switches are only turned on
		// here, never off, so an off value keeps whatever state the layout gave them.
		if (alarmAndPromptInfo != null
				&& getResultIsOk(
						alarmAndPromptInfo.getnResult())) {
			if (alarmAndPromptInfo.isbMainAlarmSwitch()) {
				lblAlarmMianSwitch.toggleOn();
			}
			if (alarmAndPromptInfo.isbMotionAlarmSwitch()) {
				lblMotionDetect.toggleOn();
			}
			if (alarmAndPromptInfo.isbAlarmVoiceSwitch()) {
				soundSet.toggleOn();
			}
			// 1000 ticks lblLanguageCN and 1100 ticks lblLanguageEN; other codes tick neither, and
			// saveBackground then resends the reported code.
			if (1000 == alarmAndPromptInfo
					.getnLanguage()) {
				lblLanguageCN.setChecked(true);
			} else if (1100 == alarmAndPromptInfo
					.getnLanguage()) {
				lblLanguageEN.setChecked(true);
			}
		}
	}

	@Click
	void head_left() {
		finish();
	}

	@Click
	void save() {
		showDialogForAcrivity(progressbarll, getString(R.string.str_saving));
		saveBackground();
	}

	@Background
	void saveBackground() {
		DeviceInfo temp = getDeviceInfo(deviceInfo);
		// With neither box checked, the language the device reported is sent back
		int language = alarmAndPromptInfo != null ? alarmAndPromptInfo.getnLanguage() : 1000;
		if (lblLanguageCN.isChecked()) {
			language = 1000;
		} else if (lblLanguageEN.isChecked()) {
			language = 1100;
		}
		AlarmAndPromptInfo aapInfo = DeviceAlarmAndPromptSetting.setAlarmAndPropmt(temp,
				lblAlarmMianSwitch.isToggleOn(), lblMotionDetect.isToggleOn(),
				soundSet.isToggleOn(), language);
		saveBackgroundUI(aapInfo);
	}

	@UiThread
	void saveBackgroundUI(AlarmAndPromptInfo aapInfo) {
		hideDialogForAcrivity(progressbarll);
		if (aapInfo != null) {
			if (getResultIsOk(aapInfo.getnResult())) {
				// The database write is skipped when the activity is already finishing; the main
				// switch state is stored as the text "true" or "false".
				if (!isFinishing()) {
					DBHelpeModel db = new DBHelpeModel(this);
					db.updateDeviceVOByDeviceNo(deviceInfo.getDevID()+ "", null,lblAlarmMianSwitch.isToggleOn()+"", null, "1", null);
				}
				showLongToast(R.string.alert_set_config_ok);
				finish();
			} else {
				showLongToast(R.string.alert_set_config_fail);
			}
		}
	}

	/**
	 * The two language boxes act as a radio pair: each click ticks one and clears the other.
	 */
	@Click
	void lblLanguageCN() {
		lblLanguageCN.setChecked(true);
		lblLanguageEN.setChecked(false);
	}

	@Click
	void lblLanguageEN() {
		lblLanguageEN.setChecked(true);
		lblLanguageCN.setChecked(false);
	}
}
