/*
 * Week-day menu screen: each of seven text views opens DealListActivity with an integer
 * "dayofweek" extra, and the back button finishes the screen. init must run before setEvents,
 * because setEvents attaches listeners to the views that init looks up. The day index runs from 0
 * for the Monday view to 6 for the Sunday view, following the order of the fields.
 */
package com.obtadex.mch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class DayofweekActivity extends Activity {

	private ImageButton btnBack;
	
	private TextView txtMon,
					 txtTue,
					 txtWed,
					 txtThu,
					 txtFri,
					 txtSat,
					 txtSun;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dayofweeklist);
		
		// setContentView has to come first, or findViewById in init finds no views.
		init();
		setEvents();
	}
	
	public void init(){
		btnBack = (ImageButton) findViewById(R.id.btn_weeklist_back);
		
		txtMon = (TextView) findViewById(R.id.txt_weeklist_mon);
		txtTue = (TextView) findViewById(R.id.txt_weeklist_tue);
		txtWed = (TextView) findViewById(R.id.txt_weeklist_wed);
		txtThu = (TextView) findViewById(R.id.txt_weeklist_thu);
		txtFri = (TextView) findViewById(R.id.txt_weeklist_fri);
		txtSat = (TextView) findViewById(R.id.txt_weeklist_sat);
		txtSun = (TextView) findViewById(R.id.txt_weeklist_sun);
	}
	
	public void setEvents(){
		
		// Back only finishes the activity, which returns to the screen that launched it.
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Each day listener builds a fresh explicit intent; Monday sends 0, and the index rises by
		// one per day.
		txtMon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent dealIntent = new Intent(DayofweekActivity.this, DealListActivity.class);
				dealIntent.putExtra("dayofweek", 0);
				
				// startActivity leaves this screen on the back stack, so leaving the deal list
				// comes back here.
				startActivity(dealIntent);
				
			}
		});
		
		txtTue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent dealIntent = new Intent(DayofweekActivity.this, DealListActivity.class);
				dealIntent.putExtra("dayofweek", 1);
				
				startActivity(dealIntent);
			}
		});
		
		txtWed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent dealIntent = new Intent(DayofweekActivity.this, DealListActivity.class);
				dealIntent.putExtra("dayofweek", 2);
				
				startActivity(dealIntent);
			}
		});
		
		txtThu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent dealIntent = new Intent(DayofweekActivity.this, DealListActivity.class);
				dealIntent.putExtra("dayofweek", 3);
				
				startActivity(dealIntent);
			}
		});
		
		txtFri.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent dealIntent = new Intent(DayofweekActivity.this, DealListActivity.class);
				dealIntent.putExtra("dayofweek", 4);
				
				startActivity(dealIntent);
			}
		});
		
		txtSat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent dealIntent = new Intent(DayofweekActivity.this, DealListActivity.class);
				dealIntent.putExtra("dayofweek", 5);
				
				startActivity(dealIntent);
			}
		});
		
		// Sunday is the last index, 6, so this numbering starts the week on Monday.
		txtSun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent dealIntent = new Intent(DayofweekActivity.this, DealListActivity.class);
				dealIntent.putExtra("dayofweek", 6);
				
				startActivity(dealIntent);
			}
		});
		
	}
	
}
