/*
 * Shows the details of one place or deal handed over by the launching intent: a logo, a phone
 * number, an HTML description, a photo grid and a menu page, laid out as three panels that a
 * segmented tab bar switches between. onCreate calls initVariables, init and setEvents in that
 * order. The first copies intent extras into fields and builds the photo adapter and map URL, the
 * second binds views and fills them from those fields, and the third wires click handlers that
 * read the same fields. Sharing builds platform share intents aimed at installed Facebook or
 * Twitter apps, using the logo bitmap fetched from its URL. A SocialAuth adapter tied to the
 * Facebook button uploads the logo after sign-in and reports the post status by toast.
 */
package com.obtadex.mch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obtadex.mch.adapter.PhotoAdapter;
import com.obtadex.mch.ui.SegmentedRadioGroup;
import com.obtadex.mch.view.MessageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * The activity is its own tab listener: init registers it on segTab, so onCheckedChanged below
 * receives every tab switch.
 */
public class DealInfoActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
	
	SegmentedRadioGroup segTab;
	LinearLayout layInfo, layPhoto, layMenu;
	ImageView imgPhotoInfo, imgInfo;
	TextView txtPhotoCnt, txtPhoneNum, txtLocation, txtInfoTitle, txtHours;
	
	WebView wvDailyMenu;
	
	GridView grdPhotos;
	PhotoAdapter adpPhotos;
	SocialAuthAdapter mShareAdapter;
	
	ImageButton btnBack, btnFacebook, btnTwitter;
	/**
	 * Filled from intent extras in initVariables; they stay null when "flags" matches neither
	 * branch or the deal index is 7 or more.
	 */
	String strLogoPath, strPhoneNum, strCompanyLogo, strAppDesc, strMenuPath, strLocationURL;
	String strRequestURL, strLatitude, strLongitude, strTitle, strPlaceLink;
	String strMenuLabel;
	
	/**
	 * Replaced by the intent's lists in either branch of initVariables; otherwise they remain the
	 * empty lists created there.
	 */
	ArrayList<String> arrPhotosURL = null, arrPhotosTitle = null, arrPhotosDesc = null;
	
	WebView wvCompany;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before init, because init looks up every view with findViewById.
		setContentView(R.layout.activity_dailydealinfo);
		
		// The order is required: init reads the fields initVariables fills, and setEvents attaches
		// listeners to the views init looks up.
		initVariables();
		init();
		setEvents();
		
	}
	
	/**
	 * Written only by TwitterShareTask's background step.
	 */
	Bitmap bmpImage = null;
	public void initVariables() {
		bmpImage = null;
		arrPhotosURL = new ArrayList<String>();
		arrPhotosDesc = new ArrayList<String>();
		arrPhotosTitle = new ArrayList<String>();
		
		// Sign-in results from either provider arrive in ResponseListener, which then uploads the
		// logo.
		mShareAdapter = new SocialAuthAdapter(new ResponseListener());
		 
        // Add providers
        mShareAdapter.addProvider(SocialAuthAdapter.Provider.FACEBOOK, R.drawable.facebook_icon);
        mShareAdapter.addProvider(SocialAuthAdapter.Provider.TWITTER, R.drawable.twitter_icon);
        
        // Setup the callbacks if any for the providers
        mShareAdapter.addCallBack(SocialAuthAdapter.Provider.FACEBOOK,"http://socialauth.in/socialauthdemo/socialAuthSuccessAction.do");
        mShareAdapter.addCallBack(SocialAuthAdapter.Provider.TWITTER, "");
		
		
		Intent mIntent = getIntent();
		// The launching intent must carry a "flags" extra, since getStringExtra returns null when
		// it is absent and equals would then throw a NullPointerException.
		if(mIntent.getStringExtra("flags").equals("nearby_flag")) {
			
			strLogoPath = mIntent.getStringExtra("nearby_logo");
			strPhoneNum = mIntent.getStringExtra("nearby_phone");
			strCompanyLogo = mIntent.getStringExtra("nearby_companylogo");
			strAppDesc = mIntent.getStringExtra("nearby_appdesc");
			
			arrPhotosURL = mIntent.getStringArrayListExtra("nearby_photoarray");
			arrPhotosTitle = mIntent.getStringArrayListExtra("nearby_phototitle");
			arrPhotosDesc = mIntent.getStringArrayListExtra("nearby_photodescription");
			
			strMenuPath = mIntent.getStringExtra("nearby_menu");
			strLatitude = mIntent.getStringExtra("nearby_latitude");
			strLongitude = mIntent.getStringExtra("nearby_longitude");
			strTitle = mIntent.getStringExtra("nearby_fieldname");
			strPlaceLink = mIntent.getStringExtra("nearby_link");
			// The label falls back to "Menu" only when the extra is an empty string; init uses it
			// as the text of the third tab.
			strMenuLabel = "";
			strMenuLabel=mIntent.getStringExtra("nearby_menubutton");
			if(strMenuLabel.equals("")) {
				strMenuLabel = "Menu";
			}
		}
		else if(mIntent.getStringExtra("flags").equals("deal_flag")) {
			
			// A missing index defaults to 7, and only values below 7 load the deal extras. For
			// example, index 3 fills every field, while a missing index leaves them all unset.
			int nIndex = mIntent.getIntExtra("index", 7);
			if(nIndex<7) {
				strLogoPath = mIntent.getStringExtra("deal_logo");
				strPhoneNum = mIntent.getStringExtra("deal_phone");
				strCompanyLogo = mIntent.getStringExtra("deal_companylogo");
				strAppDesc = mIntent.getStringExtra("deal_appdesc");
				strMenuPath = mIntent.getStringExtra("deal_menu");
				strLatitude = mIntent.getStringExtra("deal_latitude");
				strLongitude = mIntent.getStringExtra("deal_longitude");
				strTitle = mIntent.getStringExtra("deal_fieldname");
				strMenuLabel = mIntent.getStringExtra("deal_menubutton");
				strPlaceLink = mIntent.getStringExtra("deal_link");
				if(strMenuLabel.equals("")) {
					strMenuLabel = "Menu";
				}
				
				arrPhotosURL = mIntent.getStringArrayListExtra("deal_photoarray");
				arrPhotosTitle = mIntent.getStringArrayListExtra("deal_phototitle");
				arrPhotosDesc = mIntent.getStringArrayListExtra("deal_photodescription");
				
			}
			
		}
		
		imageLoader = ImageLoader.getInstance();
		// The launcher icon shows while an image loads or when its URI is empty, and loaded images
		// are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		// Built before any views exist; init attaches it to the photo grid.
		adpPhotos = new PhotoAdapter(this, R.layout.grid_deal_photo, arrPhotosURL);
		
		// For example, latitude "40.7" and longitude "-74.0" give a query of "40.7,-74.0" followed
		// by a label in parentheses, at zoom level 15.
		strLocationURL = "http://maps.google.com/maps?q=" + strLatitude + "," + strLongitude + "(MyCityHangout)&z=15";
	}

	public void init(){
		btnBack = (ImageButton)findViewById(R.id.btn_dailyinfo_back);
		txtInfoTitle = (TextView)findViewById(R.id.txt_dailyinfo_title);
		txtInfoTitle.setText(strTitle);
		
		layInfo = (LinearLayout)findViewById(R.id.lay_dailyinfo_info);
		layInfo.setVisibility(View.VISIBLE);
		
		imgInfo = (ImageView)findViewById(R.id.img_dailyinfo_image);
		
		// The loader is configured before the first displayImage call that uses it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageLoader.displayImage(strLogoPath, imgInfo, options);
		
		imgPhotoInfo = (ImageView)findViewById(R.id.img_dailyinfo_camera);
		txtPhotoCnt = (TextView)findViewById(R.id.txt_dailyinfo_imagecnt);		
		// Concatenating with "" turns the count into text, so 5 photos show as "5".
		txtPhotoCnt.setText("" + arrPhotosURL.size());
				
		txtPhoneNum = (TextView)findViewById(R.id.txt_dailyinfo_phonenumber);
		txtPhoneNum.setText(strPhoneNum);
		txtLocation = (TextView)findViewById(R.id.txt_dailyinfo_location);		
		txtHours = (TextView)findViewById(R.id.txt_dailyinfo_time);
				
		wvCompany = (WebView)findViewById(R.id.wb_dailyinfo_company);
		// Removes every backslash before the text is loaded as HTML, so <p class=\"x\"> becomes <p
		// class="x">. The field itself is overwritten, so HoursDialog later receives the stripped
		// text.
		strAppDesc = strAppDesc.replace("\\", "");		
		wvCompany.loadDataWithBaseURL(null, strAppDesc, "text/html", "UTF-8", null);
		wvCompany.getSettings().setJavaScriptEnabled(true);
		wvCompany.getSettings().setDefaultFontSize(8);
		wvCompany.getSettings().setBuiltInZoomControls(true);
		
		layPhoto = (LinearLayout)findViewById(R.id.lay_dailyinfo_photo);
		// Only the info panel starts visible; each tab switch then leaves exactly one of the three
		// panels showing.
		layPhoto.setVisibility(View.GONE);
		
		layMenu = (LinearLayout)findViewById(R.id.lay_dailyinfo_menu);
		layMenu.setVisibility(View.GONE);
		
		wvDailyMenu = (WebView)findViewById(R.id.wv_daily_menu);
    	wvDailyMenu.getSettings().setJavaScriptEnabled(true);
    	wvDailyMenu.getSettings().setBuiltInZoomControls(true);
    	wvDailyMenu.getSettings().setPluginState(WebSettings.PluginState.ON);
    	wvDailyMenu.getSettings().setLoadWithOverviewMode(true);
    	wvDailyMenu.getSettings().setUseWideViewPort(true);
    	
    	// The menu page loads right away even though its panel stays hidden until the third tab is
    	// chosen.
    	wvDailyMenu.loadUrl(strMenuPath);
    		
		segTab = (SegmentedRadioGroup)findViewById(R.id.segment_text);
		segTab.setOnCheckedChangeListener(this);
		((RadioButton)segTab.getChildAt(2)).setText(strMenuLabel);
		
		grdPhotos = (GridView)findViewById(R.id.grd_dailyinfo_photo);
		grdPhotos.setAdapter(adpPhotos);
		
		btnFacebook = (ImageButton)findViewById(R.id.btn_dailyinfo_facebook);
		btnTwitter = (ImageButton)findViewById(R.id.btn_dailyinfo_twitter);
		
		// Attaches SocialAuth's provider dialog to the Facebook button, using the Facebook and
		// Twitter providers added in initVariables.
		mShareAdapter.enable(btnFacebook);
	}
	
	public void setEvents(){
		btnFacebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ShareOnFacebook();
			}
		});
		
		btnTwitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ShareOnTwitter();
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				DealInfoActivity.this.finish();
			}
		});
		
		grdPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Passes the tapped position together with the full URL, title and description
				// lists, so the viewer can page through every photo.
				Intent mPhotoIntent = new Intent(DealInfoActivity.this, PhotoViewActivity.class);
				mPhotoIntent.putExtra("position", position);
				mPhotoIntent.putExtra("maxcount", arrPhotosURL.size());
				mPhotoIntent.putExtra("title", strTitle);
				mPhotoIntent.putExtra("photourl", arrPhotosURL);
				mPhotoIntent.putExtra("photodescription", arrPhotosDesc);
				mPhotoIntent.putExtra("phototitle", arrPhotosTitle);
				
				startActivity(mPhotoIntent);
			}
		});
		
		imgPhotoInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Checking button_two also fires onCheckedChanged, which sets these same three
				// visibilities again.
				layInfo.setVisibility(View.GONE);
				layMenu.setVisibility(View.GONE);
				layPhoto.setVisibility(View.VISIBLE);
				segTab.check(R.id.button_two);
			}
		});
		
		txtPhoneNum.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer, so the
				// platform requires the CALL_PHONE permission for it.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				String strPhone = "";
				
				String[] strSplit = txtPhoneNum.getText().toString().split("-");
				for(int i=0; i<strSplit.length; i++) {
					strPhone += strSplit[i];
				}
				callIntent.setData(Uri.parse("tel:" + txtPhoneNum.getText().toString()));
				startActivity(callIntent);
			}
		});
		
		txtLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the map URL built in initVariables in whichever app handles that link.
				Intent showOnMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLocationURL));
				startActivity(showOnMapIntent);
			}
		});
		
		txtHours.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent mIntent = new Intent(DealInfoActivity.this, HoursDialog.class);
				// Hands over the description after the backslash stripping in init.
				mIntent.putExtra("company_info", strAppDesc);
				startActivity(mIntent);
			}
		});
	}
	
	/**
	 * Builds one ACTION_SEND per installed activity whose lowercased package or class name
	 * contains nameApp, so nameApp should be given in lowercase. Each intent carries the place
	 * link and a file URI for imagePath. The first match becomes the chooser's main target and the
	 * rest become extra entries. For example, two matches give a chooser with one main target and
	 * one extra entry.
	 */
	void share(String nameApp, String imagePath){
    	try{
    		List<Intent> targetedShareIntents = new ArrayList<Intent>();
    		Intent share = new Intent(Intent.ACTION_SEND);
    		share.setType("image/*");
    		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
    		if (!resInfo.isEmpty()){
    			for (ResolveInfo info : resInfo) {
    				Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
    				targetedShare.setType("image/*");
    				if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || info.activityInfo.name.toLowerCase().contains(nameApp)) {
    					targetedShare.putExtra(Intent.EXTRA_SUBJECT, "");
    					targetedShare.putExtra(Intent.EXTRA_TEXT, strPlaceLink);
    					targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath))); 
    					targetedShare.setPackage(info.activityInfo.packageName);
    					targetedShareIntents.add(targetedShare);
    				}
    			}
    			// When nothing matched, remove(0) throws IndexOutOfBoundsException; the catch
    			// below only logs it and no chooser appears.
    			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
    			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
    	    	startActivity(chooserIntent);
    		}
    	}catch(Exception e){
    		Log.v("VM","Exception while sending image on" + nameApp + " "+  e.getMessage());
    	}
    }

    /**
     * Only events from segTab count; button_one, button_two and button_three show the info, photo
     * and menu panels respectively.
     */
    @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
    	
		if (group == segTab){
			if(checkedId == R.id.button_one){
				layInfo.setVisibility(View.VISIBLE);
				layPhoto.setVisibility(View.GONE);
				layMenu.setVisibility(View.GONE);
			}else if (checkedId == R.id.button_two){
				layInfo.setVisibility(View.GONE);
				layMenu.setVisibility(View.GONE);
				layPhoto.setVisibility(View.VISIBLE);
			}else if (checkedId == R.id.button_three){
				layInfo.setVisibility(View.GONE);
				layMenu.setVisibility(View.VISIBLE);
				layPhoto.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Looks through text/plain share handlers for an activity class containing
	 * "com.facebook.composer" and makes the intent explicit to each one found. If none is found,
	 * bFacebook stays false and an install prompt appears. The same intent object is reused for
	 * every match.
	 */
	public void ShareOnFacebook()
	{
		boolean bFacebook=false;
        try {
        	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            PackageManager pm = getApplicationContext().getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
            for (final ResolveInfo app : activityList) 
            { 
                if ((app.activityInfo.name).contains("com.facebook.composer")) 
                {
                    final ActivityInfo activity = app.activityInfo;
                    final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    shareIntent.setComponent(name);
                    
                	try {
            			// getBitmapFromURL returns null on failure, so copy then throws. The catch
            			// switches the type back to text/plain, and the text-only share still goes
            			// ahead.
            			Bitmap immutableBpm = getBitmapFromURL(strLogoPath);
            			Bitmap mutableBitmap = immutableBpm.copy(Bitmap.Config.ARGB_8888, true);
            			// Also stores the logo in the device's media store as a side effect of the
            			// share.
            			String path = MediaStore.Images.Media.insertImage(getContentResolver(), mutableBitmap, "Dana", null);
            						       
            			// The stream extra carries the logo's original URL parsed as a Uri.
            			Uri uri = Uri.parse(strLogoPath);
            			shareIntent.setType("image/*");
            			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    				} catch (Exception e) {
    					e.printStackTrace();
    					shareIntent.setType("text/plain");
    				}
                    // Set only once a composer activity has matched, so the install prompt below
                    // appears only when no match was found.
                    bFacebook = true;
                    
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "shared a place via my city hangouts");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, strTitle + "\n" + strPlaceLink);
                    
                    startActivityForResult(shareIntent, 1111);
                }
            }
            
            
        } catch (final ActivityNotFoundException e) {
        }
        
        if(!bFacebook)
        {
        	MessageDialog.showAlertMsg(DealInfoActivity.this, "My City Hangout", "Please install facebook app.");
        }
	}
	
	/**
	 * Collects image/jpeg share handlers and keeps those whose package or class name contains
	 * "com.twitter.android". For each one it downloads the logo, stores it in the media store and
	 * attaches the resulting content URI. The first kept intent opens in a chooser. If no handlers
	 * exist at all, or any step throws, the install prompt is shown.
	 */
	public void ShareOnTwitter()
	{
		 try{
        	 
     		List<Intent> targetedShareIntents = new ArrayList<Intent>();
     		Intent share = new Intent(Intent.ACTION_SEND);
     		share.setType("image/jpeg");
     		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
     		if (!resInfo.isEmpty()){
     			for (ResolveInfo info : resInfo) {
     				Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
     				targetedShare.setType("image/*");
     				
     				if (info.activityInfo.packageName.toLowerCase().contains("com.twitter.android") || info.activityInfo.name.toLowerCase().contains("com.twitter.android")) {
                		// A failed download returns null, so copy throws; the outer catch then
                		// logs the error and shows the install prompt.
                		Bitmap immutableBpm = getBitmapFromURL(strLogoPath);
                		Bitmap mutableBitmap = immutableBpm.copy(Bitmap.Config.ARGB_8888, true);
                		String path = MediaStore.Images.Media.insertImage(getContentResolver(), mutableBitmap, "Dana", null);
                					       
                		Uri uri = Uri.parse(path);
     					
     					targetedShare.putExtra(Intent.EXTRA_SUBJECT, "shared a place via my city hangouts");
     					targetedShare.putExtra(Intent.EXTRA_TEXT, strPlaceLink);
     					targetedShare.putExtra(android.content.Intent.EXTRA_STREAM, uri); 
     					targetedShare.setPackage(info.activityInfo.packageName);
     					targetedShareIntents.add(targetedShare);
     				}
     			}
     			// With no Twitter match, remove(0) throws and execution lands in the catch, which
     			// shows the same install prompt.
     			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
     			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
     	    	startActivity(chooserIntent);
     		}
     		else
     		{
     			MessageDialog.showAlertMsg(DealInfoActivity.this, "My City Hangout", "Please install twitter app.");
     		}
     	}catch(Exception e){
     		Log.v("VM","Exception while sending image on com.twitter.android  " + e.getMessage());
     		MessageDialog.showAlertMsg(DealInfoActivity.this, "My City Hangout", "Please install twitter app.");
     	}

	}
	
    /**
     * Writes the bitmap as "ads.png" at the root of external storage, overwriting any earlier
     * copy, and returns a file URI to it. A null bitmap yields null. Write errors are only
     * printed, and the URI is still returned.
     */
    private Uri saveToSd(Bitmap bm) {
    	Uri uri=null;
    	
    	if(bm!=null) {
	        String filename = "ads.png";
	        String sd = Environment.getExternalStorageDirectory().getPath();
	        File dir = new File(sd);
	        if (!dir.exists()) {
	            dir.mkdir();
	        }
	        File dest = new File(sd,filename);
	        File file = new File(dir,filename);
	        if (!file.exists()) {
	            try {
	                file.createNewFile();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        try
	        {
	            OutputStream outStream = new FileOutputStream(file);
	            // PNG is lossless, so the quality value of 100 has no effect on the output.
	            bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
	            outStream.flush();
	            outStream.close();
	            
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }
	        String path = Environment.getExternalStorageDirectory().toString();
	        File fImage = new File(path, "ads.png");
	        uri = Uri.fromFile(fImage);
    	}
        
        return uri;
    }
    
	/**
	 * Blocks until the whole stream is downloaded and decoded. It returns null on any exception,
	 * including a malformed URL, and when the data cannot be decoded as an image.
	 */
	public  Bitmap getBitmapFromURL(String src) 
	{
	    Bitmap image=null;
		try {
			URL url = new URL(src);
			InputStream in = url.openConnection().getInputStream();
			image = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    return image;
	}
	
    /**
     * Receives SocialAuth sign-in results; only a successful sign-in leads to an upload.
     */
    private final class ResponseListener implements DialogListener {

        /**
         * Called when authentication is completed successfully
         */
        @Override
        public void onComplete(Bundle values) {
            Log.d("Share-Menu", "Authentication Successful");

            // Get name of provider after authentication
            final String providerName = values.getString("provider");
            Log.d("Share-Bar", "Provider Name = " + providerName);
            Toast.makeText(DealInfoActivity.this,
                    providerName + " connected", Toast.LENGTH_SHORT).show();

            	// After sign-in, fetches the logo and uploads it with the title as the message and
            	// the title plus ".jpg" as the file name. When the download fails, nothing is
            	// uploaded.
            	Bitmap bmpPhoto = getBitmapFromURL(strLogoPath);
            	if(bmpPhoto!=null) {
            		
	                try {
		            	mShareAdapter.uploadImageAsync(strTitle,
		        	        strTitle+".jpg",bmpPhoto,20, new MessageListener());
		        		
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
            	}
        }

        @Override
        public void onError(SocialAuthError socialAuthError) {
            socialAuthError.printStackTrace();
            Log.d("Share-Menu", socialAuthError.getMessage());
        }

        @Override
        public void onCancel() {
            Log.d("Share-Menu", "Authentication Cancelled");
        }

        @Override
        public void onBack() {
            Log.d("Share-Menu", "Dialog Closed by pressing Back Key");
        }

    }
    private final class MessageListener implements SocialAuthListener<Integer> {

        @Override
        public void onExecute(String providerName, Integer status) {
            // The HTTP success codes 200, 201 and 204 count as posted; any other status shows the
            // failure toast.
            if (status == 200 || status == 201
                    || status == 204) {
                Toast.makeText(DealInfoActivity.this, "Message posted on "+providerName, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(DealInfoActivity.this, "Message not posted on"+providerName, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Upload errors are ignored: no toast or log is produced.
         */
        @Override
        public void onError(SocialAuthError e) {
        }
    }
    
    /**
     * Downloads the logo into bmpImage off the UI thread, then calls ShareOnTwitter on the UI
     * thread once the download has finished.
     */
    class TwitterShareTask extends AsyncTask<Void, Void, Void>{
    	@Override
    	protected void onPostExecute(Void result) {
    		super.onPostExecute(result);
    		ShareOnTwitter();
    	}
		@Override
		protected Void doInBackground(Void... params) {
			bmpImage = getBitmapFromURL(strLogoPath);
			return null;
		}
		
    	
    }
}
