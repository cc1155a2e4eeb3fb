/*
 * Lists ReviewRateModel items. The count comes from the adapter's own list reference, and row
 * building is left to ArrayAdapter, which shows each item's toString in the row layout given as
 * resource.
 */
package com.obtadex.mch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obtadex.mch.model.ReviewRateModel;

import java.util.ArrayList;

public class ReviewRateAdapter extends ArrayAdapter<ReviewRateModel> {

	private ArrayList<ReviewRateModel> arrReviews;
	private Context context;
	private LayoutInflater inflater;
	
	public ReviewRateAdapter(Context _context, int resource, ArrayList<ReviewRateModel> objects) {
		super(_context,resource, objects);
		inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = _context;
		this.arrReviews = objects;	
	}	
	
	@Override
	public int getCount() {
		// Reads the same list that was passed to the superclass, so it matches ArrayAdapter's own
		// count.
		return arrReviews.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// ArrayAdapter fills a TextView from the resource layout with the item's toString.
		return super.getView(position, convertView, parent);
	}
	
}
