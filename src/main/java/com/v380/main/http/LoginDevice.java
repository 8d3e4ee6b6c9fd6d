/*
 * Logs into a camera device on a background thread and turns the SDK's numeric result into a
 * status string for the caller. doInBackground picks the login call by save type, can read the
 * alarm settings after a successful login, and posts the result code to a Handler. On success the
 * handler writes "1" into the device's database record; it may show an error dialog, then calls
 * the LoginResultInterface with the status. The Handler binds to the thread that constructs the
 * task, so construction belongs on a thread with a Looper, normally the main thread.
 */
package com.v380.main.http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.defines.Defines;
import com.macrovideo.sdk.media.LoginHandle;
import com.macrovideo.sdk.media.LoginHelperEX;
import com.macrovideo.sdk.setting.AlarmAndPromptInfo;
import com.macrovideo.sdk.setting.DeviceAlarmAndPromptSetting;
import com.v380.db.DBHelpeModel;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.model.DeviceInfoVO;

public class LoginDevice extends AsyncTask<Object, String, String> {

	private LoginResultInterface loginResultImpl;
	private Context context;
	DeviceInfo info;
	/**
	 * Marks a message in arg1 as a login result; arg2 then carries the result code.
	 */
	static final int HANDLE_MSG_CODE_LOGIN_RESULT = 16;
	/**
	 * When true, failures show a dialog, so the context must be able to host one.
	 */
	private boolean isShowDialog = false;
	private boolean isAlarmBoolean = false;

	private DeviceInfoVO deviceInfoVO;

	public LoginDevice(DeviceInfoVO deviceInfoVO, DeviceInfo info, LoginResultInterface loginResultImpl,
			Context context, boolean isShowDialog, boolean isAlarmBoolean) {
		this.info = info;
		this.loginResultImpl = loginResultImpl;
		this.context = context;
		this.isShowDialog = isShowDialog;
		this.deviceInfoVO = deviceInfoVO;
		this.isAlarmBoolean = isAlarmBoolean;
	}

	private String getString(int resId) {
		return context.getString(resId);
	}

	@Override
	protected String doInBackground(Object... params) {
		Log.e("设备开始登录", info.getnDevID() + "====");
		LoginHandle deviceParam = null;
		// Demo-type devices log in through the server address and port stored in the DeviceInfo;
		// all other devices use the plain call.
		if (info.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO) {
			deviceParam = LoginHelperEX.getDeviceParamEX(info, info.getStrMRServer(), info.getnMRPort(), 0);
		} else {
			deviceParam = LoginHelperEX.getDeviceParamEX(info, 0);
		}
		Message msg = new Message();
		// 256 is the only code treated as success; the alarm query runs only then, and only when
		// isAlarmBoolean is set.
		if (deviceParam != null && deviceParam.getnResult() == 256) {
			if (isAlarmBoolean) {
				// Assigned before the message is sent, so the handler sees it when it handles that
				// message.
				alarmInfo = DeviceAlarmAndPromptSetting.getAlarmAndPropmt(info);
			}
			msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
			msg.arg2 = 256;
			Bundle data = new Bundle();
			data.putParcelable("device_param", deviceParam);
			msg.setData(data);
			handler.sendMessage(msg);

		} else if (deviceParam == null) {
			msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
			msg.arg2 = -257;
			handler.sendMessage(msg);
		} else {
			msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
			msg.arg2 = deviceParam.getnResult();
			handler.sendMessage(msg);
		}
		return "";
	}

	/**
	 * Stays null unless the login succeeded with isAlarmBoolean set.
	 */
	private AlarmAndPromptInfo alarmInfo = null;

	/**
	 * Created during field initialisation, so it runs on the Looper of the constructing thread,
	 * and every dialog and callback happens there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == HANDLE_MSG_CODE_LOGIN_RESULT) {
				// Maps result codes to status strings: 256 to 1, -257 to -1, -259 to -2, -260 to
				// -3, -261 to -4, -262 to -5, and anything else to -6.
				switch (msg.arg2) {
				case 256:
					DBHelpeModel db = new DBHelpeModel(context);
					db.updateDeviceVOByDeviceNo(info.getnDevID() + "", null, null, null, "1", null);
					// Alarm settings reach the caller only when their own query also returned 256;
					// otherwise the caller gets null.
					if (alarmInfo != null && alarmInfo.getnResult() == 256) {
						if (loginResultImpl != null) {
							loginResultImpl.loginResult(msg, "1", info, alarmInfo, deviceInfoVO);
						}
					} else {
						if (loginResultImpl != null) {
							loginResultImpl.loginResult(msg, "1", info, null, deviceInfoVO);
						}
					}
					break;
				case -257:
					if (isShowDialog) {
						ShowAlert(getString(R.string.alert_title_login_failed) + "  ("
								+ getString(R.string.notice_Result_BadResult) + ")",
								getString(R.string.alert_connect_tips));
					}
					if (loginResultImpl != null) {
						loginResultImpl.loginResult(msg, "-1", info, null, deviceInfoVO);
					}
					break;
				case -259:
					if (isShowDialog) {
						ShowAlert(getString(R.string.alert_title_login_failed),
								getString(R.string.notice_Result_VerifyFailed));
					}
					if (loginResultImpl != null) {
						loginResultImpl.loginResult(msg, "-2", info, null, deviceInfoVO);
					}
					break;
				case -260:
					if (isShowDialog) {
						ShowAlert(getString(R.string.alert_title_login_failed),
								getString(R.string.notice_Result_UserNoExist));
					}
					if (loginResultImpl != null) {
						loginResultImpl.loginResult(msg, "-3", info, null, deviceInfoVO);
					}
					break;
				case -261:
					if (isShowDialog) {
						ShowAlert(getString(R.string.alert_title_login_failed),
								getString(R.string.notice_Result_PWDError));
					}
					if (loginResultImpl != null) {
						loginResultImpl.loginResult(msg, "-4", info, null, deviceInfoVO);
					}
					break;
				case -262:
					if (isShowDialog) {
						ShowAlert(getString(R.string.alert_title_login_failed),
								getString(R.string.notice_Result_Old_Version));
					}
					if (loginResultImpl != null) {
						loginResultImpl.loginResult(msg, "-5", info, null, deviceInfoVO);
					}
					break;
				default:
					if (isShowDialog) {
						ShowAlert(getString(R.string.alert_title_login_failed) + "  ("
								+ getString(R.string.notice_Result_ConnectServerFailed) + ")", "");
					}

					if (loginResultImpl != null) {
						loginResultImpl.loginResult(msg, "-6", info, null, deviceInfoVO);
					}
					break;
				}
			}
		};
	};

	/**
	 * Any exception while building or showing the dialog is dropped, so the status callback after
	 * it still runs; the OK button only closes the dialog.
	 */
	private void ShowAlert(String strTitle, String strMsg) {
		try {
			new AlertDialog.Builder(context).setTitle(strTitle).setMessage(strMsg)
					.setIcon(R.drawable.icon)
					.setPositiveButton(getString(R.string.alert_btn_OK), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
		} catch (Exception e) {
		}
	}

}
