/*
 * Shows one weekday's deals. onCreate reads the day index from the launching intent, builds the
 * header title and a request URL carrying the stored latitude and longitude, and posts the request
 * through ZyNet. The completion callback parses the XML reply into arrDealItem and binds a
 * DealAdapter over that list. Tapping a row opens DealInfoActivity with the chosen deal's fields
 * as extras, and the static helpers flatten its gallery into three parallel string lists.
 * initVariables must run before init, which displays strTitle, and init must run before
 * loadDailyDeal, whose callback sets the adapter on lstDeals.
 */
package com.obtadex.mch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obtadex.mch.adapter.DealAdapter;
import com.obtadex.mch.model.DealModel;
import com.obtadex.mch.model.GalleryModel;
import com.obtadex.mch.net.INetCallBack;
import com.obtadex.mch.net.ZyNet;
import com.obtadex.mch.util.AppPreferenceManager;
import com.obtadex.mch.util.Constants;
import com.obtadex.mch.util.XMLParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DealListActivity extends BaseActivity {

	//LAYOUT ELEMENTS
	private ImageButton		btnBack;
	private ListView		lstDeals;
	private  TextView		txtTitle;
	
	//VARIABLE VARIABLES
	private String 						strTitle;
	private String						strRequestURL;
	private DealAdapter					adpDeals;
	private ArrayList<DealModel>		arrDealItem;
	ZyNet								mNet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dailydealdetail);
		initVariables();
		init();
		loadDailyDeal();
		setEvents();
	}

	//INITIALIZE VARIABLES
	public void initVariables() {
		
		// The day index comes from the "dayofweek" extra and is 7 when that extra is absent. It
		// picks the title entry in Constants.WEEK and, when below 7, the weekday key sent to the
		// server.
		int 	nIndex = getIntent().getIntExtra("dayofweek", 7);
		strTitle = Constants.WEEK[nIndex] + " " + "Deals";
		
		if(nIndex < 7) {
			// The stored coordinates go out as query values. The two literals are used only while
			// no "latitude" or "longitude" preference has been saved.
			strRequestURL = "http://citydeals.example/joomla/workGetPlaceData.php?" + "&lat=" + AppPreferenceManager.getString("latitude", "41.05374") + "&lon=" + AppPreferenceManager.getString("longitude", "-80.585073") + "&weekday=" + Constants.kWEEKS[nIndex]; 
		}
		
		// Created empty so that the click listener and the clear() in loadDailyDeal have a list
		// before any reply arrives.
		arrDealItem = new ArrayList<DealModel>();
	}
	
	//INITIALIZE ELEMENTS
	public void init() {
		
		btnBack = (ImageButton)findViewById(R.id.btn_dailylist_back);
		txtTitle = (TextView)findViewById(R.id.txt_dailylist_title);
		txtTitle.setText(strTitle);
		
		lstDeals = (ListView)findViewById(R.id.lst_dailydeal_detail);
		lstDeals.setAdapter(adpDeals);
	}
	
	//SET LISTENER
	public void setEvents() {
		
		//LISTENER FOR BACK
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//LISTENER WHEN THE LIST IS CLICKED
		lstDeals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				Intent intentInfo = new Intent(DealListActivity.this, DealInfoActivity.class);
				// arg2 indexes arrDealItem directly. This works because the callback hands that
				// same list to the adapter, so list positions match. "index" carries the day,
				// which DealInfoActivity checks.
				intentInfo.putExtra("index", getIntent().getIntExtra("dayofweek", 7));
				intentInfo.putExtra("flags", "deal_flag");
				intentInfo.putExtra("deal_companylogo", arrDealItem.get(arg2).getCompanyLogo());
				intentInfo.putExtra("deal_phone", arrDealItem.get(arg2).getPhoneNum());
				intentInfo.putExtra("deal_photoarray", getPhotoURL(arrDealItem.get(arg2).getGallery()));
				intentInfo.putExtra("deal_phototitle", getPhotoTitle(arrDealItem.get(arg2).getGallery()));
				intentInfo.putExtra("deal_photodescription", getPhotoDesc(arrDealItem.get(arg2).getGallery()));
				intentInfo.putExtra("deal_logo", arrDealItem.get(arg2).getDealImage());
				intentInfo.putExtra("deal_appdesc", arrDealItem.get(arg2).getAppDesc());
				intentInfo.putExtra("deal_menu", arrDealItem.get(arg2).getMenuPath());
				intentInfo.putExtra("deal_latitude", arrDealItem.get(arg2).getLatitude());
				intentInfo.putExtra("deal_longitude", arrDealItem.get(arg2).getLongitude());
				intentInfo.putExtra("deal_fieldname", arrDealItem.get(arg2).getFieldName());
				intentInfo.putExtra("deal_menubutton", arrDealItem.get(arg2).getButtonLabel());
				intentInfo.putExtra("deal_link", arrDealItem.get(arg2).getStrPlaceLink());
				startActivity(intentInfo);
			}
		});
		
		
	}
	
	//LOAD THE LIST OF DAILY DEALS
	public void loadDailyDeal() {
		
		// Empties the current list before a new request. A successful reply replaces the list
		// object rather than refilling this one.
		arrDealItem.clear();
		
		showLoadingDialog(true);
		if (mNet != null) {
			// Any earlier request is closed before a new ZyNet replaces it in mNet.
			mNet.closePost();
		}

		mNet = new ZyNet();
		
		Map<String, String> paramerMap = new HashMap<String, String>();

		mNet.startPost(this, strRequestURL, paramerMap, new INetCallBack() {

			@Override
			public void onComplete(Object result, String errorMsg) {

				// The dialog is hidden on every completion, whether or not it failed. A null or
				// non-String result then leaves the list as it was.
				showLoadingDialog(false);
				if (mNet != null) {
					mNet.closePost();
				}

				if (result != null) {
					
					if(result instanceof String) {
						
						try {
							
							//Parse xml file and store data into each model
							arrDealItem = XMLParser.getDeals(result.toString());
							
							//LOAD DEALS
							adpDeals = new DealAdapter(DealListActivity.this, R.layout.list_dailydeal_item, arrDealItem);
							lstDeals.setAdapter(adpDeals);
						
						}catch(Exception e) {
							// If parsing throws, arrDealItem and the list stay as they were, and
							// the error is only printed.
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Collects each gallery entry's image path in gallery order, and an empty gallery gives an
	 * empty list. The three helpers walk the same list, so index i in each result describes the
	 * same photo.
	 */
	public static ArrayList<String> getPhotoURL(ArrayList<GalleryModel> arrGallery) {
		
		ArrayList<String> arrUrl = new ArrayList<String>();
		
		for(int i = 0; i < arrGallery.size(); i ++) {
			arrUrl.add(arrGallery.get(i).getImagePath());
		}
		
		return arrUrl;
	}
	
	public static ArrayList<String> getPhotoTitle(ArrayList<GalleryModel> arrGallery) {
		
		ArrayList<String> arrTitle = new ArrayList<String>();
		
		for(int i = 0; i < arrGallery.size(); i ++) {
			arrTitle.add(arrGallery.get(i).getImageTitle());
		}
		
		return arrTitle;
	}
	
	public static ArrayList<String> getPhotoDesc(ArrayList<GalleryModel> arrGallery) {
		
		ArrayList<String> arrDesc = new ArrayList<String>();
		
		for(int i = 0; i < arrGallery.size(); i ++) {
			arrDesc.add(arrGallery.get(i).getImageDesc());
		}
		
		return arrDesc;
	}
}
