/*
 * Shows a grid of photos whose URLs are the adapter's String items. Each cell is loaded
 * asynchronously by Universal Image Loader, with a loading placeholder and memory and disk
 * caching.
 */
package com.obtadex.mch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obtadex.mch.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class PhotoAdapter extends ArrayAdapter<String>{
	
	private ArrayList<String> items;
	private Context context;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	/**
	 * The inflater is public, and getView uses it to build every cell.
	 */
	public LayoutInflater vi = null;
	
	
	public PhotoAdapter(Context _context, int resource, ArrayList<String> objects) {
		super(_context,resource, objects);
		
		vi = (LayoutInflater) _context.getSystemService(
		        Context.LAYOUT_INFLATER_SERVICE);	
		
		this.context = _context;
		this.items = objects;		
		
		imageLoader = ImageLoader.getInstance();
		// loading_n shows while a photo loads, and no_image_icon shows for an empty URL.
		options = new DisplayImageOptions.Builder().showStubImage(
				R.drawable.loading_n).showImageForEmptyUri(
				R.drawable.no_image_icon).cacheInMemory().cacheOnDisc()
				.build();
	}
	
	/**
	 * The count, items and ids come from the same list given to the superclass. An item's id is
	 * its position, so position 3 has id 3.
	 */
	public int getCount() {
		return items.size();
    }
 
	public String getItem(int position) {
		return items.get(position);
    }
 
	public long getItemId(int position) {
		return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		// A new grid_deal_photo cell is inflated on each call, and its image is then loaded from
		// the URL at this position.
		View view = vi.inflate(R.layout.grid_deal_photo, null);
		ImageView imgPhoto = (ImageView)view.findViewById(R.id.img_dealitem_photo);
		
		ImageLoaderConfiguration imageConfig = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(imageConfig);
		imageLoader.displayImage(items.get(position), imgPhoto, options);
		
		return view;
	}
	

}
