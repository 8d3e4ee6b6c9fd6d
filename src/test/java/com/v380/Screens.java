package com.v380;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A test's screens: installs Waits before the test, starts screens as the app would, and destroys
 * them after the test.
 */
public class Screens extends ExternalResource {
	private final List<ActivityController<?>> controllers = new ArrayList<>();

	@Override
	protected void before() {
		Waits.install();
	}

	@Override
	protected void after() {
		for (ActivityController<?> c : controllers) {
			c.pause().stop().destroy();
		}
	}

	/** Sets the screen up and waits for its background work. */
	public <T extends Activity> T start(ActivityController<T> c) {
		controllers.add(c);
		T a = c.setup().get();
		Waits.idle();
		return a;
	}

	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		return start(Robolectric.buildActivity(cls, intent));
	}
}
