/*
 * Tests the device list on the main screen's first page. Devices reach the database either through
 * InsertDeviceImpl before launch or through the add screens. launch writes the ISREFRESH
 * preference and then builds the main screen. Helpers turn taps into screens by reading the intent
 * the tap produced and starting that intent through Screens. waitOverlay waits for the progress
 * view to hide after each login. Results are checked three ways: database rows read with
 * DBHelpeModel, grid tiles with their texts and drawables, and camera-side values read through
 * SimCameras.peek.
 */
package com.v380;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.macrovideo.sdk.setting.DeviceAccountMessageSetting;
import com.macrovideo.sdk.tools.SimCameras;
import com.miratia.R;
import com.v380.comm.BindDeviceInfo;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.devicemanagement.ui.InsertDeviceActivity_;
import com.v380.devicemanagement.ui.SettingDeviceActivity_;
import com.v380.devicemanagement.ui.UpdateDeviceInfoActivity_;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.NVPlayerPlayActivity;
import com.v380.v380.NVPlayerPlayFishEyeActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Device list, add, play, arm/disarm, More menu, edit. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
	/**
	 * Installs Waits and destroys every activity that was started through start.
	 */
	@Rule
	public final Screens screens = new Screens();
	/**
	 * Context for preferences, the database, string lookups and inserts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so tests can call pause().resume() on the main screen, which replays a return to the
	 * list.
	 */
	private ActivityController<MainActivity_> mainCtl;
	private Activity main;

	@Test
	public void addByHandShowsOnlineTilesAfterLaunchLogin() {
		// The refresh flag is set, so the list logs devices in on return; the test waits for that
		// before checking tiles.
		launch(true);
		Activity add = openManualAdd();
		type(add, "10000001", "admin", "abc123");
		// A successful add finishes the add screen.
		assertTrue(add.isFinishing());
		// duplicate and empty IDs are refused, the screen stays
		add = openManualAdd();
		type(add, "10000001", "admin", "abc123");
		assertEquals(s(R.string.devices_device_exists), ShadowToast.getTextOfLatestToast());
		type(add, "", "admin", "x");
		assertEquals(s(R.string.devices_device_id_error), ShadowToast.getTextOfLatestToast());
		// Both refusals leave the screen open and add no row, so one device is still stored.
		assertFalse(add.isFinishing());
		assertEquals(1, stored().size());
		type(add, "10000003", "admin", "fish88");
		assertTrue(add.isFinishing());
		// back on the list: each device logs in once and shows online
		mainCtl.pause().resume();
		// Polls the stored rows until both report network state "1", meaning online, or until
		// Waits gives up after 20 s.
		Waits.until(() -> "1".equals(stored().get(0).getNetWorkState()) && "1".equals(stored().get(1).getNetWorkState()));
		Waits.idle();
		assertEquals(2, grid().getChildCount());
		for (int i = 0; i < 2; i++) {
			// Each tile's ID text is "ID:" followed by the stored ID, in stored order.
			assertEquals("ID:" + stored().get(i).getDevID(), text(tile(i), R.id.deviceid));
			// bg returns the drawable resource the background was created from, so online tiles
			// show camera_on.
			assertEquals(R.drawable.camera_on, bg(tile(i).findViewById(R.id.newWorkState)));
		}
	}

	@Test
	public void lanSearchStoresAnsweringCameras() {
		launch(false);
		Activity add = openManualAdd();
		add.findViewById(R.id.lanSearch).performClick();
		assertTrue(add.isFinishing());
		// The LAN search row finishes the add screen with result code 100. That result is then
		// handed to the main screen as the answer to the intent in addIntent.
		assertEquals(100, shadowOf(add).getResultCode());
		shadowOf(main).receiveResult(addIntent, 100, null);
		Waits.until(() -> main.findViewById(R.id.progressbarll).getVisibility() == View.GONE);
		Waits.idle();
		assertEquals(2, stored().size());
		// One toast lists the IDs found, and each stored ID must appear in it.
		String toast = ShadowToast.getTextOfLatestToast().toString();
		for (DeviceInfoVO vo : stored()) {
			assertEquals("1", vo.getNetWorkState());
			assertTrue(toast, toast.contains(vo.getDevID()));
		}
		// The two cameras may be stored in either order, so each row may be either ID.
		assertTrue(stored().get(0).getDevID().matches("10000002|10000008"));
		assertTrue(stored().get(1).getDevID().matches("10000002|10000008"));
		assertEquals(2, grid().getChildCount());
	}

	@Test
	public void playOpensThePlayerTitledWithNickname() {
		// Both devices are stored before launch, so tile 0 is the first one stored and tile 1 the
		// second.
		store("10000001", "admin", "abc123", "Hall");
		store("10000003", "admin", "fish88", null);
		launch(false);
		Intent play = play(0);
		assertEquals(NVPlayerPlayActivity.class.getName(), play.getComponent().getClassName());
		Activity player = screens.start(NVPlayerPlayActivity.class, play);
		// The player's title is the nickname, and its ID line uses the "ID:" prefix.
		assertEquals("Hall", text(player.getWindow().getDecorView(), R.id.head_title));
		assertEquals("ID:10000001", text(player.getWindow().getDecorView(), R.id.deviceid));
		// fish-eye camera without nickname: its own player, titled with the ID
		play = play(1);
		assertEquals(NVPlayerPlayFishEyeActivity.class.getName(), play.getComponent().getClassName());
		// With no nickname, the name extra carries the ID.
		assertEquals("10000003", play.getStringExtra("name"));
	}

	@Test
	public void playFailsOrWarnsAsTheLoginAnswers() {
		// Three tiles: an empty password, an ID that no camera answers, and a wrong password.
		store("10000002", "admin", "", null);
		store("23095921", "admin", "abc", null);
		store("10000001", "admin", "wrong1", null);
		launch(false);
		// empty password: the security notice comes first, neglecting it plays
		assertNull(play(0));
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals(s(R.string.str_security_notice), text(notice.getWindow().getDecorView(), R.id.title));
		notice.findViewById(R.id.cancel).performClick();
		assertEquals(NVPlayerPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// unknown ID and wrong password: the login-failed alert, no player
		assertNull(play(1));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The title joins the login-failed text, two spaces and the reason in parentheses.
		assertEquals(s(R.string.alert_title_login_failed) + "  (" + s(R.string.notice_Result_BadResult) + ")",
				shadowOf(alert).getTitle().toString());
		assertNull(play(2));
		alert = ShadowAlertDialog.getLatestAlertDialog();
		// For a wrong password the reason moves to the alert's message, and the title is the bare
		// login-failed text.
		assertEquals(s(R.string.alert_title_login_failed), shadowOf(alert).getTitle().toString());
		assertEquals(s(R.string.notice_Result_PWDError), shadowOf(alert).getMessage().toString());
	}

	@Test
	public void armAndDisarmFromTileAndMoreMenu() {
		store("10000005", "admin", "alarm55", null);
		launch(true);
		// the launch login stores the camera's armed state
		Waits.until(() -> "true".equals(stored().get(0).getIsAlarmOn()));
		Waits.idle();
		assertEquals(R.drawable.warn_on, bg(tile(0).findViewById(R.id.isAlarmOn)));
		// Tapping the tile's alarm icon disarms, since the camera is armed at this point.
		tile(0).findViewById(R.id.isAlarmOn).performClick();
		waitOverlay();
		assertEquals(s(R.string.str_monitor_deactivate_success), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.warn_off, bg(tile(0).findViewById(R.id.isAlarmOn)));
		assertEquals("false", stored().get(0).getIsAlarmOn());
		// Both the stored row and the camera's mainAlarm value must have changed.
		assertEquals("false", SimCameras.peek(10000005, "mainAlarm"));
		// arm again through the More menu
		Dialog more = openMore(0);
		// Since the camera is now disarmed, the More dialog offers to activate.
		assertEquals(s(R.string.str_monitor_activate), text(more.getWindow().getDecorView(), R.id.monitorActivateTitle));
		more.findViewById(R.id.monitorActivateLL).performClick();
		waitOverlay();
		assertEquals(s(R.string.str_monitor_activate_success), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.warn_on, bg(tile(0).findViewById(R.id.isAlarmOn)));
		assertEquals("true", stored().get(0).getIsAlarmOn());
		assertEquals("true", SimCameras.peek(10000005, "mainAlarm"));
	}

	@Test
	public void moreMenuOpensEditAndSettingsAndDeletesAfterConfirm() {
		store("10000001", "admin", "abc123", null);
		store("10000003", "admin", "fish88", null);
		launch(false);
		openMore(0).findViewById(R.id.editLL).performClick();
		// The edit row starts UpdateDeviceInfoActivity_.
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(UpdateDeviceInfoActivity_.class.getName(), edit.getComponent().getClassName());
		openMore(0).findViewById(R.id.settingLL).performClick();
		Intent set = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingDeviceActivity_.class.getName(), set.getComponent().getClassName());
		// The settings screen receives the whole device row as a serialized extra.
		assertEquals("10000001", ((DeviceInfoVO) set.getSerializableExtra("deviceInfo")).getDevID());
		// cancel keeps the device, confirm deletes it
		openMore(0).findViewById(R.id.deleteLL).performClick();
		// Cancel in the confirm dialog deletes nothing, so two rows remain.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertEquals(2, stored().size());
		openMore(0).findViewById(R.id.deleteLL).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm dialog shows the delete text, and submit removes the row, leaving the second
		// device as the only one.
		assertEquals(s(R.string.alert_delete_server), text(confirm.getWindow().getDecorView(), R.id.content));
		confirm.findViewById(R.id.submit).performClick();
		Waits.idle();
		assertEquals(s(R.string.toast_remove_from_list), ShadowToast.getTextOfLatestToast());
		assertEquals(1, stored().size());
		assertEquals("10000003", stored().get(0).getDevID());
		assertEquals(1, grid().getChildCount());
	}

	@Test
	public void editSavesNickname() {
		store("10000001", "admin", "abc123", null);
		launch(false);
		Activity edit = openEdit(0);
		EditText nick = (EditText) edit.findViewById(R.id.nickname);
		// Without a nickname, the field starts out holding the ID.
		assertEquals("10000001", nick.getText().toString());
		nick.setText("Porch");
		edit.findViewById(R.id.submit).performClick();
		assertTrue(edit.isFinishing());
		DeviceInfoVO vo = stored().get(0);
		assertEquals("Porch", vo.getNickname());
		// Saving the nickname leaves the stored password as it was.
		assertEquals("abc123", vo.getDevpwd());
		// The tile shows the new name only after the list is resumed.
		mainCtl.pause().resume();
		Waits.idle();
		assertEquals("Porch", text(tile(0), R.id.deviceName));
	}

	@Test
	public void accountPathChecksThenChangesUserAndPasswordOnCamera() {
		store("10000006", "admin", "acct66", "Gate");
		launch(false);
		Activity edit = openEdit(0);
		edit.findViewById(R.id.updateDeviceInfoByNetWork).performClick();
		Waits.idle();
		// Fetching the account from the camera shows the account form, prefilled with the camera's
		// user.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.ll02).getVisibility());
		assertEquals("admin", text(edit.getWindow().getDecorView(), R.id.upUserName));
		// refused in the code's order: old password, length, letters and digits, match
		account(edit, "owner", "nope66", "abc789", "abc789", R.string.alert_password_err);
		account(edit, "owner", "acct66", "ab7", "ab7", R.string.confirm_correct_password);
		account(edit, "owner", "acct66", "abcdefg", "abcdefg", R.string.Set_Pwd_tip);
		account(edit, "owner", "acct66", "abc789", "abc788", R.string.password_do_not_match);
		// None of the refusals reached the camera, so its password is unchanged.
		assertEquals("acct66", SimCameras.peek(10000006, "password"));
		// Changed on the camera meanwhile: it refuses, and the progress view goes for a retry
		BindDeviceInfo bind = new BindDeviceInfo();
		// The camera's password is changed directly from "acct66" to "moved6", so the app's old
		// password no longer matches.
		DeviceAccountMessageSetting.setAccountMessage(bind.getDeviceInfo("10000006", "acct66", "admin"), "admin", "moved6", 1);
		account(edit, "owner", "acct66", "abc789", "abc789", R.string.notice_Result_PWDError);
		// After the refusal the progress view is hidden, leaving the form ready for a retry.
		assertEquals(View.GONE, edit.findViewById(R.id.progressbarll).getVisibility());
		// Restores "acct66" on the camera so the next attempt succeeds.
		DeviceAccountMessageSetting.setAccountMessage(bind.getDeviceInfo("10000006", "moved6", "admin"), "admin", "acct66", 1);
		account(edit, "owner", "acct66", "abc789", "abc789", R.string.setPasswordSucceed);
		assertTrue(edit.isFinishing());
		// Success changes the user and password on the camera and in the stored row, and keeps the
		// nickname.
		assertEquals("owner", SimCameras.peek(10000006, "user"));
		assertEquals("abc789", SimCameras.peek(10000006, "password"));
		DeviceInfoVO vo = stored().get(0);
		assertEquals("owner", vo.getDevName());
		assertEquals("abc789", vo.getDevpwd());
		assertEquals("Gate", vo.getNickname());
	}

	@Test
	public void accountFetchFromUnknownCameraCloses() {
		// An ID that gets no answer: the fetch gives up and closes the edit screen.
		store("23095921", "admin", "", null);
		launch(false);
		Activity edit = openEdit(0);
		edit.findViewById(R.id.updateDeviceInfoByNetWork).performClick();
		Waits.idle();
		assertTrue(edit.isFinishing());
	}

	/**
	 * Set by openManualAdd to the intent it started. The LAN search test hands it back to the main
	 * screen as the request the result answers.
	 */
	private Intent addIntent;

	private void launch(boolean refresh) {
		// The flag is written before the activity is built, so it is already in place when the
		// main screen starts.
		new SharedPreferencesUtil(app).addAttribute(SharedPreferencesUtil.ISREFRESH, refresh);
		mainCtl = Robolectric.buildActivity(MainActivity_.class);
		main = screens.start(mainCtl);
	}

	/** The add button, then the dialog's manual-add row. */
	private Activity openManualAdd() {
		main.findViewById(R.id.insertDrvice).performClick();
		// The add button opens a dialog; its second row is the manual add.
		ShadowDialog.getLatestDialog().findViewById(R.id.insertDeviceDialogLL2).performClick();
		addIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(InsertDeviceActivity_.class.getName(), addIntent.getComponent().getClassName());
		return screens.start(InsertDeviceActivity_.class, addIntent);
	}

	/**
	 * Fills the add form and submits. There is no idle afterwards, so callers read the toast or
	 * finishing state right after the click.
	 */
	private void type(Activity add, String id, String user, String pwd) {
		((EditText) add.findViewById(R.id.deviceNo)).setText(id);
		((EditText) add.findViewById(R.id.userName)).setText(user);
		((EditText) add.findViewById(R.id.devicePwd)).setText(pwd);
		add.findViewById(R.id.submit).performClick();
	}

	/** Taps tile i's picture, waits for the login; answers the player started, if any. */
	private Intent play(int i) {
		// Returns null when the tap started no activity, as when a dialog appears instead.
		tile(i).findViewById(R.id.image_src).performClick();
		waitOverlay();
		return shadowOf(main).getNextStartedActivity();
	}

	private Dialog openMore(int i) {
		tile(i).findViewById(R.id.more).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private Activity openEdit(int i) {
		tile(i).findViewById(R.id.edit).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The edit screen must be opened with setNewPwd false. The default of true makes a missing
		// extra fail this check.
		assertFalse(intent.getBooleanExtra("setNewPwd", true));
		return screens.start(UpdateDeviceInfoActivity_.class, intent);
	}

	/**
	 * Fills the account form, submits, idles, and then checks that the latest toast is the
	 * expected string.
	 */
	private void account(Activity edit, String user, String old, String pwd, String again, int toast) {
		((EditText) edit.findViewById(R.id.upUserName)).setText(user);
		((EditText) edit.findViewById(R.id.password_old)).setText(old);
		((EditText) edit.findViewById(R.id.newpwd)).setText(pwd);
		((EditText) edit.findViewById(R.id.newpwd_password)).setText(again);
		edit.findViewById(R.id.submitPwd).performClick();
		Waits.idle();
		assertEquals(s(toast), ShadowToast.getTextOfLatestToast());
	}

	private void waitOverlay() {
		Waits.until(() -> main.findViewById(R.id.progressbarll).getVisibility() == View.GONE);
		Waits.idle();
	}

	/**
	 * A null nickname is allowed and means none is stored.
	 */
	private void store(String id, String user, String pwd, String nickname) {
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID(id);
		vo.setDevName(user);
		vo.setDevpwd(pwd);
		vo.setNickname(nickname);
		new InsertDeviceImpl(app).insertDevice(vo);
	}

	private List<DeviceInfoVO> stored() {
		return new DBHelpeModel(app).getDeviceList(null);
	}

	private GridView grid() {
		// The pull-to-refresh wrapper holds the GridView that has the tiles.
		return ((PullToRefreshGridView) main.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
	}

	private View tile(int i) {
		return grid().getChildAt(i);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int bg(View v) {
		// Reads the resource id Robolectric recorded when the view's background was created.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private String s(int id) {
		return app.getString(id);
	}
}
