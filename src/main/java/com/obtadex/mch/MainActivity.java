/*
 * Home screen offering four buttons that open other screens, plus a keyword search for nearby
 * places. A search builds a request URL from the stored latitude and longitude (or fixed fallback
 * values), a row bound and the URL-encoded keyword. loadPlaces posts it with ZyNet and parses the
 * XML reply into PlacesModel items, which are shown in a list. On success the results panel
 * replaces the button panel, and back swaps them again. The listeners and loadPlaces share
 * strRequestURL, nEndNum and arrItems, and the static helpers that build the URL and the
 * place-detail Intent are public for other screens to use.
 */
package com.obtadex.mch;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtadex.mch.adapter.DealAdapter;
import com.obtadex.mch.adapter.PlaceAdapter;
import com.obtadex.mch.model.GalleryModel;
import com.obtadex.mch.model.PlacesModel;
import com.obtadex.mch.net.INetCallBack;
import com.obtadex.mch.net.ZyNet;
import com.obtadex.mch.util.AppPreferenceManager;
import com.obtadex.mch.util.XMLParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {
	private ImageButton btnNearby;
	private ImageButton btnEvents;
	private ImageButton btnDeals;
	private ImageButton btnContact;
	
	private ScrollView layButtons;
	private LinearLayout laySearchs;
	private ImageView imgSearch;
	private EditText edtKeyword;
	private ListView lstSchResult;
	private Button btnSeemore;
	private DealAdapter adpDeals;
	
	/**
	 * Places currently shown in the result list; each successful parse replaces it, and list
	 * clicks index into it.
	 */
	ArrayList<PlacesModel> arrItems;
	/**
	 * Request that loadPlaces sends; each search or "see more" action rebuilds it first.
	 */
	private String strRequestURL;
	/**
	 * Upper row bound sent as endnum; starts at 10 and grows by 10 per "see more" click.
	 */
	private int nEndNum;
	
	/**
	 * Request in progress; a new one replaces it in loadPlaces.
	 */
	ZyNet mNet;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initVariable runs first because it initializes the preference manager that getPlacesURL
        // reads; init finds the views before setEvents attaches listeners to them.
        initVariable();
        init();
        setEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    /*
     * 
     * Initialize Variables
     * 
     * */
    public void initVariable() {
    	nEndNum = 10;
    	// Initialized here, before getPlacesURL reads the stored coordinates from it.
    	AppPreferenceManager.initializePreferenceManager(this);
    	strRequestURL = getPlacesURL(nEndNum);

    	arrItems = new ArrayList<PlacesModel>(); 
    }
    
    /*
     * 
     * Initialize Layout
     * 
     * */
    public void init() {
    	btnNearby = (ImageButton) findViewById(R.id.btn_main_nearby);
    	setScaleButton(btnNearby);
    	btnEvents = (ImageButton) findViewById(R.id.btn_main_events);
    	setScaleButton(btnEvents);
    	btnDeals = (ImageButton) findViewById(R.id.btn_main_deals);
    	setScaleButton(btnDeals);
    	btnContact = (ImageButton) findViewById(R.id.btn_main_contact);
    	setScaleButton(btnContact);
    	
    	edtKeyword = (EditText) findViewById(R.id.txt_main_schkeyword);
    	
    	lstSchResult = (ListView) findViewById(R.id.lst_sch_result);
    	layButtons = (ScrollView) findViewById(R.id.scr_buttons);
    	// The screen starts with the buttons visible and the results panel hidden; loadPlaces
    	// swaps these after a successful parse.
    	layButtons.setVisibility(View.VISIBLE);
    	imgSearch = (ImageView) findViewById(R.id.img_main_searchicon);
    	laySearchs = (LinearLayout) findViewById(R.id.lay_search_list);
    	laySearchs.setVisibility(View.GONE);
    	btnSeemore = (Button) findViewById(R.id.btn_main_seemore);
    }
    
    @Override
    public void onBackPressed() {
    	// Back closes the activity only from the button panel; from the results panel it returns
    	// to the buttons instead.
    	if (layButtons.getVisibility() == View.VISIBLE)
    		super.onBackPressed();
    	else {
    		layButtons.setVisibility(View.VISIBLE);
    		laySearchs.setVisibility(View.GONE);
    	}
    }
    
    /*
     * 
     * Set Events
     * 
     * */
    public void setEvents() {
    	btnNearby.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentNearby = new Intent(MainActivity.this, PlaceListActivity.class);
				MainActivity.this.startActivity(intentNearby);
			}
		});
    	
    	btnEvents.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentEvent = new Intent(MainActivity.this, EventsListActivity.class);
				MainActivity.this.startActivity(intentEvent);
			}
		});
    	
    	btnContact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentContact = new Intent(MainActivity.this, ContactActivity.class);
				MainActivity.this.startActivity(intentContact);
			}
		});
    	
    	btnDeals.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentDeals = new Intent(MainActivity.this, DayofweekActivity.class);
				MainActivity.this.startActivity(intentDeals);
			}
		});
    	
    	imgSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				/*
				 * 
				 * When click the search button
				 * 
				 * */
				strRequestURL = getPlacesURL(nEndNum) + "&searchkey=" + Uri.encode(edtKeyword.getText().toString());
				// The search uses the current nEndNum, so after "see more" a new keyword search
				// keeps the enlarged range; Uri.encode keeps spaces and ampersands from breaking
				// the query, e.g. "pizza & wings" becomes "pizza%20%26%20wings".
				loadPlaces();
			}
		});
    	
    	btnSeemore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int nPlaceCount = arrItems.size();
				// Acts only when at least 10 places are shown; e.g. after a first load of 10 rows
				// nEndNum goes from 10 to 20 and the request asks for rows 0 to 20, reloading the
				// whole list rather than appending to it.
				if (nPlaceCount >= 10) {
					nEndNum += 10;
					strRequestURL = getPlacesURL(nEndNum);
					strRequestURL += "&searchkey=" + Uri.encode(edtKeyword.getText().toString());
					loadPlaces();
				}
			}

		});
    	
    	lstSchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position matches arrItems because that same list was handed to the adapter.
				MainActivity.this.startActivity(getPlaceIntent(MainActivity.this, arrItems.get(position)));
			}
		});
    	
    	edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

    		@Override
    		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    			boolean handled = false;
    			// Only the keyboard search action is consumed; other actions return false so
    			// default handling still runs.
    			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
    				/*
                     * 
                     * When the keyboard search action is pressed
                     * 
                     * */
    				strRequestURL = getPlacesURL(nEndNum) + "&searchkey=" + Uri.encode(edtKeyword.getText().toString());
    				loadPlaces();
    				
    				handled = true;
    			}
    			return handled;
    		}
    	});
    }
    
    /**
     * Sets the button height so its drawable keeps its aspect ratio at full screen width, e.g. a
     * 1080 px screen with a 540×200 drawable gives ratio 2.0 and height 400; the button must have
     * a drawable and LinearLayout layout params.
     */
    public void setScaleButton(ImageButton btn) {
    	Drawable drw_Back = btn.getDrawable();
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btn.getLayoutParams();
    	int screenwidth = getResources().getDisplayMetrics().widthPixels;
    	float ratio = (float)screenwidth / drw_Back.getIntrinsicWidth();
    	params.height = (int) (drw_Back.getIntrinsicHeight() * ratio);
    	
    	btn.setLayoutParams(params);
    }
    
    void loadPlaces() {
		// The list is emptied while the request runs; the reply assigns a new list rather than
		// filling this one.
		arrItems.clear();
		showLoadingDialog(true);

		// Any earlier request is closed before a new ZyNet replaces it.
		if (mNet != null) {
			mNet.closePost();
		}
		mNet = new ZyNet();

		// Empty body: every input travels in the URL query string.
		Map<String, String> paramerMap = new HashMap<String, String>();

		mNet.startPost(this, strRequestURL,
				paramerMap, new INetCallBack() {

					@Override
					public void onComplete(Object result, String errorMsg) {
						showLoadingDialog(false);
						// mNet here is the newest request, closed once its reply arrives.
						if (mNet != null) {
							mNet.closePost();
						}
						// A null result shows "No Result"; a non-String result is ignored without
						// a message.
						if (result == null) {
							Toast.makeText(MainActivity.this, "No Result",
									Toast.LENGTH_SHORT).show();
						} else {
							if (result instanceof String) {
								try {
									// The parser returns a new list, which becomes both arrItems
									// and the adapter's data.
									arrItems = XMLParser
											.getPlaces(result.toString());

									PlaceAdapter adpPlaces = new PlaceAdapter(
											MainActivity.this, R.layout.list_place_item, arrItems);
									lstSchResult.setAdapter(adpPlaces);
									// Panels swap only after parsing succeeds; a parse failure
									// leaves the current view and shows "Cannot Parse".
									layButtons.setVisibility(View.GONE);
									laySearchs.setVisibility(View.VISIBLE);
								} catch (Exception e) {
									Toast.makeText(MainActivity.this,
											"Cannot Parse",
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
							}
						}

					}
				});
	}
    
    /**
     * The places' list request for rows 0 to nEndNum around the stored location, or fixed
     * fallback coordinates when none are stored.
     */
    public static String getPlacesURL(int nEndNum) {
    	// startnum is always 0, so rows 0 through nEndNum are requested; e.g. nEndNum 20 with no
    	// stored location gives ...lat=41.05374&lon=-80.585073&startnum=0&endnum=20.
    	return "http://places.example/joomla/workGetPlaceData.php?&lat="
				+ AppPreferenceManager.getString("latitude", "41.05374")
				+ "&lon=" + AppPreferenceManager.getString("longitude",
				"-80.585073") + "&startnum=0&endnum=" + nEndNum;
    }

    /**
     * Opens a place's details from a places list.
     */
    public static Intent getPlaceIntent(Context context, PlacesModel place) {
    	// Extras use the "nearby_" keys and the "nearby_flag" flag, which DealInfoActivity reads
    	// to show a place.
    	Intent mPlaceDetailIntent = new Intent(context, DealInfoActivity.class);
    	mPlaceDetailIntent.putExtra("flags", "nearby_flag");
    	mPlaceDetailIntent.putExtra("nearby_companylogo",
    			place.getCompanyLogo());
    	mPlaceDetailIntent.putExtra("nearby_phone",
    			place.getPhoneNum());
    	// All three photo lists come from the same gallery in the same order, so index i in each
    	// refers to the same photo.
    	mPlaceDetailIntent.putExtra("nearby_photoarray",
    			getPhotoURL(place.getGallery()));
    	mPlaceDetailIntent.putExtra("nearby_phototitle",
    			getPhotoTitle(place.getGallery()));
    	mPlaceDetailIntent.putExtra("nearby_photodescription",
    			getPhotoDesc(place.getGallery()));
    	mPlaceDetailIntent.putExtra("nearby_logo",
    			place.getLogoPath());
    	mPlaceDetailIntent.putExtra("nearby_appdesc",
    			place.getAppDesc());
    	mPlaceDetailIntent.putExtra("nearby_menu",
    			place.getMenuPath());
    	mPlaceDetailIntent.putExtra("nearby_latitude",
    			place.getLatitude());
    	mPlaceDetailIntent.putExtra("nearby_longitude",
    			place.getLongitude());
    	mPlaceDetailIntent.putExtra("nearby_fieldname",
    			place.getFieldName());
    	mPlaceDetailIntent.putExtra("nearby_menubutton",
    			place.getButtonLabel());
    	mPlaceDetailIntent.putExtra("nearby_link", place.getStrPlaceLink());
    	return mPlaceDetailIntent;
    }
    
    /**
     * Keeps gallery order; an empty gallery yields an empty list.
     */
    public static ArrayList<String> getPhotoURL(ArrayList<GalleryModel> arrGallery) {
    	ArrayList<String> arrUrl = new ArrayList<String>();
    	for (int i = 0; i < arrGallery.size(); i++) {
    		arrUrl.add(arrGallery.get(i).getImagePath());
    	}
		return arrUrl;
    }
    
    /**
     * Same order as getPhotoURL, so titles line up with URLs by index.
     */
    public static ArrayList<String> getPhotoTitle(ArrayList<GalleryModel> arrGallery) {
    	ArrayList<String> arrTitle = new ArrayList<String>();
    	for (int i = 0; i < arrGallery.size(); i++) {
    		arrTitle.add(arrGallery.get(i).getImageTitle());
    	}
		return arrTitle;
    }
    
    /**
     * Same order as getPhotoURL, so descriptions line up with URLs by index.
     */
    public static ArrayList<String> getPhotoDesc(ArrayList<GalleryModel> arrGallery) {
    	ArrayList<String> arrDesc = new ArrayList<String>();
    	for (int i = 0; i < arrGallery.size(); i++) {
    		arrDesc.add(arrGallery.get(i).getImageDesc());
    	}
		return arrDesc;
    }
}
