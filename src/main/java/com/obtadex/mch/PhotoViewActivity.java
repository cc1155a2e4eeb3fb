/*
 * Full-screen swipe viewer for photos passed in the launching Intent: a title, a start position, a
 * page count and three parallel lists of URLs, descriptions and titles. The pager adapter builds
 * one ScreenSlidePhotoPageFragment per page from the entries at that index, page changes update
 * n_Position, and the back button finishes the activity.
 */
package com.obtadex.mch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtadex.mch.fragment.ScreenSlidePhotoPageFragment;

import java.util.ArrayList;

public class PhotoViewActivity extends FragmentActivity {
	private TextView txtPhotoViewTitle;
	private ImageButton btnBack;
	private ViewPager mPhotoPager;
	private PagerAdapter mPhotoPagerAdapter;

	/**
	 * Current page index; -1 when the Intent has no "position" extra.
	 */
	public int n_Position;
	/**
	 * Page count the adapter reports, taken from the Intent rather than from list sizes.
	 */
	public int n_maxCount;
	private ArrayList<String> arrPhotoURL;
	private ArrayList<String> arrPhotoDesc;
	private ArrayList<String> arrPhotoTitle;
	
	private String strTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewphoto);
		initVariable();
		init();
		setEvents();
	}

	public void initVariable() {
		strTitle = getIntent().getStringExtra("title");
	}

	public void init() {
		txtPhotoViewTitle = (TextView) findViewById(R.id.txt_photoview_title);
		txtPhotoViewTitle.setText(strTitle);
		btnBack = (ImageButton) findViewById(R.id.btn_photoview_back);
		mPhotoPager = (ViewPager) findViewById(R.id.photo_pager);

		Intent intent = getIntent();
		n_Position = intent.getIntExtra("position", -1);
		n_maxCount = intent.getIntExtra("maxcount", -1);
		// getItem indexes all three lists with the same position, so each needs at least
		// n_maxCount entries.
		arrPhotoURL = intent.getStringArrayListExtra("photourl");
		arrPhotoDesc = intent.getStringArrayListExtra("photodescription");
		arrPhotoTitle = intent.getStringArrayListExtra("phototitle");

		mPhotoPagerAdapter = new ScreenSlidePagerAdapter(
				getSupportFragmentManager());
		mPhotoPager.setAdapter(mPhotoPagerAdapter);
		mPhotoPager.setCurrentItem(n_Position);

		mPhotoPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						mPhotoPager.setCurrentItem(position);
						// Keeps n_Position in step with the page the user swiped to.
						n_Position = position;
					}
				});
	}

	public void setEvents() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new ScreenSlidePhotoPageFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("PAGE_NUMBER", position);
			// The photo URL travels under the "ID" key and the description under "caption".
			bundle.putString("ID", arrPhotoURL.get(position));
			bundle.putString("caption", arrPhotoDesc.get(position));
			bundle.putString("title", arrPhotoTitle.get(position));
			fragment.setArguments(bundle);
			return fragment;

		}

		@Override
		public int getCount() {
			// Comes from the "maxcount" extra; the photo lists are not consulted.
			return n_maxCount;
		}
	}

}
