/*
 * Launches each channel's KongfuPanda3 activity in turn and checks what the shared KongfuPanda
 * start does for all of them. It records that the engine instance is set, that only one activity
 * is created, that the screen-on flag and channel id are set, and that billing was started. It
 * then takes the activity through to destroy and checks the stub analytics log for the resume,
 * pause and exit reports.
 */
package com.ixraro.kongfupanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: Robolectric launches each channel's KongfuPanda3 activity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private static final Class<?>[] CHANNELS = { com.galratix.cooguo.KongfuPanda3.class,
			com.ixraro.kongfupandazzz.KongfuPanda3.class, com.ixraro.xzjh.KongfuPanda3.class,
			com.jalsatix.kongfupanda3.KongfuPanda3.class, com.renlaren.cooguo.KongfuPanda3.class };

	@Test
	public void everyChannelActivityStartsThroughKongfuPanda() {
		List<Activity> created = new ArrayList<>();
		// The callback stays registered for every loop turn, so created is cleared per channel
		// instead.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
				new Application.ActivityLifecycleCallbacks() {
					public void onActivityCreated(Activity a, Bundle state) { created.add(a); }
					public void onActivityStarted(Activity a) {}
					public void onActivityResumed(Activity a) {}
					public void onActivityPaused(Activity a) {}
					public void onActivityStopped(Activity a) {}
					public void onActivitySaveInstanceState(Activity a, Bundle state) {}
					public void onActivityDestroyed(Activity a) {}
				});
		for (Class<?> channel : CHANNELS) {
			ShadowLog.clear();
			created.clear();
			@SuppressWarnings("unchecked")
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity((Class<? extends Activity>) channel).setup();
			Activity activity = controller.get();

			assertSame(activity, KongfuPanda.jniInstance);
			assertEquals(Arrays.asList(activity), created); // the engine's activity is set up once
			assertTrue((activity.getWindow().getAttributes().flags
					& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
			assertEquals("CHANNEL_ID", DeviceInfo.channelId);
			// Any IAPListener line shows the billing listener was called during launch.
			assertFalse(ShadowLog.getLogsForTag("IAPListener").isEmpty());

			controller.pause().stop().destroy();
			List<String> reported = new ArrayList<>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DCAgent")) {
				reported.add(item.msg);
			}
			// containsAll ignores order and extra entries; the lines come from the DCAgent stub's
			// logging.
			assertTrue(reported.containsAll(Arrays.asList("onResume", "onPause", "onKillProcessOrExit")));
		}
	}
}
