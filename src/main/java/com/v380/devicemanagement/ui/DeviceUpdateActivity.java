/*
 * Shows a device's app, kernel and hardware version strings and lets the user start a firmware
 * update on it. initDate reads the DeviceInfoVO passed as the "deviceInfo" intent extra, shows the
 * progress overlay and starts getVersion on a background thread. getVersion asks the SDK for
 * version data and hands off to getVersionUI on the UI thread, which hides the overlay and fills
 * the views. Pressing softwareUpdate asks for confirmation, then updateDevice and updateDeviceUI
 * follow the same background-then-UI pattern.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.setting.DeviceVersionInfoAndUpdate;
import com.macrovideo.sdk.setting.VersionInfoAndUpdateInfo;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.device_update)
@NoTitle
public class DeviceUpdateActivity extends BaseActivity {
	@ViewById
	TextView head_title, strAppVersion, strKernalVersion, strHardwareVersion;
	@ViewById
	RelativeLayout progressbarll;
	@ViewById
	Button softwareUpdate;
	DeviceInfoVO deviceInfo;
	/**
	 * Written by getVersion on the worker thread and read by getVersionUI, which
	 * AndroidAnnotations runs on the UI thread after that write.
	 */
	private VersionInfoAndUpdateInfo versionInfoAndUpdateInfo;

	@Override
	@AfterViews
	public void initDate() {
		// The launching intent must carry a serializable DeviceInfoVO under "deviceInfo"; if the
		// intent has no extras, getExtras() returns null and this line throws.
		deviceInfo = ((DeviceInfoVO) getIntent().getExtras().getSerializable(
				"deviceInfo"));
		head_title.setText(getString(R.string.strDeviceVerInfo) + "("
				+ deviceInfo.getDevID() + ")");
		showDialogForAcrivity(progressbarll,
				getString(R.string.getting_version_info));
		getVersion();
	}

	@Background
	void getVersion() {
		DeviceInfo deviceInfoTemp = getDeviceInfo(deviceInfo);
		versionInfoAndUpdateInfo = DeviceVersionInfoAndUpdate
				.getVersionInfo(deviceInfoTemp);
		getVersionUI();
	}

	@UiThread
	void getVersionUI() {
		hideDialogForAcrivity(progressbarll);
		// A null reply skips every view update, so the version labels keep their layout text; a
		// non-OK result code closes the screen instead.
		if (versionInfoAndUpdateInfo != null) {
			if (getResultIsOk(
					versionInfoAndUpdateInfo.getnResult())) {
				strAppVersion.setText(versionInfoAndUpdateInfo
						.getStrAPPVersion() + " " + versionInfoAndUpdateInfo
						.getStrAPPVersionDate());
				strKernalVersion.setText(versionInfoAndUpdateInfo
						.getStrKelVersion()
						+ " "
						+ versionInfoAndUpdateInfo.getStrKelVersionDate());
				strHardwareVersion.setText(versionInfoAndUpdateInfo
						.getStrHWVersion()
						+ " "
						+ versionInfoAndUpdateInfo.getStrHWVersionDate());
				// The button stays active only when the device reports a non-empty new version
				// name; a null or empty name disables it so softwareUpdate cannot be clicked.
				if (versionInfoAndUpdateInfo.getStrDeviceNewVersionName() != null
						&& versionInfoAndUpdateInfo
								.getStrDeviceNewVersionName().length() > 0) {
					softwareUpdate
							.setText(getString(R.string.SoftwareNewVersion));
				} else {
					softwareUpdate
							.setText(getString(R.string.NotNewVersion));
					softwareUpdate.setEnabled(false);
					softwareUpdate.setClickable(false);
				}
			} else {
				finish();
			}
		}
	}

	@Click
	void softwareUpdate() {
		new CommomDialog(this, R.style.dialog,
				getString(R.string.NewVersionUpdateOnOrOff),
				new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						// Only a confirm press starts the update, and the overlay is shown before
						// the background call so progress stays visible until updateDeviceUI hides
						// it.
						if (confirm) {
							dialog.dismiss();
							showDialogForAcrivity(progressbarll,
									getString(R.string.deviceUpdate));
							updateDevice();
						}
					}
				}).setTitle(getString(R.string.SoftwareversionUpdate)).show();
	}

	@Background
	void updateDevice() {
		DeviceInfo deviceInfoTemp = getDeviceInfo(deviceInfo);
		// This local shadows the field, so the version info stored by getVersion is left
		// unchanged.
		VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = DeviceVersionInfoAndUpdate
				.setVersionUpdate(deviceInfoTemp);
		updateDeviceUI(versionInfoAndUpdateInfo);
	}

	@UiThread
	void updateDeviceUI(VersionInfoAndUpdateInfo versionInfoAndUpdateInfo) {
		hideDialogForAcrivity(progressbarll);
		// Success shows a toast and closes the screen; any other outcome only hides the overlay
		// and leaves the user here.
		if (versionInfoAndUpdateInfo != null) {
			if (getResultIsOk(
					versionInfoAndUpdateInfo.getnResult())) {
				showLongToast(R.string.SoftwareeVersionNew);
				finish();
			}
		}
	}

	@Click
	void head_left() {
		finish();
	}
}
