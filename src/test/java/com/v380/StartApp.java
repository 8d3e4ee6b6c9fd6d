package com.v380;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miratia.R;
import com.v380.devicemanagement.ui.InsertDeviceActivity_;
import com.v380.main.ui.FristFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the launcher activity, waits
 * through the splash and prints what the main screen shows; then runs a LAN search as a user would
 * and prints the list again. Its name matches no Surefire pattern, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Waits.install();
		ActivityController<StartActivity_> start = Robolectric.buildActivity(StartActivity_.class).setup();
		print("Splash", start.get());
		Waits.idle();
		Intent next = shadowOf(start.get()).getNextStartedActivity();
		if (next == null) {
			System.out.println("The app lock asks for its password.");
			return;
		}
		Activity main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
		Waits.idle();
		print("Main screen", main);

		// Add device, manual add, LAN search: the screen answers 100 and the list scans the LAN.
		main.findViewById(R.id.insertDrvice).performClick();
		FristFragment list = (FristFragment) ((MainActivity) main).fragments.get(0);
		Intent add = shadowOf(main).getNextStartedActivity();
		Activity insert = Robolectric.buildActivity(InsertDeviceActivity_.class, add).setup().get();
		insert.findViewById(R.id.lanSearch).performClick();
		list.onActivityResult(100, shadowOf(insert).getResultCode(), null);
		Waits.until(() -> main.findViewById(R.id.progressbarll).getVisibility() == View.GONE);
		Waits.idle();
		print("After the LAN search", main);
	}

	private static void print(String title, Activity activity) {
		System.out.println("== " + title);
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
