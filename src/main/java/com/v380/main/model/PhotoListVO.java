package com.v380.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the photo list in intents between the album and the photo browser.
 */
public class PhotoListVO implements Serializable {
	private List<PhotoVO> list;

	public List<PhotoVO> getList() {
		return list;
	}
	public void setList(List<PhotoVO> list) {
		this.list = list;
	}
}
