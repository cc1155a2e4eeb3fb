/*
 * Tests the events screen in three ways. The first loads the upcoming list from the server and
 * opens one event into its detail screen. The second checks how ConvertToRegularTime turns 24-hour
 * times into 12-hour text. The third feeds times the screen cannot convert. That last test
 * replaces the shared server with one that reads a one-event temporary file, so it must stop the
 * old server and point the proxy at the new one before the activity is built.
 */
package com.obtadex.mch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import standin.StandInServer;

public class EventsTest extends AppTest {

	@Test
	public void upcomingEventsListAndOneOpens() throws Exception {
		EventsListActivity events = fromHome(R.id.btn_main_events, EventsListActivity.class);
		ListView list = events.findViewById(R.id.lst_eventlist);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// The four texts of a row are month, day, title and a time span whose times are already in
		// 12-hour form.
		assertEquals(Arrays.asList("March", "14", "Jazz Night at Tom's", "From 6:45 PM - 9:00 PM"), rowTexts(list, 0));
		TextView month = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_item_eventmonth);
		// Robolectric's typeface shadow reports the asset path a typeface was loaded from as its
		// family name, so this checks which font file the month label uses.
		assertEquals("font/baskvl.ttf", shadowOf(month.getTypeface()).getFontDescription().getFamilyName());

		clickRow(list, 0);
		EventDetailActivity detail = next(events, EventDetailActivity.class);
		assertEquals("Jazz Night at Tom's", ((TextView) detail.findViewById(R.id.txt_eventdetail_title)).getText());
		assertEquals("Jazz Night at Tom's", ((TextView) detail.findViewById(R.id.txt_eventdetail_subject)).getText());
		assertEquals("An evening of live jazz with the Springdale Quartet.",
				((TextView) detail.findViewById(R.id.txt_eventdetail_content)).getText());
	}

	@Test
	public void militaryTimeTurnsIntoTwelveHourTime() {
		EventsListActivity events = new EventsListActivity();
		// Hour 00 becomes 12 AM and hour 12 stays PM. A morning hour keeps its leading zero (09:05
		// AM), but 18 minus 12 gives 6 with no zero (6:45 PM).
		assertEquals("12:15 AM", events.ConvertToRegularTime("00:15"));
		assertEquals("09:05 AM", events.ConvertToRegularTime("09:05"));
		assertEquals("12:00 PM", events.ConvertToRegularTime("12:00"));
		assertEquals("6:45 PM", events.ConvertToRegularTime("18:45"));
	}

	@Test
	public void unreadableTimeLeavesTheListWithoutAnAdapter() throws Exception {
		Path data = Files.createTempFile("events", ".xml");
		// 7pm and 9pm are not in HH:mm form. The test expects the screen to stay open with no
		// adapter once its progress dialog closes.
		Files.write(data, ("<data><event><id>1</id><title>Fair</title><startdate>2035-01-02</startdate>"
				+ "<starttime>7pm</starttime><endtime>9pm</endtime></event></data>").getBytes());
		server.stop();
		server = new StandInServer(data.toString());
		server.useAsProxy();
		EventsListActivity events = Robolectric.buildActivity(EventsListActivity.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(events.isFinishing());
		assertNull(((ListView) events.findViewById(R.id.lst_eventlist)).getAdapter());
	}
}
