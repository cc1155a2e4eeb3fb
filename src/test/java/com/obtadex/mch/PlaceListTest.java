/*
 * Drives the nearby places screen through the full list, a fixed category button, the
 * more-categories picker, and a place opened from the filtered list. The picker is built from the
 * exact intent the screen started for a result. Its result intent is handed back with
 * receiveResult, so the screen's result handling runs as it would after the dialog closes.
 */
package com.obtadex.mch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class PlaceListTest extends AppTest {

	@Test
	public void nearbyFiltersByCategoryAndOpensAPlace() throws Exception {
		PlaceListActivity nearby = fromHome(R.id.btn_main_nearby, PlaceListActivity.class);
		ListView list = nearby.findViewById(R.id.lst_placelist);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(10, list.getAdapter().getCount());

		ListAdapter all = list.getAdapter();
		click(nearby, R.id.btn_placelist_filter_second);
		// Each filter installs a new adapter, so waiting for one that differs from the saved
		// adapter tells the test that the new rows have arrived.
		waitFor(() -> list.getAdapter() != all);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Lantern Lounge - Springdale", rowTexts(list, 0).get(0));
		assertEquals("The Copper Tap - Springdale", rowTexts(list, 1).get(0));

		click(nearby, R.id.btn_placelist_filter_more);
		Intent pick = shadowOf(nearby).getNextStartedActivityForResult().intent;
		assertEquals(Arrays.asList("Hotels", "Entertainment", "Services"),
				pick.getStringArrayListExtra("more_categories"));
		CategoryDialog dialog = Robolectric.buildActivity(CategoryDialog.class, pick).setup().get();
		clickRow(dialog.lstCats, 1);
		// Row 1 is the second of the three names, Entertainment, and the picker returns its index
		// rather than its name.
		assertEquals(1, shadowOf(dialog).getResultIntent().getIntExtra("category_index", -1));

		ListAdapter bars = list.getAdapter();
		shadowOf(nearby).receiveResult(pick, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		waitFor(() -> list.getAdapter() != bars);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Rollaway Lanes - Springdale", rowTexts(list, 0).get(0));
		assertEquals("Starlight Cinema - Springdale", rowTexts(list, 1).get(0));

		clickRow(list, 1);
		Intent details = shadowOf(nearby).getNextStartedActivity();
		assertEquals("nearby_flag", details.getStringExtra("flags"));
		assertEquals("Entertainment", details.getStringExtra("nearby_fieldname"));
		assertEquals("http://places.example/place/10", details.getStringExtra("nearby_link"));
	}
}
