/*
 * Shows the places returned by the server, filtered by the typed keyword and a chosen category,
 * and paged by raising a row count. Every reload goes through loadPlaces. It closes the earlier
 * request, builds the URL from nEndNum, the keyword and strCategory, then on the reply parses the
 * XML into arrItems and sets a new adapter on the list. setCategory starts each new search by
 * storing the category and resetting the count to 10. The search icon, the keyboard's search key,
 * the three filter buttons and a CategoryDialog result all call it.
 */
package com.obtadex.mch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtadex.mch.adapter.PlaceAdapter;
import com.obtadex.mch.model.PlacesModel;
import com.obtadex.mch.net.INetCallBack;
import com.obtadex.mch.net.ZyNet;
import com.obtadex.mch.util.AppPreferenceManager;
import com.obtadex.mch.util.Constants;
import com.obtadex.mch.util.XMLParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The places near the stored location, nearest first, with a keyword search and a category
 * filter: the first three categories have buttons, the rest are picked in CategoryDialog.
 */
public class PlaceListActivity extends BaseActivity {

	private static final int REQUEST_CATEGORY = 1;

	private ImageButton btnBack;
	private EditText edtKeyword;
	private ImageView imgSearch;
	private Button btnFirst, btnSecond, btnThird, btnMore;
	private ListView lstPlaces;
	private Button btnSeemore;

	ArrayList<PlacesModel> arrItems;
	private String strCategory;
	/**
	 * Row count passed to getPlacesURL: 10 on each new search, plus 10 per See more tap, so two
	 * taps ask for 30; paging reloads the whole list with the larger count rather than appending
	 * to it.
	 */
	private int nEndNum;

	/**
	 * The request in flight, kept so that the next load can close it.
	 */
	ZyNet mNet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearbylist);
		initVariable();
		init();
		setEvents();
		loadPlaces();
	}

	public void initVariable() {
		nEndNum = 10;
		strCategory = "";
		// Preferences are initialised here, so they are ready before loadPlaces in onCreate builds
		// the first request.
		AppPreferenceManager.initializePreferenceManager(this);
		arrItems = new ArrayList<PlacesModel>();
	}

	public void init() {
		btnBack = (ImageButton) findViewById(R.id.btn_nearby_back);
		edtKeyword = (EditText) findViewById(R.id.txt_place_schkeyword);
		imgSearch = (ImageView) findViewById(R.id.img_place_searchicon);
		btnFirst = (Button) findViewById(R.id.btn_placelist_filter_first);
		btnFirst.setText(Constants.CATEGORIES[0]);
		btnSecond = (Button) findViewById(R.id.btn_placelist_filter_second);
		btnSecond.setText(Constants.CATEGORIES[1]);
		btnThird = (Button) findViewById(R.id.btn_placelist_filter_third);
		btnThird.setText(Constants.CATEGORIES[2]);
		btnMore = (Button) findViewById(R.id.btn_placelist_filter_more);
		lstPlaces = (ListView) findViewById(R.id.lst_placelist);
		btnSeemore = (Button) findViewById(R.id.btn_nearby_seemore);
	}

	public void setEvents() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imgSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Searching keeps the current category and goes back to the first page; loadPlaces
				// reads the keyword from the field itself.
				setCategory(strCategory);
			}
		});

		edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					setCategory(strCategory);
					return true;
				}
				return false;
			}
		});

		View.OnClickListener filterListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The category is the button's label, which init set from CATEGORIES[0] to
				// CATEGORIES[2].
				setCategory(((Button) v).getText().toString());
			}
		};
		btnFirst.setOnClickListener(filterListener);
		btnSecond.setOnClickListener(filterListener);
		btnThird.setOnClickListener(filterListener);

		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentCategory = new Intent(PlaceListActivity.this, CategoryDialog.class);
				// With the six categories this passes Hotels, Entertainment and Services; the list
				// is copied into an ArrayList because this extra takes an ArrayList.
				intentCategory.putStringArrayListExtra("more_categories", new ArrayList<String>(
						Arrays.asList(Constants.CATEGORIES).subList(3, Constants.CATEGORIES.length)));
				startActivityForResult(intentCategory, REQUEST_CATEGORY);
			}
		});

		btnSeemore.setOnClickListener(new View.OnClickListener() {
			// arrItems is emptied when a load starts, so taps while a request runs, or after one
			// that failed, do nothing.
			@Override
			public void onClick(View v) {
				// As on the home screen, a result shorter than 10 rows stops further paging.
				if (arrItems.size() >= 10) {
					nEndNum += 10;
					loadPlaces();
				}
			}
		});

		lstPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match arrItems because each adapter is built on the list assigned just
				// before it.
				startActivity(MainActivity.getPlaceIntent(PlaceListActivity.this, arrItems.get(position)));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK) {
			// The index is read as a position in the list sent from index 3 on, so 0 gives Hotels;
			// a missing extra also gives 0.
			setCategory(Constants.CATEGORIES[3 + data.getIntExtra("category_index", 0)]);
		}
	}

	/** Reloads the first page of the category's places that hold the keyword. */
	void setCategory(String category) {
		strCategory = category;
		nEndNum = 10;
		loadPlaces();
	}

	void loadPlaces() {
		arrItems.clear();
		showLoadingDialog(true);
		// Closing the previous request stops its callback, so an older, slower reply cannot
		// replace the list of this search.
		if (mNet != null) {
			mNet.closePost();
		}
		mNet = new ZyNet();

		// Uri.encode escapes the keyword, so "pizza place" is sent as pizza%20place; the category
		// is appended as it is, and an empty one sends an empty fieldname.
		String strRequestURL = MainActivity.getPlacesURL(nEndNum) + "&searchkey="
				+ Uri.encode(edtKeyword.getText().toString()) + "&fieldname=" + strCategory;
		mNet.startPost(this, strRequestURL, new HashMap<String, String>(), new INetCallBack() {
			@Override
			public void onComplete(Object result, String errorMsg) {
				showLoadingDialog(false);
				// Here mNet is this request's ZyNet, since a replaced one never calls back.
				if (mNet != null) {
					mNet.closePost();
				}
				// ZyNet gives a null result when the request threw, which includes HTTP error
				// statuses.
				if (result == null) {
					Toast.makeText(PlaceListActivity.this, "No Result", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// If parsing throws, arrItems stays the emptied list.
					arrItems = XMLParser.getPlaces(result.toString());
					lstPlaces.setAdapter(new PlaceAdapter(PlaceListActivity.this,
							R.layout.list_place_item, arrItems));
				} catch (Exception e) {
					Toast.makeText(PlaceListActivity.this, "Cannot Parse", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
}
