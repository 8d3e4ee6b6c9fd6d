package com.v380.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.v380.main.model.DeviceInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the user's devices: one row per device, one text column per DeviceInfoVO field.
 * Every call opens the database and closes it again.
 */
public class DBHelpeModel extends SQLiteOpenHelper {

	public static final String TABLE = "device";
	private static final String[] COLUMNS = { "nickname", "nid", "devID", "devName", "devpwd",
			"isAlarmOn", "devPic", "netWorkState", "createTime" };

	public DBHelpeModel(Context context) {
		super(context, "device.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (nickname TEXT, nid TEXT, devID TEXT, devName TEXT,"
				+ " devpwd TEXT, isAlarmOn TEXT, devPic TEXT, netWorkState TEXT, createTime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The where text is used as given; null returns every row, in the order they were added.
	 */
	public List<DeviceInfoVO> getDeviceList(String where) {
		List<DeviceInfoVO> list = new ArrayList<DeviceInfoVO>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(TABLE, COLUMNS, where, null, null, null, "rowid");
		try {
			while (c.moveToNext()) {
				DeviceInfoVO vo = new DeviceInfoVO();
				vo.setNickname(c.getString(0));
				vo.setNid(c.getString(1));
				vo.setDevID(c.getString(2));
				vo.setDevName(c.getString(3));
				vo.setDevpwd(c.getString(4));
				vo.setIsAlarmOn(c.getString(5));
				vo.setDevPic(c.getString(6));
				vo.setNetWorkState(c.getString(7));
				vo.setCreateTime(c.getString(8));
				list.add(vo);
			}
		} finally {
			c.close();
			db.close();
		}
		return list;
	}

	/**
	 * Changes the row of devID; a null argument leaves its column as it is.
	 */
	public void updateDeviceVOByDeviceNo(String devID, String nickname, String isAlarmOn, String devPic,
			String netWorkState, String createTime) {
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID(devID);
		vo.setNickname(nickname);
		vo.setIsAlarmOn(isAlarmOn);
		vo.setDevPic(devPic);
		vo.setNetWorkState(netWorkState);
		vo.setCreateTime(createTime);
		update(vo);
	}

	/**
	 * Writes the set (non-null) fields of vo to the row with its devID; returns the rows changed.
	 */
	public int update(DeviceInfoVO vo) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			return db.update(TABLE, toValues(vo), "devID = ?", new String[] { vo.getDevID() });
		} finally {
			db.close();
		}
	}

	/**
	 * The set (non-null) fields of vo, by column name.
	 */
	public static ContentValues toValues(DeviceInfoVO vo) {
		String[] values = { vo.getNickname(), vo.getNid(), vo.getDevID(), vo.getDevName(), vo.getDevpwd(),
				vo.getIsAlarmOn(), vo.getDevPic(), vo.getNetWorkState(), vo.getCreateTime() };
		ContentValues cv = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			if (values[i] != null) {
				cv.put(COLUMNS[i], values[i]);
			}
		}
		return cv;
	}
}
