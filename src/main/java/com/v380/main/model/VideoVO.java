package com.v380.main.model;

import java.io.Serializable;

/**
 * A local video: its path, file name, whether its marker shows (hide) and whether it is checked.
 */
public class VideoVO implements Serializable {
	private String url;
	private String name;
	private boolean hide;
	private boolean check;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isHide() {
		return hide;
	}
	public void setHide(boolean hide) {
		this.hide = hide;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
}
