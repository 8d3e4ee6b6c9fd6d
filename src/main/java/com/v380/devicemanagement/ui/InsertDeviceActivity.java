package com.v380.devicemanagement.ui;

import android.widget.EditText;

import com.miratia.R;
import com.v380.comm.BaseActivity;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

/**
 * Manual add of one device by ID, user name and password. The LAN search button returns result
 * code 100, which makes FristFragment scan the LAN instead.
 */
@EActivity(R.layout.insert_device)
@NoTitle
public class InsertDeviceActivity extends BaseActivity {

	@ViewById
	EditText deviceNo, userName, devicePwd;

	private InsertDeviceImpl insertDeviceImpl;

	@AfterViews
	@Override
	public void initDate() {
		insertDeviceImpl = new InsertDeviceImpl(this);
	}

	@Click
	void head_left() {
		finish();
	}

	@Click
	void lanSearch() {
		setResult(100);
		finish();
	}

	/**
	 * The ID must parse as an int (BindDeviceInfo does) and not be stored yet; the user name must
	 * not be empty. The nickname is left unset, so the ID is shown in its place.
	 */
	@Click
	void submit() {
		String deviceNoStr = deviceNo.getText().toString().trim();
		String userNameStr = userName.getText().toString().trim();
		String devicePwdStr = devicePwd.getText().toString().trim();

		if (!isInt(deviceNoStr)) {
			showLongToast(R.string.devices_device_id_error);
		} else if (userNameStr.length() == 0) {
			showLongToast(R.string.notice_UsernameIsNULL);
		} else if (insertDeviceImpl.checkDeviceNoIsExistence(deviceNoStr)) {
			showLongToast(R.string.devices_device_exists);
		} else {
			DeviceInfoVO dvInfo = new DeviceInfoVO();
			dvInfo.setDevID(deviceNoStr);
			dvInfo.setDevName(userNameStr);
			dvInfo.setDevpwd(devicePwdStr);
			insertDeviceImpl.insertDevice(dvInfo);
			showLongToast(R.string.areaSave);
			finish();
		}
	}

	private boolean isInt(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
