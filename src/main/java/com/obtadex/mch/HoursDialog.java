package com.obtadex.mch;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class HoursDialog extends Activity {
	
	//LAYOUT ELEMENTS
	private WebView		wvHours;
	
	//VARIABLE VARIABLES
	private String		strCompnayInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView. Android rejects window feature requests after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_hours);
		
		initVariables();
		initUI();
	}
	
	//INITILIZE VARIABLES
	public void initVariables() {
		
		strCompnayInfo = getIntent().getStringExtra("company_info");
	}
	
	//INITIALIZE UI ELEMENTS
	public void initUI() {
		
		wvHours = (WebView)findViewById(R.id.wv_hours_info);
		
		// The "company_info" extra is rendered as HTML as it is, so "%" and "#" are no URL escapes.
		wvHours.loadDataWithBaseURL(null, strCompnayInfo, "text/html", "UTF-8", null);
		wvHours.getSettings().setDefaultFontSize(8);
		wvHours.getSettings().setBuiltInZoomControls(true);
	}

}
