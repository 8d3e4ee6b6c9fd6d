package com.v380.devicemanagement.impl;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;

/**
 * Adds, changes and removes stored devices, keyed by devID.
 */
public class InsertDeviceImpl {

	private DBHelpeModel dbHelper;

	public InsertDeviceImpl(Context context) {
		dbHelper = new DBHelpeModel(context);
	}

	/**
	 * Stores the set fields of the device, with createTime set to now in milliseconds.
	 */
	public void insertDevice(DeviceInfoVO deviceInfoVO) {
		deviceInfoVO.setCreateTime(System.currentTimeMillis() + "");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.insert(DBHelpeModel.TABLE, null, DBHelpeModel.toValues(deviceInfoVO));
		} finally {
			db.close();
		}
	}

	/**
	 * Only the fields that are set are written; true when a row with that devID was changed.
	 */
	public boolean updateDevice(DeviceInfoVO deviceInfoVO) {
		return dbHelper.update(deviceInfoVO) > 0;
	}

	public boolean deleteDevice(String devID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			return db.delete(DBHelpeModel.TABLE, "devID = ?", new String[] { devID }) > 0;
		} finally {
			db.close();
		}
	}

	public boolean checkDeviceNoIsExistence(String devID) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			return DatabaseUtils.queryNumEntries(db, DBHelpeModel.TABLE, "devID = ?", new String[] { devID }) > 0;
		} finally {
			db.close();
		}
	}
}
