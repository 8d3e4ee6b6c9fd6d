/*
 * Holds one camera record with every field as a string, the form that the insert and list helpers
 * take and return. It is Serializable, so Java serialization can write it. transformation fills it
 * from an SDK DeviceInfo found on the LAN.
 */
package com.v380.main.model;

import com.macrovideo.sdk.custom.DeviceInfo;

import java.io.Serializable;

public class DeviceInfoVO implements Serializable {
	private String nickname;
	private String nid;
	private String devID;
	private String devName;
	private String devpwd;
	private String isAlarmOn;
	private String devPic;
	private String netWorkState;
	private String createTime;
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getNid() {
		return nid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getDevName() {
		return devName;
	}
	public void setDevName(String devName) {
		this.devName = devName;
	}
	public String getDevpwd() {
		return devpwd;
	}
	public void setDevpwd(String devpwd) {
		this.devpwd = devpwd;
	}
	public String getIsAlarmOn() {
		return isAlarmOn;
	}
	public void setIsAlarmOn(String isAlarmOn) {
		this.isAlarmOn = isAlarmOn;
	}
	public String getDevPic() {
		return devPic;
	}
	public void setDevPic(String devPic) {
		this.devPic = devPic;
	}
	public String getNetWorkState() {
		return netWorkState;
	}
	public void setNetWorkState(String netWorkState) {
		this.netWorkState = netWorkState;
	}
	/**
	 * Values become text through +"", so a device ID of 12345 becomes "12345", and any getter that
	 * returns a null object yields "null". devPic is cleared, while nickname and createTime keep
	 * whatever they held before.
	 */
	public void transformation(DeviceInfo deviceInfo){
		this.nid = deviceInfo.getnID()+"";
		this.devID = deviceInfo.getnDevID()+"";
		this.devName = deviceInfo.getStrUsername();
		this.devpwd = deviceInfo.getStrPassword();
		this.isAlarmOn = deviceInfo.getIsAlarmOn()+"";
		this.devPic = null;
		this.netWorkState = deviceInfo.getnOnLineStat()+"";
	}
	
	
}
