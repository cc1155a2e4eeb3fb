/*
 * Lists upcoming events. loadEvents posts a fixed URL through ZyNet, and the callback parses the
 * XML reply into mEvents and converts each entry into an EventModel for EventAdapter. mEvents and
 * arrEvents stay parallel, with one row per parsed event, so a tapped position indexes mEvents
 * directly to build the extras for EventDetailActivity. A null reply shows a short toast, while
 * parse or conversion errors are only printed and leave the list unchanged.
 */
package com.obtadex.mch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtadex.mch.adapter.EventAdapter;
import com.obtadex.mch.model.EventModel;
import com.obtadex.mch.model.EventsListModel;
import com.obtadex.mch.net.INetCallBack;
import com.obtadex.mch.net.ZyNet;
import com.obtadex.mch.util.XMLParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventsListActivity extends BaseActivity {

	//LAYOUT ELEMENTS
	private ImageButton							btnBack;
	private ListView							lstEvents;
	
	//VARIABLE VARIABLES
	private TextView							txtTitle;
	private ArrayList<EventModel>				arrEvents;
	/**
	 * Holds the raw parsed events. The item click listener reads titles, descriptions and photo
	 * links from here, not from the adapter's rows.
	 */
	private ArrayList<EventsListModel>			mEvents;
	ZyNet										mNet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventslist);
		initVariables();
		init();
		setEvents();
		loadEvents();
	}
	
	//INITIALIZE VARIABLES
	public void initVariables() {
		
		arrEvents = new ArrayList<EventModel>();
		mEvents = new ArrayList<EventsListModel>();
		
	}
	
	//INITIALIZE UI ELEMENTS
	public void init() {
		
		btnBack = (ImageButton)findViewById(R.id.btn_eventlist_back);
		lstEvents = (ListView)findViewById(R.id.lst_eventlist);
		
	}
	
	//SET LISTENER
	public void setEvents() {
		
		//LISTENER FOR BACK BUTTON
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//LISTENER FOR LIST VIEW
		lstEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				Intent eventIntent = new Intent(EventsListActivity.this, EventDetailActivity.class);  
				// Backslashes are stripped from the title and description before display, while
				// the photo link is passed unchanged.
				eventIntent.putExtra("event_title_key", mEvents.get(arg2).getEventTitle().replace("\\", ""));
				eventIntent.putExtra("event_desc_key", mEvents.get(arg2).getEventDesc().replace("\\", ""));
				eventIntent.putExtra("event_imageurl_key", mEvents.get(arg2).getPhotoLink());
				startActivity(eventIntent);
			}
		});
		
	}
	
	//FETCH EVENTS
	void loadEvents() {
		
		mEvents.clear();
		
		String url = "http://citydeals.example/joomla/getEvent.php?upcoming=true";
		
		showLoadingDialog(true);
		if (mNet != null) {
			mNet.closePost();
		}

		mNet = new ZyNet();
		
		Map<String, String> paramerMap = new HashMap<String, String>();

		mNet.startPost(this, url, paramerMap, new INetCallBack() {

			@Override
			public void onComplete(Object result, String errorMsg) {

				showLoadingDialog(false);
				if (mNet != null) {
					mNet.closePost();
				}
				
				if(result == null) {
					Toast.makeText(EventsListActivity.this, "No Result", Toast.LENGTH_SHORT).show();
				}else {
				
					if(result instanceof String) {
						
						try {
							
							//Parse xml file and store data into each model
							mEvents = XMLParser.getEvents(result.toString());
							
							// Must run after mEvents is assigned. A malformed time or date in any
							// entry throws, and the adapter is then not replaced.
							arrEvents = convertViewModel(mEvents);
							
							//LOAD EVENTS
							EventAdapter adpEvent = new EventAdapter(EventsListActivity.this, R.layout.list_event_item, arrEvents);
							lstEvents.setAdapter(adpEvent);
							
						}catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Converts each event in order. Each time must start with "HH:mm", and only its first five
	 * characters are reformatted, so a start of "14:30:00" and an end of "16:00:00" give "From
	 * 2:30 PM - 4:00 PM". The start date is read by position: characters 5–6 are the month, and
	 * everything from index 8 on is the day number.
	 */
	public ArrayList<EventModel> convertViewModel(ArrayList<EventsListModel> mList) {

		ArrayList<EventModel> arrListModel = new ArrayList<EventModel>();
		
		for(int i = 0; i < mList.size(); i ++) {
			
			EventModel mItem = new EventModel();
			
			//set event image
			mItem.setImage(mList.get(i).getPhotoLink());
			//set title
			mItem.setContent(mList.get(i).getEventTitle());
			//set time
			mItem.setTime("From " + ConvertToRegularTime(mList.get(i).getStartTime().substring(0, 5)) + " - " + 
					ConvertToRegularTime(mList.get(i).getEndTime().substring(0, 5)));
			//set date and month
			mItem.setMonth(Integer.parseInt(mList.get(i).getStartDate().substring(5, 7)));
			// substring(8) takes the rest of the string, so any characters after the day make
			// parseInt throw.
			mItem.setDate(Integer.parseInt(mList.get(i).getStartDate().substring(8)));
			
			arrListModel.add(mItem);
		}
			
		return arrListModel;
	}
	
	/**
	 * Needs a two-digit hour at the start and keeps the rest as given. "00:15" becomes "12:15 AM",
	 * "09:05" stays "09:05 AM" with its leading zero, "12:00" becomes "12:00 PM", and "18:45"
	 * becomes "6:45 PM". Hours above 12 lose the leading zero because they are rebuilt from an
	 * int.
	 */
	public String ConvertToRegularTime(String strMilitaryTime) {
	    
		String strResult = null;
	    
		String strHour = strMilitaryTime.substring(0, 2);
	    
	    if(Integer.parseInt(strHour) == 0)
	        strResult = "12" + strMilitaryTime.substring(2) + " AM";
	    else if(Integer.parseInt(strHour) < 12)
	        strResult = strMilitaryTime + " AM";
	    else if(Integer.parseInt(strHour) == 12)
	        strResult = strMilitaryTime + " PM";
	    else
	        strResult = (Integer.parseInt(strHour) - 12) + strMilitaryTime.substring(2) + " PM";
	    
	    return strResult;
	}
	
}
