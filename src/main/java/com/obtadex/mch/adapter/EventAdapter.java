/*
 * Binds EventModel items to list rows. Each row shows an event image loaded by Universal Image
 * Loader, an italic month name and day drawn in a font loaded from assets, the event text with
 * backslashes removed, and the time.
 */
package com.obtadex.mch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtadex.mch.R;
import com.obtadex.mch.model.EventModel;
import com.obtadex.mch.util.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class EventAdapter extends ArrayAdapter<EventModel> {

	private ArrayList<EventModel> items;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Holds 60 dp converted to pixels for the current screen density.
	 */
	private int px;
	
	public EventAdapter(Context _context, int resource, ArrayList<EventModel> objects) {
		super(_context,resource, objects);
		inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = _context;
		this.items = objects;		
		imageLoader = ImageLoader.getInstance();
		// applyDimension scales by the display density; for example, a density of 2.0 gives 120
		// px.
		px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60, this.context.getResources().getDisplayMetrics());
		options = new DisplayImageOptions.Builder().showStubImage(
				R.drawable.wating_icon).showImageForEmptyUri(
				R.drawable.no_image_icon).cacheInMemory().cacheOnDisc()
				.build();
	}	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		EventModel item = items.get(position);
		View view = inflater.inflate(R.layout.list_event_item, null);
		ImageView imgItem = (ImageView)view.findViewById(R.id.img_item_event);		
		
		ImageLoaderConfiguration imageConfig = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(imageConfig
			);
		imageLoader.displayImage(item.getImage(), imgItem, options);
		
		TextView txtMonth = (TextView)view.findViewById(R.id.txt_item_eventmonth);
		// getMonth is 1-based, so month 3 reads Constants.MONTH[2]. A value outside 1 to the array
		// length throws ArrayIndexOutOfBoundsException.
		txtMonth.setText(Constants.MONTH[item.getMonth() - 1]);
		// The typeface is loaded from assets again for each row and applied in italic style to
		// both the month and the date.
		Typeface typeMonth = Typeface.createFromAsset(context.getAssets(), "font/baskvl.ttf");
		txtMonth.setTypeface(typeMonth, Typeface.ITALIC);
		
		TextView txtDate = (TextView)view.findViewById(R.id.txt_item_eventdate);
		// Appending "" makes setText receive text; an int argument would instead be read as a
		// string resource id.
		txtDate.setText(item.getDate() + "");
		txtDate.setTypeface(typeMonth, Typeface.ITALIC);
		
		TextView txtContent = (TextView)view.findViewById(R.id.txt_item_eventcontent);
		// Every backslash is removed, so it\'s becomes it's.
		txtContent.setText(item.getContent().replace("\\",""));
		
		TextView txtTime = (TextView)view.findViewById(R.id.txt_item_eventtime);
		txtTime.setText(item.getTime());
		
		return view;
	}
	
}
