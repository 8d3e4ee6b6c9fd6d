package com.v380.main.interfaces;

/**
 * Album grid callback: a tapped cell reports its position.
 */
public interface OnAlbumListener {
	public void checked(int pos);
}
