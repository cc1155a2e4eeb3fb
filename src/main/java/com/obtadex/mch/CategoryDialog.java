/*
 * Activity used as a picker: it lists the strings passed in the "more_categories" intent extra and
 * returns the tapped row's position to the caller as its result. onCreate inflates the layout,
 * then reads the extra, builds the adapter and attaches the click listener, in that order because
 * each step uses fields set by the one before.
 */
package com.obtadex.mch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class CategoryDialog extends Activity {

	ArrayList<String> arrCategories;
	
	ListView lstCats;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_categories);
		
		initVariables();
		
		initUI();
		
		setEvents();
	}
	
	public void initVariables(){
		arrCategories = new ArrayList<String>();
		
		arrCategories = getIntent().getStringArrayListExtra("more_categories");
	}
	
	public void initUI(){
		
		lstCats = (ListView) findViewById(R.id.lst_categories_items);
		
		ArrayAdapter<String> adpCategories = new ArrayAdapter<String>(CategoryDialog.this, android.R.layout.simple_list_item_1, arrCategories);
		
		lstCats.setAdapter(adpCategories);
	}
	
	public void setEvents(){
		
		lstCats.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				Intent tagIntent = new Intent();
				
				// arg2 is the tapped position, matching the index in arrCategories; for example,
				// tapping the third row returns 2.
				tagIntent.putExtra("category_index", arg2);
				
				CategoryDialog.this.setResult(RESULT_OK, tagIntent);
				
				finish();
			}
		});
	}
}
