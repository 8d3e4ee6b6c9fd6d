/*
 * Collects helpers shared by activities: toasts that swallow display errors, a mapper from numeric
 * result codes to messages, an in-layout progress overlay, a modal message dialog, an IPv4 address
 * check, and conversion of a stored device record into an SDK device descriptor.
 */
package com.v380.comm;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miratia.R;
import com.macrovideo.sdk.custom.DeviceInfo;
import com.v380.main.model.DeviceInfoVO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity extends Activity {

	public abstract void initDate();

	public void showLongToast(String msg) {
		try {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showLongToast(int resId) {
		try {
			Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showShortToast(String msg) {
		try {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only for 256. Any other code shows a toast and returns false; for example, -261
	 * shows the password-error text and -300 falls through to the generic bad-result text.
	 */
	public boolean getResultIsOk(int result) {
		if (result == 256) {
			return true;
		} else {
			if (result == -259) {
				showLongToast(R.string.notice_Result_VerifyFailed);
			} else if (result == -260) {
				showLongToast(R.string.notice_Result_UserNoExist);
			} else if (result == -261) {
				showLongToast(R.string.notice_Result_PWDError);
			} else if (result == -262) {
				showLongToast(R.string.notice_Result_Old_Version);
			} else if (result == -257) {
				showLongToast(R.string.notice_Result_NetError);
			} else {
				showLongToast(R.string.notice_Result_BadResult);
			}
			return false;
		}
	}

	public void showDialogForAcrivity(RelativeLayout ll, String msg) {
		// The given layout must contain progressbarll holding progressBarTitle, otherwise
		// findViewById returns null and this throws.
		View layout = ll.findViewById(R.id.progressbarll);
		layout.setVisibility(View.VISIBLE);
		TextView text = (TextView) layout.findViewById(R.id.progressBarTitle);
		text.setText(msg);
	}

	public void hideDialogForAcrivity(RelativeLayout ll) {
		View layout = ll.findViewById(R.id.progressbarll);
		layout.setVisibility(View.GONE);
		TextView text = (TextView) layout.findViewById(R.id.progressBarTitle);
		text.setText("");
	}

	/**
	 * 
	 * 获取设备信息
	 * 
	 * @param deviceInfo
	 * @return
	 */
	protected DeviceInfo getDeviceInfo(DeviceInfoVO deviceInfo) {
		// The record's name is passed as the third argument, which BindDeviceInfo stores as the
		// username.
		return new BindDeviceInfo().getDeviceInfo(
				deviceInfo.getDevID(), deviceInfo.getDevpwd(),
				deviceInfo.getDevName());
	}

	/**
	 * 提示主消息
	 * 
	 * @param msgId
	 */
	protected void showMsgDialog(int msgId) {
		// Showing a dialog from a finishing activity can fail, so the message is dropped in that
		// case.
		if (!isFinishing()) {
			CommomDialog dialog = new CommomDialog(this, R.style.dialog,
					getString(msgId), null);
			dialog.setCancelable(false);
			dialog.show();
			dialog.goneCancel();
		}
	}

	protected String replaceNULL(String text) {
		return text == null ? "" : text;
	}

	public boolean isIP(String addr) {
		boolean flag = false;
		if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
			return false;
		}
		/**
		 * 判断IP格式和范围
		 */
		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

		Pattern pat = Pattern.compile(rexp);

		Matcher mat = pat.matcher(addr);

		flag = mat.find();
		if (flag) {
			String[] ips = addr.split("\\.");
			if (ips.length == 4) {
				flag = false;
				try {
					for (String ip : ips) {
						if (Integer.parseInt(ip) < 0
								|| Integer.parseInt(ip) > 255) {
							return flag;
						}
					}
					flag = true;
				} catch (Exception e) {
					flag = false;
				}
			} else {
				flag = false;
			}
		}

		return flag;
	}
	protected Spanned getRedSpanned(int stringId) {
		// fromHtml parses the resolved string too, so markup inside the resource is interpreted.
		return Html.fromHtml("<font color='red'>"+getString(stringId)+"</font>");
	}
}
