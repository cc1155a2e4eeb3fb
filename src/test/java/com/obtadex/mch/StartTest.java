/*
 * Checks start-up and the home screen. The first test builds the splash, waits for the server to
 * record the registration, and idles the main looper two seconds before taking the started
 * MainActivity. It then checks the stored coordinates, the registration line and the options menu.
 * The second test checks the home buttons' scaled height and that each of the four buttons starts
 * its screen.
 */
package com.obtadex.mch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtadex.mch.util.AppPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

public class StartTest extends AppTest {

	@Test
	public void splashStoresLocationRegistersAndOpensHome() throws Exception {
		setUpDevice();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> !server.records("registration").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		MainActivity main = next(splash, MainActivity.class);
		assertEquals("41.1", AppPreferenceManager.getString("latitude", null));
		assertEquals("-80.65", AppPreferenceManager.getString("longitude", null));
		// The registration must carry the id the splash got from GoogleCloudMessaging.register,
		// marked as a new install.
		assertEquals("deviceMake=android appID=" + splash.regid + " newapp=Y",
				server.records("registration").get(0));
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.getItem(0).getTitle());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int width = main.getResources().getDisplayMetrics().widthPixels;
		// Button height scales with screen width from a 540-pixel base. On a 1080-pixel-wide
		// screen, 160 times 1080 divided by 540 gives 320, with integer division.
		assertEquals(160 * width / 540, main.findViewById(R.id.btn_main_nearby).getLayoutParams().height);
		int[] buttons = { R.id.btn_main_nearby, R.id.btn_main_events, R.id.btn_main_deals, R.id.btn_main_contact };
		Class<?>[] screens = { PlaceListActivity.class, EventsListActivity.class, DayofweekActivity.class,
				ContactActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
