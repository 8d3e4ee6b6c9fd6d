package com.v380.main.interfaces;

import android.os.Message;

import com.macrovideo.sdk.custom.DeviceInfo;
import com.macrovideo.sdk.setting.AlarmAndPromptInfo;
import com.v380.main.model.DeviceInfoVO;

/**
 * LoginDevice's result: statue "1" on success, "-1" to "-6" on failure; apInfo may be null.
 */
public interface LoginResultInterface {
	public void loginResult(Message msg, String statue, DeviceInfo info, AlarmAndPromptInfo apInfo, DeviceInfoVO deviceInfoVO);
}
