/*
 * Tests the home screen's search, whose results appear in a list on the home screen itself. It
 * covers the first page, loading more, a search from the keyboard action, opening a result, and
 * going back. Other tests check that a second search replaces the first keyword, that a stopped
 * server gives a No Result toast, and that XMLParser.getPlaces reads a place and its photo gallery
 * into a serializable PlacesModel. openHome runs before each test, so every test starts from a
 * freshly built home screen and result list.
 */
package com.obtadex.mch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obtadex.mch.model.PlacesModel;
import com.obtadex.mch.util.XMLParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class SearchTest extends AppTest {

	MainActivity main;
	ListView list;

	@Before
	public void openHome() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = main.findViewById(R.id.lst_sch_result);
	}

	@Test
	public void searchListsPagesGoesBackAndOpensAPlace() throws Exception {
		click(main, R.id.img_main_searchicon);
		// The progress dialog is checked while the search is pending and again after the adapter
		// arrives, so it must show first and close once the rows are in.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> list.getAdapter() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(10, list.getAdapter().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.scr_buttons).getVisibility());
		// The second text of a row is the distance, which must be one digit, a point, two digits
		// and mi. StandInServer sends the distance unrounded, so this pins the app's formatting.
		assertTrue(rowTexts(list, 0).get(1).matches("\\d\\.\\d\\d mi"));

		click(main, R.id.btn_main_seemore);
		waitFor(() -> list.getAdapter().getCount() == 12);

		EditText keyword = main.findViewById(R.id.txt_main_schkeyword);
		keyword.setText("pizza");
		// The keyboard's search action must start a search with the typed keyword, just as the
		// icon does.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Harbor Pizza - Springdale", rowTexts(list, 0).get(0));

		clickRow(list, 0);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(DealInfoActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("nearby_flag", details.getStringExtra("flags"));
		assertEquals("330-555-0102", details.getStringExtra("nearby_phone"));
		assertEquals("http://places.example/place/2", details.getStringExtra("nearby_link"));

		// Back while results are showing must restore the home buttons and hide the result layout
		// rather than leave the activity.
		main.onBackPressed();
		assertEquals(View.VISIBLE, main.findViewById(R.id.scr_buttons).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.lay_search_list).getVisibility());
	}

	@Test
	public void aNewSearchSendsOnlyItsWholeKeyword() throws Exception {
		EditText keyword = main.findViewById(R.id.txt_main_schkeyword);
		keyword.setText("pizza");
		click(main, R.id.img_main_searchicon);
		waitFor(() -> list.getAdapter() != null);
		ListAdapter pizza = list.getAdapter();
		keyword.setText("local beers");
		click(main, R.id.img_main_searchicon);
		// A new adapter marks the end of the second search. Only The Copper Tap matching shows
		// that just "local beers" was sent, because StandInServer matches the whole lowercased
		// keyword as one substring of name plus description.
		waitFor(() -> list.getAdapter() != pizza);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("The Copper Tap - Springdale", rowTexts(list, 0).get(0));
	}

	@Test
	public void noServerGivesNoResult() throws Exception {
		// With the server stopped the request fails. The screen must then show the No Result toast
		// and keep the home buttons visible.
		server.stop();
		click(main, R.id.img_main_searchicon);
		waitFor(() -> "No Result".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.scr_buttons).getVisibility());
	}

	@Test
	public void getPlacesReadsAPlaceWithItsGallery() throws Exception {
		ArrayList<PlacesModel> places = XMLParser.getPlaces("<places><place><id>7</id>"
				+ "<displayname>Cafe</displayname><distance>0.5</distance><gallery>"
				+ "<photo><path>http://x/1.png</path><title>Front</title><desc>The door</desc></photo>"
				+ "<photo><path>http://x/2.png</path><title>Back</title><desc>The yard</desc></photo>"
				+ "</gallery></place></places>");
		assertEquals(1, places.size());
		PlacesModel place = places.get(0);
		assertEquals("7", place.getID());
		assertEquals("Cafe", place.getDisplayName());
		assertEquals("0.5", place.getDistance());
		// A place with no city element reads back as an empty string, not null.
		assertEquals("", place.getCity());
		assertEquals(Arrays.asList("http://x/1.png", "http://x/2.png"), MainActivity.getPhotoURL(place.getGallery()));
		assertEquals(Arrays.asList("Front", "Back"), MainActivity.getPhotoTitle(place.getGallery()));
		assertEquals(Arrays.asList("The door", "The yard"), MainActivity.getPhotoDesc(place.getGallery()));
		// writeObject throws unless the place and its gallery are serializable, so this line is
		// itself the check.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(place);
	}
}
