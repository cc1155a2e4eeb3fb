/*
 * Opens the place found by searching "pizza" on the home screen, then checks the place screen. The
 * checks cover its title, photo count and tabs, the loaded web content, and paging in the photo
 * viewer. They also cover the call, map and hours actions, and sharing through the Facebook and
 * Twitter apps. Each assertion depends on the first search row being the Harbor Pizza place served
 * by the test server.
 */
package com.obtadex.mch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.obtadex.mch.fragment.ScreenSlidePhotoPageFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

public class DealInfoTest extends AppTest {

	DealInfoActivity info;

	@Before
	public void openPlaceFromSearch() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.txt_main_schkeyword)).setText("pizza");
		click(main, R.id.img_main_searchicon);
		ListView list = main.findViewById(R.id.lst_sch_result);
		// The adapter is set only when the search reply has been parsed.
		waitFor(() -> list.getAdapter() != null);
		clickRow(list, 0);
		info = next(main, DealInfoActivity.class);
	}

	@Test
	public void placeShowsItsTabsPhotosCallMapAndHours() {
		// The title shows the place's category, not its name.
		assertEquals("Restaurants", info.txtInfoTitle.getText().toString());
		// Two matches the two gallery photos, which the viewer checks below.
		assertEquals("2", info.txtPhotoCnt.getText().toString());
		assertEquals("Menu", ((RadioButton) info.findViewById(R.id.button_three)).getText().toString());
		// The company text is loaded as HTML data, while the menu is loaded by its URL.
		assertTrue(shadowOf(info.wvCompany).getLastLoadDataWithBaseURL().data.contains("Wood-fired pizza"));
		assertEquals("http://places.example/menu/2.html", shadowOf(info.wvDailyMenu).getLastLoadedUrl());

		// Checking the third tab shows the menu and hides the info; the camera icon then switches
		// to the photos tab.
		info.segTab.check(R.id.button_three);
		assertEquals(View.VISIBLE, info.layMenu.getVisibility());
		assertEquals(View.GONE, info.layInfo.getVisibility());
		click(info, R.id.img_dailyinfo_camera);
		assertEquals(View.VISIBLE, info.layPhoto.getVisibility());
		assertEquals(R.id.button_two, info.segTab.getCheckedRadioButtonId());

		// Tapping grid item 0 opens the viewer; a null view is enough for the listener.
		info.grdPhotos.performItemClick(null, 0, 0);
		PhotoViewActivity photos = next(info, PhotoViewActivity.class);
		// Idling the main looper lets the pager create its page fragments.
		shadowOf(Looper.getMainLooper()).idle();
		// The first three texts are the title and the first page's photo title and description.
		assertEquals(Arrays.asList("Restaurants", "Harbor Pizza photo 1", "Wood-fired pizza and calzones, picture 1"),
				texts(photos.findViewById(R.id.btn_photoview_back).getRootView()).subList(0, 3));
		ViewPager pager = photos.findViewById(R.id.photo_pager);
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// n_Position follows the pager's current item.
		assertEquals(1, photos.n_Position);
		assertEquals(Arrays.asList("Harbor Pizza photo 2", "Wood-fired pizza and calzones, picture 2"), page(photos, 1));

		click(info, R.id.txt_dailyinfo_phonenumber);
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent takes the place's phone number as a tel: URI.
		assertEquals("tel:330-555-0102", call.getDataString());
		click(info, R.id.txt_dailyinfo_location);
		// The map query holds the place's coordinates to four decimal places.
		assertTrue(shadowOf(info).getNextStartedActivity().getDataString().contains("q=41.1100,-80.6560"));
		click(info, R.id.txt_dailyinfo_time);
		HoursDialog hours = next(info, HoursDialog.class);
		assertTrue(shadowOf(hours.<android.webkit.WebView>findViewById(R.id.wv_hours_info))
				.getLastLoadDataWithBaseURL().data.contains("Hours: Mon-Sat"));
	}

	@Test
	public void sharesThroughTheFacebookAndTwitterAppsElseAsksToInstallThem() {
		// With no app registered for sharing, tapping Facebook shows the install alert.
		click(info, R.id.btn_dailyinfo_facebook);
		assertEquals("Please install facebook app.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Registering a Facebook share handler for plain-text sends lets the app find it on the
		// second tap.
		ResolveInfo composer = new ResolveInfo();
		composer.activityInfo = new ActivityInfo();
		composer.activityInfo.name = "com.facebook.composer.shareintent.ShareHandler";
		composer.activityInfo.packageName = "com.facebook.katana";
		composer.activityInfo.applicationInfo = new ApplicationInfo();
		composer.activityInfo.applicationInfo.packageName = "com.facebook.katana";
		shadowOf(info.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), composer);
		click(info, R.id.btn_dailyinfo_facebook);
		Intent share = shadowOf(info).getNextStartedActivity();
		assertEquals("com.facebook.katana", share.getComponent().getPackageName());
		// The shared text is the title and the place link on separate lines.
		assertEquals("Restaurants\nhttp://places.example/place/2", share.getStringExtra(Intent.EXTRA_TEXT));

		// Twitter is registered for image/jpeg sends, and the app wraps its intent in a chooser
		// whose inner intent targets the Twitter package and carries only the link.
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.name = "com.twitter.composer.ComposerActivity";
		twitter.activityInfo.packageName = "com.twitter.android";
		shadowOf(info.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("image/jpeg"), twitter);
		click(info, R.id.btn_dailyinfo_twitter);
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals("http://places.example/place/2", tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The texts of the photo page at the position. */
	private static List<String> page(PhotoViewActivity photos, int position) {
		// The fragment manager holds only the pages created so far; each fragment is cast as a
		// photo page, and no match ends in an AssertionError.
		for (Fragment f : photos.getSupportFragmentManager().getFragments()) {
			if (((ScreenSlidePhotoPageFragment) f).getPageNumber() == position) {
				return texts(f.getView());
			}
		}
		throw new AssertionError("no page " + position);
	}
}
