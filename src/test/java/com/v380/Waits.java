package com.v380;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Waits for the app's background work (AndroidAnnotations tasks, AsyncTasks, threads) while the
 * test thread runs the main looper.
 */
public final class Waits {
	private static final AtomicInteger pending = new AtomicInteger();
	private static final List<Throwable> failures = new CopyOnWriteArrayList<Throwable>();

	private Waits() {
	}

	/** Counts AA's background tasks and records what they throw; call before starting screens. */
	public static void install() {
		failures.clear();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(e));
		BackgroundExecutor.setExecutor(new ScheduledThreadPoolExecutor(4) {
			@Override
			public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
				pending.incrementAndGet();
				return super.schedule(command, delay, unit);
			}

			@Override
			protected void afterExecute(Runnable r, Throwable t) {
				super.afterExecute(r, t);
				pending.decrementAndGet();
			}
		});
	}

	/** Runs the main looper until no AA task is left. */
	public static void idle() {
		until(() -> pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Runs the main looper until the condition holds, failing after 20 s. */
	public static void until(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!failures.isEmpty()) {
				throw new AssertionError("background work failed", failures.get(0));
			}
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
