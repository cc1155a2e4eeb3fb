/*
 * Shows one event. Its title, description and image URL arrive as intent extras, set by
 * EventsListActivity or by the GCM notification, and are put on screen once in onCreate. The title
 * appears both in the header and as the subject line, and the back button only finishes the
 * activity.
 */
package com.obtadex.mch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class EventDetailActivity extends Activity {

	private ImageLoader 			imageLoader;
	ImageButton 					btnBack;
	ImageView						imgEvent;
	
	TextView						txtTitle, txtTopTitle, txtContent;
	
	String							strEventTitle, strEventDesc, strEventImageUrl;
	
	private DisplayImageOptions 	options;    
	private int 					px;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventdetail);
		initVariables();
		init();
		setEvents();
	}
	
	//INITIALIZE VARIABLES
	public void initVariables() {
		
		//GET INTENT
		Intent intent = getIntent();
		
		// Any missing extra reads as null, and setText shows null as empty text.
		strEventTitle = intent.getStringExtra("event_title_key");
		strEventDesc = intent.getStringExtra("event_desc_key");
		strEventImageUrl = intent.getStringExtra("event_imageurl_key");
		
		// ImageLoader is a process-wide singleton. These options show the launcher icon while an
		// image loads or when the URL is empty, and they cache results in memory and on disc.
		imageLoader = ImageLoader.getInstance();
	    px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60, getResources().getDisplayMetrics());
	    options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_launcher)
	            .showImageForEmptyUri(R.drawable.ic_launcher)
	            .cacheInMemory()
	            .cacheOnDisc()
	            .build();
	}
	
	//INITIALIZE ELEMENTS
	public void init() {
		
		btnBack = (ImageButton)findViewById(R.id.btn_eventdetail_back);
		
		imgEvent = (ImageView)findViewById(R.id.img_event_image);
		
		// The loader must be configured before displayImage is called, so this init line has to
		// stay ahead of it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageLoader.displayImage(strEventImageUrl, imgEvent, options);
		
		txtTopTitle = (TextView)findViewById(R.id.txt_eventdetail_title);
		txtTopTitle.setText(strEventTitle);
		
		txtTitle = (TextView)findViewById(R.id.txt_eventdetail_subject);
		
		txtTitle.setText(strEventTitle);
		
		txtContent = (TextView)findViewById(R.id.txt_eventdetail_content);
		txtContent.setText(strEventDesc);
	}
	
	//SET LISTENER
	public void setEvents() {
		
		//CLOSE CURRENT ACTIVITY
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				finish();
			}
		});
	}
	
}
