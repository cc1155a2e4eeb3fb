/*
 * Binds PlacesModel items to list rows. Each row shows a logo loaded by Universal Image Loader, a
 * name joined to the city, and a distance in miles cut to four characters. The places live only in
 * this adapter's own list, so the count comes from that list, not from ArrayAdapter's.
 */
package com.obtadex.mch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtadex.mch.R;
import com.obtadex.mch.model.PlacesModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class PlaceAdapter extends ArrayAdapter<PlacesModel> {

	private ArrayList<PlacesModel> arrPlaces;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public PlaceAdapter(Context _context, int resource , ArrayList<PlacesModel> object) {
		// The list is not passed to the superclass, so ArrayAdapter's own storage stays empty.
		// getCount is overridden to use arrPlaces, and inherited methods such as getItem do not
		// see these places.
		super(_context,resource);
		this.inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = _context;
		this.arrPlaces = object;		
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showStubImage(
				R.drawable.wating_icon).showImageForEmptyUri(
				R.drawable.no_image_icon).cacheInMemory().cacheOnDisc()
				.build();
	}	
	
	public int getCount() {
		return arrPlaces.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlacesModel item = arrPlaces.get(position);
		View view = inflater.inflate(R.layout.list_place_item, null);
		ImageView imgItem = (ImageView)view.findViewById(R.id.img_item_place);				
		
		ImageLoaderConfiguration imageConfig = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(imageConfig);
		imageLoader.displayImage(item.getLogoPath(), imgItem, options);
		
		// An empty display name falls back to the field name. For example, field name "Corner
		// Cafe" and city "Springfield" give "Corner Cafe - Springfield".
		if(item.getDisplayName().equals("")){
			TextView txtItem = (TextView)view.findViewById(R.id.txt_item_placename);
			txtItem.setText(item.getFieldName() + " - " + item.getCity());
		}else{
			TextView txtItem = (TextView)view.findViewById(R.id.txt_item_placename);
			txtItem.setText(item.getDisplayName() + " - " + item.getCity());
		}

        String strDistance;
        // Keeps at most the first four characters: "3.14159" becomes "3.14 mi", "12" becomes "12
        // mi", and "123.456" becomes "123. mi".
        if(item.getDistance().length() > 4) {
            strDistance = item.getDistance().substring(0, 4) + " mi";
        } else strDistance = item.getDistance() + " mi" ;
        TextView txtItem = (TextView)view.findViewById(R.id.txt_item_placedistance);
        txtItem.setText(strDistance);

		return view;
	}
}
