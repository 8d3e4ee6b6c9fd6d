/*
 * Loads a device's recording settings and SD card figures into the screen, lets the user change
 * and save them, and can format the card. initDate reads the "deviceInfo" extra, shows the overlay
 * and runs getDickInfo in the background. getDickInfoUI then hides the overlay, closes the screen
 * on a null or non-OK reply, and otherwise fills the size labels, the toggles and the frame-size
 * boxes. The loaded RecordInfo stays in a field for saveBackground to read. Save and format each
 * show the overlay, call the SDK on a worker thread and report back on the UI thread.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.setting.DeviceRecordSetting;
import com.macrovideo.sdk.setting.DeviceSDCardFormatSetting;
import com.macrovideo.sdk.setting.RecordInfo;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;
import com.v380.main.model.DeviceInfoVO;
import com.zcw.togglebutton.ToggleButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.dick_setting)
@NoTitle
public class DiskSettingActivity extends BaseActivity implements
		ToggleButton.OnToggleChanged {
	@ViewById
	TextView dickSize1, dickSize2;
	@ViewById
	ToggleButton recordAutoRecord, recordAlarmRecord,lblRecordAudio;
	@ViewById
	CheckBox nFrameSizeMax, nFrameSizeMin;
	@Override
	public void onToggle(boolean on) {
		}
	@ViewById
	RelativeLayout progressbarll;

	private DeviceInfoVO deviceInfo;
	/**
	 * Written by getDickInfo on the worker thread; saveBackground reads it again when the user
	 * saves.
	 */
	private RecordInfo recordInfo;


	@Override
	@AfterViews
	public void initDate() {
		deviceInfo = ((DeviceInfoVO) getIntent().getExtras().getSerializable(
				"deviceInfo"));
		showDialogForAcrivity(progressbarll,
				getString(R.string.getting_record_config));
		getDickInfo();
		recordAutoRecord.setOnToggleChanged(this);
		recordAlarmRecord.setOnToggleChanged(this);
		lblRecordAudio.setOnToggleChanged(this);
	}

	@Background
	void getDickInfo() {
		DeviceInfo temp = getDeviceInfo(deviceInfo);
		recordInfo = DeviceRecordSetting.getRecordSetting(temp);
		getDickInfoUI(recordInfo);
	}

	@UiThread
	void getDickInfoUI(RecordInfo recordInfo) {
		hideDialogForAcrivity(progressbarll);
		if (recordInfo != null) {
			if (getResultIsOk(recordInfo.getnResult())) {
				// The total size is divided by 1024 and labelled G, so 30720 becomes "30.00G"; a
				// size of 0 skips the division and shows "0G". String.format uses the default
				// locale, so the decimal separator may be a comma.
				int diskSize = recordInfo.getnDiskSize();
				String diskSizeStr = String.valueOf(diskSize);
				if (diskSize != 0) {
					double diskSizeDouble = (double) diskSize / 1024;
					diskSizeStr = String.format("%.2f", diskSizeDouble);
				}
				dickSize1.setText(getString(R.string.disk_size) + diskSizeStr
						+ "G");
				int diskRemainSize = recordInfo.getnDiskRemainSize();
				// The remaining space switches unit at 1024: 2048 shows "2.00G", while 512 shows
				// "512M" with no decimals.
				if (diskRemainSize >= 1024) {
					double diskSizeDouble = (double) diskRemainSize / 1024;
					diskSizeStr = String.format("%.2f", diskSizeDouble) + "G";
				} else {
					diskSizeStr = String.valueOf(diskRemainSize) + "M";
				}
				dickSize2.setText(getString(R.string.disk_use) + diskSizeStr);
				if (recordInfo.isbAutoRecord()) {
					recordAutoRecord.toggleOn();
				} else {
					recordAutoRecord.toggleOff();
				}
				if (recordInfo.isbAlarmRecord()) {
					recordAlarmRecord.toggleOn();
				} else {
					recordAlarmRecord.toggleOff();
				}
				if (recordInfo.isAudioEnable())
					lblRecordAudio.toggleOn();
				else
					lblRecordAudio.toggleOff();
				// 1001 ticks nFrameSizeMax and 1003 ticks nFrameSizeMin; any other value leaves
				// both boxes as the layout set them.
				int nFrameSize = recordInfo.getnFrameSize();
				if (nFrameSize == 1001) {
					nFrameSizeMax.setChecked(true);
				} else if (nFrameSize == 1003) {
					nFrameSizeMin.setChecked(true);
				}

			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@UiThread
	void closeActivity() {
		finish();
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
		// Starts at 1001 so that with neither box ticked the max value is sent. The Min check runs
		// second and would win if both were ticked, though the click handlers keep only one
		// ticked.
		int nFrameSize = 1001;// max
		if (nFrameSizeMax.isChecked()) {
			nFrameSize = 1001;
		}
		if (nFrameSizeMin.isChecked()) {
			nFrameSize = 1003;
		}
		// The audio toggle maps to 1000 when on and 1001 when off.
		int audioEnable = 1001;
		if (lblRecordAudio.isToggleOn()) {
			audioEnable = 1000;
		}
		// The full-record option is passed back unchanged from the loaded config; the screen
		// closes when that config does not load.
		RecordInfo recordInfo = DeviceRecordSetting.setRecordSetting(temp,
				recordAutoRecord.isToggleOn(), recordAlarmRecord.isToggleOn(),
				this.recordInfo.getnFullRecordOP(), nFrameSize, audioEnable);
		saveBackgroundUI(recordInfo);
	}

	@UiThread
	void saveBackgroundUI(RecordInfo recordInfo) {
		hideDialogForAcrivity(progressbarll);
		// On an OK reply the toast and finish end the screen; otherwise only the overlay is hidden
		// and the user can retry.
		if (recordInfo != null) {
			if (getResultIsOk(recordInfo.getnResult())) {
				showLongToast(R.string.alert_set_config_ok);
				finish();
			}
		}
	}

	/**
	 * nFrameSizeMax and nFrameSizeMin act as a radio pair: clicking either ticks it and clears the
	 * other, even when it was already ticked.
	 */
	@Click
	void nFrameSizeMax() {
		nFrameSizeMax.setChecked(true);
		nFrameSizeMin.setChecked(false);
	}

	@Click
	void nFrameSizeMin() {
		nFrameSizeMax.setChecked(false);
		nFrameSizeMin.setChecked(true);
	}

	@Click
	void sdCardFormat() {
		new CommomDialog(this, R.style.dialog,
				getString(R.string.SDCardALer),
				new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						// Only a confirm press shows the overlay and starts the format on a worker
						// thread.
						if (confirm) {
							dialog.dismiss();
							showDialogForAcrivity(
									progressbarll,
									getString(R.string.str_connect_to_device_ing)
											+ "...");
							sdCardFormatBackground();

						}
					}
				}).setTitle(getString(R.string.title_alert)).show();
	}

	@Background
	void sdCardFormatBackground() {
		DeviceInfo temp = getDeviceInfo(deviceInfo);
		int resultCode = DeviceSDCardFormatSetting.setSDCardFormat(temp);
		sdCardFormatBackgroundUI(resultCode);
	}

	@UiThread
	void sdCardFormatBackgroundUI(int resultCode) {
		hideDialogForAcrivity(progressbarll);
		// A result of 1001 shows a message dialog; every other code shows the failure toast.
		if( resultCode==1001)
		{
			showMsgDialog(R.string.SDCardSucceed);
		}
		else
		{
			showLongToast(R.string.SDCardFail);
		}
	}
}
