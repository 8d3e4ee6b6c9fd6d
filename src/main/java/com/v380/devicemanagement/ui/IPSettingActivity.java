/*
 * Shows a device's IP configuration and sends an edited one back. initDate reads the "deviceInfo"
 * extra and runs getIPInfo in the background. getIPInfoUI then ticks the static or automatic box,
 * disables the address fields in automatic mode and fills them. save checks the fields only in
 * static mode, then saveBackground builds a fresh IPConfigInfo from the views, and
 * saveBackgroundUI closes the screen when the device returns 256. The two boxes act as a radio
 * pair whose click handlers also enable or disable the fields.
 */
package com.v380.devicemanagement.ui;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.setting.DeviceNetwordSetting;
import com.macrovideo.sdk.setting.IPConfigInfo;
import com.v380.comm.BaseActivity;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ip_setting)
@NoTitle
public class IPSettingActivity extends BaseActivity {
	@ViewById
	EditText ip, subnet_mask, gateway, main_dns, sub_dns;
	@ViewById
	CheckBox staticIPCB, autoIPCB;
	@ViewById
	RelativeLayout progressbarll;

	private DeviceInfoVO deviceInfo;
	private IPConfigInfo iPConfigInfo;
	
	
	@Override
	@AfterViews
	public void initDate() {
		deviceInfo = ((DeviceInfoVO) getIntent().getExtras().getSerializable("deviceInfo"));
		
		showDialogForAcrivity(progressbarll, getString(R.string.str_connect_to_device_ing));
		getIPInfo();
	}
	@Background
	void getIPInfo() {
		DeviceInfo temp = getDeviceInfo(deviceInfo);
		iPConfigInfo = DeviceNetwordSetting.getIPConfig(temp);
		getIPInfoUI();
	}
	@UiThread
	void getIPInfoUI() {
		hideDialogForAcrivity(progressbarll);
		if (iPConfigInfo != null) {
			if (getResultIsOk(iPConfigInfo.getnResult())) {
				// With DHCP disabled the static box is ticked and the fields stay editable;
				// otherwise the automatic box is ticked and editIp(false) greys them out. The
				// addresses are filled in either case, so they show the device's current values.
				if (iPConfigInfo.isDisableDHCP()) {
					staticIPCB.setChecked(true);
				} else {
					autoIPCB.setChecked(true);
					editIp(false);
				}
				ip.setText(replaceNULL(
						iPConfigInfo.getStrIP()));
				subnet_mask.setText(replaceNULL(
						iPConfigInfo.getStrMask()));
				gateway.setText(replaceNULL(
						iPConfigInfo.getStrGateway()));
				main_dns.setText(replaceNULL(
						iPConfigInfo.getStrDNS1()));
				sub_dns.setText(replaceNULL(
						iPConfigInfo.getStrDNS2()));
			} else
				finish();

		}
	}

	private void editIp(boolean enabled) {
		ip.setEnabled(enabled);
		subnet_mask.setEnabled(enabled);
		gateway.setEnabled(enabled);
		main_dns.setEnabled(enabled);
		sub_dns.setEnabled(enabled);
	}

	@Click
	void head_left() {
		finish();
	}

	/**
	 * Overloads Activity.getString(int): passing an EditText returns its trimmed text, while
	 * resource IDs still go to the framework version.
	 */
	private String getString(EditText et) {
		return et.getText().toString().trim();
	}

	@Click
	void save() {
		// Automatic mode skips every check. In static mode the IP, mask, gateway and main DNS are
		// checked in that order, each first for empty and then with isIP. The first failure shows
		// a toast and returns before the overlay appears. The secondary DNS may be empty but is
		// checked with isIP when filled in.
		if (staticIPCB.isChecked()) {
			if (getString(ip).length() == 0) {
				showLongToast(getString(R.string.str_null_ip));
				return;
			} else if (!isIP(
					ip.getText().toString().trim())) {
				showLongToast(getString(R.string.str_error_ip));
				return;
			} else if (getString(subnet_mask).length() == 0) {
				showLongToast(getString(R.string.str_null_subnet));
				return;
			} else if (!isIP(
					subnet_mask.getText().toString().trim())) {
				showLongToast(getString(R.string.str_error_subnet));
				return;
			} else if (getString(gateway).length() == 0) {
				showLongToast(getString(R.string.str_null_gateway));
				return;
			} else if (!isIP(
					gateway.getText().toString().trim())) {
				showLongToast(getString(R.string.str_error_gateway));
				return;
			} else if (getString(main_dns).length() == 0) {
				showLongToast(getString(R.string.str_null_main_dns));
				return;
			} else if (!isIP(
					main_dns.getText().toString().trim())) {
				showLongToast(getString(R.string.str_error_main_dns));
				return;
			} else if (getString(sub_dns).length() > 0
					&& !isIP(
							sub_dns.getText().toString().trim())) {
				showLongToast(getString(R.string.str_error_sub_dns));
				return;
			}
		}
		showDialogForAcrivity(progressbarll, getString(R.string.str_saving));
		saveBackground();
	}

	@Background
	void saveBackground() {
		DeviceInfo temp = getDeviceInfo(deviceInfo);
		IPConfigInfo iPConfigInfo=new IPConfigInfo();
		
		// If neither box is ticked, setDisableDHCP is not called and the object keeps whatever
		// default IPConfigInfo gives it. All five fields are sent even in automatic mode.
		if(staticIPCB.isChecked()){
			iPConfigInfo.setDisableDHCP(true);
		}
		if(autoIPCB.isChecked()){
			iPConfigInfo.setDisableDHCP(false);
		}
		iPConfigInfo.setStrDNS1(main_dns.getText().toString().trim());
		iPConfigInfo.setStrDNS2(sub_dns.getText().toString().trim());
		iPConfigInfo.setStrGateway(gateway.getText().toString().trim());
		iPConfigInfo.setStrIP(ip.getText().toString().trim());
		iPConfigInfo.setStrMask(subnet_mask.getText().toString().trim());
		int result = DeviceNetwordSetting.setIPConfig(temp, iPConfigInfo);
		saveBackgroundUI(result);
	}

	@UiThread
	void saveBackgroundUI(int result) {
		hideDialogForAcrivity(progressbarll);
		// Only 256 counts as success; any other value hides the overlay and leaves the form open
		// for another try.
		if (result==256) {
				showLongToast(R.string.areaSave);
				finish();
		} 
	}

	/**
	 * Ticking automatic clears static and disables the five address fields; staticIPCB does the
	 * reverse and re-enables them.
	 */
	@Click
	void autoIPCB() {
		autoIPCB.setChecked(true);
		staticIPCB.setChecked(false);
		editIp(false);
	}

	@Click
	void staticIPCB() {
		staticIPCB.setChecked(true);
		autoIPCB.setChecked(false);
		editIp(true);
	}

}
