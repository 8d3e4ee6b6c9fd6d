/*
 * Drives the app lock the way a user would and checks what each step leaves behind. setUp opens
 * the third page of the main screen and taps its lock row. It then starts the lock screen from the
 * intent that tap produced and keeps the lock screen's toggle and change row in fields. Each test
 * turns the lock on through the toggle and its setup dialog, then reads the saved password back
 * through SharedPreferencesUtil. Some tests also start StartActivity to see whether it asks for
 * the password or opens the main screen.
 */
package com.v380;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.miratia.R;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.devicemanagement.ui.UpdatePwdActivity_;
import com.zcw.togglebutton.ToggleButton;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app lock: set, mismatch, ask on start, change, turn off. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
	/**
	 * Installs Waits before each test and destroys every activity started through it afterwards,
	 * so both the main screen and the lock screen are torn down.
	 */
	@Rule
	public final Screens screens = new Screens();
	/**
	 * Set in setUp and shared by all tests: the lock screen, its toggle and the row that changes
	 * the password.
	 */
	private Activity lock;
	private ToggleButton toggle;
	private View changeRow;

	/**
	 * Every test begins with the lock off and the change row hidden, which the last two asserts
	 * here pin down.
	 */
	@Before
	public void setUp() {
		// More tab -> its app lock row opens the lock screen
		Activity main = screens.start(Robolectric.buildActivity(MainActivity_.class));
		((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(2);
		// Lets the page switch settle before fragment 2's view is searched for the lock row.
		Waits.idle();
		((MainActivity) main).fragments.get(2).getView().findViewById(R.id.updatePwd).performClick();
		// Under Robolectric the tap only records the intent, so the lock screen is built here from
		// that same intent, extras included.
		Intent open = shadowOf(main).getNextStartedActivity();
		lock = screens.start(Robolectric.buildActivity(UpdatePwdActivity_.class, open));
		toggle = (ToggleButton) lock.findViewById(R.id.toggleButton);
		changeRow = lock.findViewById(R.id.updatenPasswordhand);
		assertFalse(toggle.isToggleOn());
		assertEquals(View.GONE, changeRow.getVisibility());
	}

	@Test
	public void lockOnStoresPasswordAndStartAsksForIt() {
		// Matching entries: the password is saved and the change row appears.
		turnOn("1234", "1234");
		assertEquals("1234", stored());
		assertTrue(toggle.isToggleOn());
		assertEquals(View.VISIBLE, changeRow.getVisibility());

		Activity start = screens.start(Robolectric.buildActivity(StartActivity_.class));
		// The latest shown dialog is the password prompt that StartActivity opens while a password
		// is saved.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Only the current-password field is filled; null leaves the other two untouched.
		enter(ask, "4321", null, null);
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertTrue(ask.isShowing());
		// A wrong entry must keep the prompt open and start nothing.
		assertNull(shadowOf(start).getNextStartedActivity());
		enter(ask, "1234", null, null);
		assertEquals(MainActivity_.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mismatchedEntriesStoreNothing() {
		// The entries differ only in the last digit, which is enough to refuse.
		turnOn("1234", "1235");
		assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
		// Nothing was saved, so the stored value reads back as empty text and the toggle stays
		// off.
		assertEquals("", stored());
		assertFalse(toggle.isToggleOn());
		assertEquals(View.GONE, changeRow.getVisibility());
	}

	@Test
	public void changeRowNeedsCurrentPasswordThenStoresNewOne() {
		turnOn("1234", "1234");
		changeRow.performClick();
		Dialog change = ShadowDialog.getLatestDialog();
		// The current password is wrong while the new pair matches, so only the first check fails.
		enter(change, "9999", "5678", "5678");
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		// After the refusal the old password is still the one stored.
		assertEquals("1234", stored());
		// The dialog stays open after a refusal, so the same dialog is refilled with the right
		// current password.
		enter(change, "1234", "5678", "5678");
		assertFalse(change.isShowing());
		assertEquals("5678", stored());
	}

	@Test
	public void lockOffClearsPasswordAndStartOpensMain() {
		turnOn("1234", "1234");
		// Tapping the toggle while it is on turns the lock off; Waits.idle lets any work behind it
		// finish before the checks.
		toggle.performClick();
		Waits.idle();
		assertEquals("", stored());
		assertFalse(toggle.isToggleOn());
		assertEquals(View.GONE, changeRow.getVisibility());

		// With no password stored, StartActivity goes straight to the main screen without a
		// prompt.
		Activity start = screens.start(Robolectric.buildActivity(StartActivity_.class));
		assertEquals(MainActivity_.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	/** Taps the toggle on and types the new password twice in the setup dialog. */
	private void turnOn(String pwd, String again) {
		toggle.performClick();
		Dialog setup = ShadowDialog.getLatestDialog();
		enter(setup, null, pwd, again);
		// The setup dialog closing is the sign that the password was accepted.
		assertFalse(setup.isShowing());
	}

	/** Fills the given fields of a lock dialog and taps OK. */
	private static void enter(Dialog d, String pwd, String newPwd, String again) {
		// The ids and texts arrays line up by index: current password, new password, new password
		// again. For example enter(ask, "4321", null, null) fills only lockPwd.
		int[] ids = { R.id.lockPwd, R.id.lockNewPwd, R.id.lockNewPwd2 };
		String[] texts = { pwd, newPwd, again };
		for (int i = 0; i < 3; i++) {
			if (texts[i] != null) {
				((EditText) d.findViewById(ids[i])).setText(texts[i]);
			}
		}
		d.findViewById(R.id.lockOk).performClick();
		// Lets the OK handler's toast and any background check finish before the caller asserts.
		Waits.idle();
	}

	private String stored() {
		// Reads the password under the PWDEORD key, using the lock screen as context.
		return new SharedPreferencesUtil(lock).getAttribute(SharedPreferencesUtil.PWDEORD);
	}
}
