/*
 * Binds DealModel items to list rows. Each row shows the deal image, loaded asynchronously by
 * Universal Image Loader, and one text line joining a name and the deal description with a hyphen.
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
import com.obtadex.mch.model.DealModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class DealAdapter extends ArrayAdapter<DealModel>{

	private ArrayList<DealModel> items;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public DealAdapter(Context _context, int resource, ArrayList<DealModel> objects) {
		super(_context,resource, objects);
		inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = _context;
		this.items = objects;		
		imageLoader = ImageLoader.getInstance();
		// The placeholder wating_icon shows while an image loads, and no_image_icon shows for an
		// empty URI. Loaded images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(
				R.drawable.wating_icon).showImageForEmptyUri(
				R.drawable.no_image_icon).cacheInMemory().cacheOnDisc()
				.build();
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DealModel item = items.get(position);
		View view = inflater.inflate(R.layout.list_dailydeal_item, null);
		ImageView imgItem = (ImageView)view.findViewById(R.id.img_dailyinfo_image);				
		
		// The shared loader is given the default configuration before each displayImage call on
		// every row.
		ImageLoaderConfiguration imageConfig = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(imageConfig);
		imageLoader.displayImage(item.getDealImage(), imgItem, options);
		
		// An empty display name falls back to the field name. For example, field name "Corner
		// Cafe" and description "2 for 1" give "Corner Cafe-2 for 1".
		if(item.getDisplayName().equals("")){
			TextView txtItem = (TextView)view.findViewById(R.id.txt_dailylistitem_content);
			txtItem.setText(item.getFieldName() + "-" + item.getDealDesc());
		}else{
			TextView txtItem = (TextView)view.findViewById(R.id.txt_dailylistitem_content);
			txtItem.setText(item.getDisplayName() + "-" + item.getDealDesc());
		}
		
		return view;
	}
}
