/*
 * Tests each device settings screen by opening it from SettingDeviceActivity. open starts that
 * menu with the device in its deviceInfo extra, taps a row and starts whichever activity the tap
 * asked for. Values saved on the camera stay for the rest of the test, so reopening a screen
 * checks what the last save changed. Helpers idle after every tap, and toast compares the latest
 * toast with a string resource. The last two tests cover the Wi-Fi add screen and the failure
 * paths.
 */
package com.v380.devicemanagement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.miratia.R;
import com.v380.Screens;
import com.v380.Waits;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;
import com.zcw.togglebutton.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device settings screens, each opened from SettingDeviceActivity as a user would, and the
 * Wi-Fi add screen. Only cameras 10000007 and 10000004 are changed.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
	@Rule
	public final Screens screens = new Screens();
	/**
	 * Built anew for each test. It travels only in the intent, except in the alarm test, which
	 * also stores it.
	 */
	private final DeviceInfoVO cam7 = device("10000007", "admin", "set777");

	@Test
	public void updateMovesVersionAndThenOffersNone() throws Exception {
		DeviceInfoVO cam4 = device("10000004", "admin", "fish99");
		Activity a = open(cam4, R.id.deviceUpdate);
		// The title ends with the ID in parentheses.
		assertTrue(text(a, R.id.head_title).endsWith("(10000004)"));
		assertEquals("V2.1.0 2019-03-12", text(a, R.id.strAppVersion));
		assertEquals("V3.4.1 2018-11-20", text(a, R.id.strKernalVersion));
		assertEquals("V1.0 2018-06-01", text(a, R.id.strHardwareVersion));
		assertEquals(a.getString(R.string.SoftwareNewVersion), text(a, R.id.softwareUpdate));
		click(a, R.id.softwareUpdate);
		// Confirming the update shows the new-version toast and closes the screen.
		dialogButton(R.id.submit);
		toast(a, R.string.SoftwareeVersionNew);
		assertTrue(a.isFinishing());

		a = open(cam4, R.id.deviceUpdate);
		// After the update the app version moves from V2.1.0 to V2.2.0, and no further update is
		// offered, so the button is disabled.
		assertEquals("V2.2.0 2019-03-12", text(a, R.id.strAppVersion));
		assertEquals(a.getString(R.string.NotNewVersion), text(a, R.id.softwareUpdate));
		assertFalse(a.findViewById(R.id.softwareUpdate).isEnabled());
	}

	@Test
	public void diskRecordSettingsSaveAndFormat() throws Exception {
		Activity a = open(cam7, R.id.diskSetting);
		// Sizes are shown after their labels, total first and used second.
		assertEquals(a.getString(R.string.disk_size) + "15.00G", text(a, R.id.dickSize1));
		assertEquals(a.getString(R.string.disk_use) + "800M", text(a, R.id.dickSize2));
		assertFalse(on(a, R.id.recordAutoRecord));
		assertTrue(on(a, R.id.recordAlarmRecord));
		assertFalse(on(a, R.id.lblRecordAudio));
		assertTrue(checked(a, R.id.nFrameSizeMin));
		assertFalse(checked(a, R.id.nFrameSizeMax));
		// Flip every switch and the frame size, then save
		for (int id : new int[] { R.id.recordAutoRecord, R.id.recordAlarmRecord, R.id.lblRecordAudio,
				R.id.nFrameSizeMax, R.id.save }) {
			click(a, id);
		}
		toast(a, R.string.alert_set_config_ok);
		assertTrue(a.isFinishing());

		// Reopening shows every value inverted from the first load.
		a = open(cam7, R.id.diskSetting);
		assertTrue(on(a, R.id.recordAutoRecord));
		assertFalse(on(a, R.id.recordAlarmRecord));
		assertTrue(on(a, R.id.lblRecordAudio));
		assertTrue(checked(a, R.id.nFrameSizeMax));
		assertFalse(checked(a, R.id.nFrameSizeMin));
		click(a, R.id.sdCardFormat);
		dialogButton(R.id.submit);
		// After formatting, the dialog's content reports success.
		assertEquals(a.getString(R.string.SDCardSucceed), dialogText(R.id.content));

		a = open(cam7, R.id.diskSetting);
		// After the format, the used size equals the full size.
		assertEquals(a.getString(R.string.disk_use) + "15.00G", text(a, R.id.dickSize2));
	}

	@Test
	public void alarmSwitchesAndLanguageSave() throws Exception {
		// Stored so the screen has a row to write the main switch into. It is the only row, so
		// get(0) below is this camera.
		new InsertDeviceImpl(RuntimeEnvironment.getApplication()).insertDevice(cam7);
		Activity a = open(cam7, R.id.earlyWarningSetting);
		assertFalse(on(a, R.id.lblAlarmMianSwitch));
		assertTrue(on(a, R.id.lblMotionDetect));
		assertFalse(on(a, R.id.soundSet));
		assertTrue(checked(a, R.id.lblLanguageCN));
		assertFalse(checked(a, R.id.lblLanguageEN));
		// Turns on the main switch, turns off motion detection, turns on sound, picks English,
		// then saves.
		for (int id : new int[] { R.id.lblAlarmMianSwitch, R.id.lblMotionDetect, R.id.soundSet,
				R.id.lblLanguageEN, R.id.save }) {
			click(a, id);
		}
		toast(a, R.string.alert_set_config_ok);
		assertTrue(a.isFinishing());
		// The main switch is stored for the device list too
		assertEquals("true", new DBHelpeModel(a).getDeviceList(null).get(0).getIsAlarmOn());

		a = open(cam7, R.id.earlyWarningSetting);
		assertTrue(on(a, R.id.lblAlarmMianSwitch));
		assertFalse(on(a, R.id.lblMotionDetect));
		assertTrue(on(a, R.id.soundSet));
		assertTrue(checked(a, R.id.lblLanguageEN));
		assertFalse(checked(a, R.id.lblLanguageCN));
	}

	@Test
	public void staticIpIsCheckedThenDhcp() throws Exception {
		Activity a = open(cam7, R.id.ipSetting);
		assertTrue(checked(a, R.id.autoIPCB));
		// In DHCP mode the address is shown but the field is disabled.
		assertEquals("192.168.1.107", text(a, R.id.ip));
		assertFalse(a.findViewById(R.id.ip).isEnabled());
		click(a, R.id.staticIPCB);
		// An empty address is refused with its own toast.
		type(a, R.id.ip, "");
		click(a, R.id.save);
		toast(a, R.string.str_null_ip);
		// 300 is above the 255 an IPv4 octet allows, so the address is refused and the screen
		// stays.
		type(a, R.id.ip, "192.168.1.300");
		click(a, R.id.save);
		toast(a, R.string.str_error_ip);
		assertFalse(a.isFinishing());

		// Nothing was sent: still DHCP with the old address
		a = open(cam7, R.id.ipSetting);
		assertTrue(checked(a, R.id.autoIPCB));
		assertEquals("192.168.1.107", text(a, R.id.ip));
		click(a, R.id.staticIPCB);
		// A valid static address is saved and closes the screen.
		type(a, R.id.ip, "192.168.1.177");
		click(a, R.id.save);
		toast(a, R.string.areaSave);
		assertTrue(a.isFinishing());

		a = open(cam7, R.id.ipSetting);
		assertTrue(checked(a, R.id.staticIPCB));
		assertFalse(checked(a, R.id.autoIPCB));
		assertEquals("192.168.1.177", text(a, R.id.ip));
		// In static mode the address field is enabled.
		assertTrue(a.findViewById(R.id.ip).isEnabled());
		// Switching back to DHCP and saving is accepted.
		click(a, R.id.autoIPCB);
		click(a, R.id.save);
		toast(a, R.string.areaSave);

		a = open(cam7, R.id.ipSetting);
		assertTrue(checked(a, R.id.autoIPCB));
		assertFalse(checked(a, R.id.staticIPCB));
	}

	@Test
	public void timeZonePickedTimeAndPhoneTime() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Activity a = open(cam7, R.id.timeSetting);
		assertEquals("(GMT -5) Eastern Time", text(a, R.id.timeZoneStr));
		// The camera time must be within one minute (60000 ms) of the test clock.
		assertTrue(Math.abs(f.parse(text(a, R.id.timeStr)).getTime() - System.currentTimeMillis()) < 60000);
		click(a, R.id.timeZone);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Picks item 20 of the zone list; after OK the label reads the zone checked below.
		shadowOf(d).clickOnItem(20);
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("(GMT +8) Beijing", text(a, R.id.timeZoneStr));
		click(a, R.id.clickDate);
		d = ShadowAlertDialog.getLatestAlertDialog();
		// DatePicker months start at 0, so 2030, 0, 15 with 10:30 gives "2030-01-15 10:30:00".
		find(d.getWindow().getDecorView(), DatePicker.class).updateDate(2030, 0, 15);
		TimePicker tp = find(d.getWindow().getDecorView(), TimePicker.class);
		tp.setHour(10);
		tp.setMinute(30);
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("2030-01-15 10:30:00", text(a, R.id.showTime));
		click(a, R.id.save);
		toast(a, R.string.alert_set_config_ok);
		assertTrue(a.isFinishing());

		a = open(cam7, R.id.timeSetting);
		assertEquals("(GMT +8) Beijing", text(a, R.id.timeZoneStr));
		// Only the minutes are compared, since the camera clock runs on after the save.
		assertTrue(text(a, R.id.timeStr).startsWith("2030-01-15 10:30"));
		// This row sends the phone's time at once and closes the screen, so the next open is back
		// near the current time.
		click(a, R.id.setMobileTime);
		toast(a, R.string.alert_set_config_ok);
		assertTrue(a.isFinishing());

		a = open(cam7, R.id.timeSetting);
		assertTrue(Math.abs(f.parse(text(a, R.id.timeStr)).getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void apAndStationModeWithNetworkList() throws Exception {
		Activity a = open(cam7, R.id.wifiSetting);
		// The camera starts in AP mode, with the AP part shown and its name and password filled
		// in.
		assertTrue(checked(a, R.id.ap_setting));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ap_setting_body).getVisibility());
		assertEquals(a.getString(R.string.wifi_current_mode) + a.getString(R.string.wifi_mode_ap),
				text(a, R.id.dickTitle));
		assertEquals("IPC-10000007", text(a, R.id.apName));
		assertEquals("87654321", text(a, R.id.apPwd));
		ViewGroup list = (ViewGroup) a.findViewById(R.id.wifiListBody);
		// The camera reports two networks. The first shows its security type after a label.
		assertEquals(2, list.getChildCount());
		assertEquals("Cafe", text(list.getChildAt(0), R.id.list_wifiName));
		assertEquals(a.getString(R.string.str_secured_with) + "WPA2-PSK", text(list.getChildAt(0), R.id.pwdType));
		assertEquals("OpenSpot", text(list.getChildAt(1), R.id.list_wifiName));

		// A name of a single space is refused as empty.
		type(a, R.id.apName, " ");
		click(a, R.id.save);
		toast(a, R.string.alert_ap_name_is_null);
		// Station mode with no network chosen is refused.
		click(a, R.id.station_setting);
		click(a, R.id.save);
		toast(a, R.string.alert_station_name_is_null);
		assertFalse(a.isFinishing());
		// Pick a network from the camera's list
		list.getChildAt(0).performClick();
		assertEquals("Cafe", text(a, R.id.wifiName));
		type(a, R.id.wifiPassword, "cafe1234");
		click(a, R.id.save);
		assertEquals(a.getString(R.string.alert_open_setting_view), dialogText(R.id.content));
		// Cancel on the notice still closes the screen, and the reopen shows the station settings
		// were saved.
		dialogButton(R.id.cancel);
		assertTrue(a.isFinishing());

		a = open(cam7, R.id.wifiSetting);
		assertTrue(checked(a, R.id.station_setting));
		assertFalse(checked(a, R.id.ap_setting));
		assertEquals(a.getString(R.string.wifi_current_mode) + a.getString(R.string.wifi_mode_station),
				text(a, R.id.dickTitle));
		assertEquals("Cafe", text(a, R.id.wifiName));
		assertEquals("cafe1234", text(a, R.id.wifiPassword));
		click(a, R.id.ap_setting);
		type(a, R.id.apName, "IPC-home");
		click(a, R.id.save);
		assertEquals(a.getString(R.string.alert_open_setting_view_ap), dialogText(R.id.content));
		// Submit on the AP notice opens the system settings screen and closes this one.
		dialogButton(R.id.submit);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(a.isFinishing());

		a = open(cam7, R.id.wifiSetting);
		assertTrue(checked(a, R.id.ap_setting));
		assertEquals("IPC-home", text(a, R.id.apName));
		// Left with back while the save runs: no dialog on the closed screen
		Dialog last = ShadowDialog.getLatestDialog();
		// No idle between save and back, so the back tap lands while the save is still running.
		a.findViewById(R.id.save).performClick();
		click(a, R.id.head_left);
		// The latest dialog is still the one shown before the save, so none opened after the
		// screen closed.
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	@Test
	public void wifiAddStoresScannedCamerasAndCloses() {
		// Started directly with a plain intent rather than from the settings menu.
		Activity a = screens.start(WifiInsertDeviceActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), WifiInsertDeviceActivity_.class));
		// Already stored: must not be added twice
		DeviceInfoVO mine = device("10000002", "admin", "");
		mine.setNickname("mine");
		new InsertDeviceImpl(a).insertDevice(mine);
		// An empty network name is refused, and the first step stays visible.
		type(a, R.id.wifiName, "");
		click(a, R.id.nextWifi);
		toast(a, R.string.inputDeviceConnectWIFI);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll01).getVisibility());

		type(a, R.id.wifiName, "HomeNet");
		type(a, R.id.wifiPassword, "home1234");
		// No idle here, since the wait below runs the looper.
		a.findViewById(R.id.nextWifi).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll02).getVisibility());
		// The countdown runs 80 s; the first scan that finds cameras ends it
		Waits.until(a::isFinishing);
		Waits.idle();
		List<DeviceInfoVO> stored = new DBHelpeModel(a).getDeviceList(null);
		// The camera already stored is kept once with its nickname. The new one is stored with
		// user admin and an empty password.
		assertEquals(2, stored.size());
		assertEquals("mine", stored.get(0).getNickname());
		assertEquals("10000008", stored.get(1).getDevID());
		assertEquals("admin", stored.get(1).getDevName());
		assertEquals("", stored.get(1).getDevpwd());
	}

	@Test
	public void wrongPasswordAndUnknownCamera() throws Exception {
		for (int row : new int[] { R.id.deviceUpdate, R.id.diskSetting, R.id.earlyWarningSetting,
				R.id.ipSetting, R.id.timeSetting, R.id.wifiSetting }) {
			// Cleared so a toast from the previous row or open cannot satisfy the checks below.
			ShadowToast.reset();
			Activity a = open(device("10000001", "admin", "wrong"), row);
			toast(a, R.string.notice_Result_PWDError);
			// The alarm screen shows the reason but stays; the others close
			assertEquals(row != R.id.earlyWarningSetting, a.isFinishing());

			ShadowToast.reset();
			a = open(device("23095921", "admin", ""), row);
			// An ID that gets no answer shows no toast.
			assertNull(ShadowToast.getTextOfLatestToast());
			// The disk and time screens cannot save without the config they load, so they close
			assertEquals(row == R.id.diskSetting || row == R.id.timeSetting, a.isFinishing());
			// Whichever way a screen fails, its progress view ends hidden.
			assertEquals(View.GONE, a.findViewById(R.id.progressbarll).getVisibility());
		}
	}

	private static DeviceInfoVO device(String id, String user, String pwd) {
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID(id);
		vo.setDevName(user);
		vo.setDevpwd(pwd);
		return vo;
	}

	/** Opens the settings menu for the device, taps the row and opens the screen it starts. */
	private Activity open(DeviceInfoVO device, int row) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingDeviceActivity_.class);
		Activity menu = screens.start(SettingDeviceActivity_.class, intent.putExtra("deviceInfo", device));
		menu.findViewById(row).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		// Starts the class named in the intent, so any settings row can be tested. Class.forName
		// is why the method declares Exception.
		return screens.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Waits.idle();
	}

	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		Waits.idle();
	}

	private static void dialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		Waits.idle();
	}

	private static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static boolean on(Activity a, int id) {
		return ((ToggleButton) a.findViewById(id)).isToggleOn();
	}

	private static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	private static void toast(Activity a, int id) {
		assertEquals(a.getString(id), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Searches depth first, checking the view itself before its children, and returns the first
	 * match or null.
	 */
	private static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
