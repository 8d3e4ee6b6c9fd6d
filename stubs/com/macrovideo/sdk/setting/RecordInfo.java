// Stand-in for the cameras' own SDK (not served anywhere): simulates cameras from stubs/cameras.properties.
package com.macrovideo.sdk.setting;

import java.util.Map;

public class RecordInfo {
	private int nResult;
	private int nDiskSize;
	private int nDiskRemainSize;
	private boolean bAutoRecord;
	private boolean bAlarmRecord;
	private boolean audioEnable;
	private int nFrameSize;
	private int nFullRecordOP;

	RecordInfo(int nResult, Map<String, String> cam) {
		this.nResult = nResult;
		if (nResult == 256) {
			nDiskSize = Integer.parseInt(cam.get("diskSize"));
			nDiskRemainSize = Integer.parseInt(cam.get("diskRemain"));
			bAutoRecord = Boolean.parseBoolean(cam.get("autoRecord"));
			bAlarmRecord = Boolean.parseBoolean(cam.get("alarmRecord"));
			audioEnable = Boolean.parseBoolean(cam.get("audio"));
			nFrameSize = Integer.parseInt(cam.get("frameSize"));
			nFullRecordOP = Integer.parseInt(cam.get("fullRecordOP"));
		}
	}

	public int getnResult() {
		return nResult;
	}

	/** In M. */
	public int getnDiskSize() {
		return nDiskSize;
	}

	/** In M. */
	public int getnDiskRemainSize() {
		return nDiskRemainSize;
	}

	public boolean isbAutoRecord() {
		return bAutoRecord;
	}

	public boolean isbAlarmRecord() {
		return bAlarmRecord;
	}

	public boolean isAudioEnable() {
		return audioEnable;
	}

	/** 1001 max, 1003 min. */
	public int getnFrameSize() {
		return nFrameSize;
	}

	public int getnFullRecordOP() {
		return nFullRecordOP;
	}
}
