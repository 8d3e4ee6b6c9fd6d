// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import java.util.Map;

public class AlarmAndPromptInfo {
	private int nResult;
	private boolean bMainAlarmSwitch;
	private boolean bMotionAlarmSwitch;
	private boolean bAlarmVoiceSwitch;
	private int nLanguage;

	AlarmAndPromptInfo(int nResult, Map<String, String> cam) {
		this.nResult = nResult;
		if (nResult == 256) {
			bMainAlarmSwitch = Boolean.parseBoolean(cam.get("mainAlarm"));
			bMotionAlarmSwitch = Boolean.parseBoolean(cam.get("motionAlarm"));
			bAlarmVoiceSwitch = Boolean.parseBoolean(cam.get("voiceAlarm"));
			nLanguage = Integer.parseInt(cam.get("language"));
		}
	}

	public int getnResult() {
		return nResult;
	}

	public boolean isbMainAlarmSwitch() {
		return bMainAlarmSwitch;
	}

	public boolean isbMotionAlarmSwitch() {
		return bMotionAlarmSwitch;
	}

	public boolean isbAlarmVoiceSwitch() {
		return bAlarmVoiceSwitch;
	}

	/** 1000 Chinese, 1100 English. */
	public int getnLanguage() {
		return nLanguage;
	}
}
