/*
 * Checks the main screen's navigation and back handling. The splash test follows the intent
 * StartActivity produced into the main screen, then taps the icon tabs and watches the pager and
 * the tab selection. The back tests check that leaving the splash starts nothing and that back on
 * the main screen only hides a cancellable overlay.
 */
package com.v380;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.miratia.R;
import com.v380.view.IconTabPageIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final Screens screens = new Screens();

	@Test
	public void splashOpensMainWithThreeTabs() {
		// With no lock password saved, the splash starts the main screen and finishes.
		StartActivity_ start = screens.start(Robolectric.buildActivity(StartActivity_.class));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		MainActivity_ main = screens.start(MainActivity_.class, next);
		IconTabPageIndicator tabs = (IconTabPageIndicator) main.findViewById(R.id.mIndicator);
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		// Tab titles in pager order: device list, playback, more.
		int[] titles = { R.string.btn_serverList, R.string.VideoPlayBack, R.string.morefunction };
		assertEquals(3, tabs.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(main.getString(titles[i]), ((TextView) tabs.getChildAt(i)).getText().toString());
		}
		assertTrue(tabs.getChildAt(0).isSelected());

		tabs.getChildAt(2).performClick();
		Waits.idle();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		// The More page is on screen, shown by its lock row being visible.
		assertTrue(main.findViewById(R.id.updatePwd).isShown());

		tabs.getChildAt(1).performClick();
		Waits.idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(main.findViewById(R.id.gridView).isShown());
	}

	@Test
	public void backDuringSplashOpensNothing() {
		// Built without Screens, so the test tears it down itself at the end.
		ActivityController<StartActivity_> c = Robolectric.buildActivity(StartActivity_.class).setup();
		c.get().onBackPressed();
		assertTrue(c.get().isFinishing());
		Waits.idle();
		// Back before the splash moves on finishes it, and nothing is started afterwards.
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		c.pause().stop().destroy();
	}

	@Test
	public void backClosesCancellableOverlayAndStays() {
		MainActivity_ main = screens.start(Robolectric.buildActivity(MainActivity_.class));
		// The manual-add screen's LAN search answers 100: the list scans behind a cancellable overlay.
		main.fragments.get(0).onActivityResult(100, 100, null);
		View overlay = main.findViewById(R.id.progressbarll);
		// Result 100 makes the list show its overlay while the scan runs.
		assertEquals(View.VISIBLE, overlay.getVisibility());

		// Back returns false here, hides the overlay and leaves the main screen open.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, overlay.getVisibility());
		assertFalse(main.isFinishing());
		// Let the scan's last round end before the app is torn down.
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
	}
}
