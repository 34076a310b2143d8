/*
 * Base for Robolectric tests. Before each test, reset clears the static instance field of four
 * singleton classes by reflection, turns KZUtils.UnityCallBack off and starts a PayCenter at the
 * PAYCENTER_URL read from the app's config.xml asset. Subclasses then drive the app and use
 * waitFor to pump the main looper while background work finishes. They use awaitOrder to fetch the
 * pay id the pay center just recorded, and history and logs to read the results.
 */
package com.vellavik.commonsdk;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.vellavik.commonsdk.platform.KZUserManagerImpl;
import com.vellavik.commonsdk.utils.KZUtils;
import com.vellavik.commonsdk.utils.PlatformFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import paycenter.PayCenter;

/**
 * Starts the pay center where config.xml points, and gives each run fresh singletons (Robolectric
 * keeps static fields between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
	protected PayCenter payCenter;

	@Before
	public void reset() throws Exception {
		for (Class<?> type : new Class<?>[] {KZChannelProxy.class, KZUserManagerImpl.class, PlatformFactory.class, UCGameSdk.class}) {
			// Each class needs a static field named exactly instance, or getDeclaredField throws
			// and every test fails in setup.
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		KZUtils.UnityCallBack = false;
		payCenter = PayCenter.start(KZUtils.getConfigInfo(RuntimeEnvironment.getApplication()
				.getAssets().open("config.xml")).get("PAYCENTER_URL"));
	}

	/** Runs the main looper until done holds or the time is up; tells whether it holds. */
	protected static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			// Runs the tasks queued on the main looper, so UI-thread callbacks from background
			// work happen before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Waits until the pay center has recorded more than before orders; gives the new pay id. */
	protected String awaitOrder(int before) throws InterruptedException {
		assertTrue(waitFor(() -> payCenter.orders.size() > before, 10000));
		// With before = 2 this takes the third key, the first order recorded after the count,
		// provided orders iterates in insertion order.
		return (String) payCenter.orders.keySet().toArray()[before];
	}

	/** The pay history that UCPlatform keeps, as text (order ids are plain digits in it). */
	protected static String history(Context context) throws Exception {
		return new String(Files.readAllBytes(new File(context.getFilesDir(), "uchistory.dat").toPath()), StandardCharsets.ISO_8859_1);
	}

	/** All that was logged under the tag, a line a message. */
	protected static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
	}
}
