/*
 * Posts a text message, with a picture when one can be downloaded, to the signed-in user's
 * Facebook feed, then closes the screen. onCreate reads the "content" and "image" extras and
 * restores a saved token and expiry from private preferences. If the session is not valid it opens
 * the authorization dialog; LoginDialogListener saves the new credentials and then posts.
 * Otherwise it posts straight away. Posting runs in the PostStatus AsyncTask, which downloads the
 * image, sends the feed request and reports the outcome with a toast. onActivityResult must
 * forward results to the Facebook client, or the login never reaches the listener.
 */
package com.obtadex.mch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class ShareOnFacebook extends Activity {

	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * TOKEN and EXPIRES are the preference keys for the access token and its expiry, and KEY names
	 * the private preferences file. saveCredentials writes them and restoreCredentials reads them
	 * back.
	 */
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-credentials";

	/**
	 * These publishing permissions are requested when loginAndPostToWall opens the authorization
	 * dialog.
	 */
	private static final String[] PERMISSIONS = new String[] {
	"publish_actions", "publish_stream" };

	private HashMap<String, Bitmap> hashmap;

	private String messageToPost;

	Context appContext;

	private Facebook facebook;
	private AsyncFacebookRunner mAsyncRunner;

	/**
	 * Shared with PostStatus: doInBackground stores the feed request's reply here, or "1" when the
	 * request throws, and returns it to onPostExecute.
	 */
	String response;

	/**
	 * strMessage holds the "content" extra, the text to post. strRoute holds the "image" extra,
	 * the URL that doInBackground downloads the picture from.
	 */
	String strMessage, strRoute;

	String apidString;

	IntentFilter apidUpdateFilter, boundServiceFilter;

	private Bitmap bitmap;
	private byte[] image;
	private byte[] imageShare;
	private String imageUrl;

	/**
	 * Set by doInBackground to the downloaded picture. It is null when the download or decoding
	 * fails, and then the post goes without a "picture" entry.
	 */
	public Bitmap bmpImage = null;

	/**
	 * Called only after a successful login. commit writes synchronously and returns whether the
	 * write succeeded.
	 */
	public boolean saveCredentials(Facebook facebook) {
		SharedPreferences.Editor editor = getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		return editor.commit();
	}

	/**
	 * When nothing was saved, the defaults give a null token and zero expiry. onCreate ignores the
	 * return value and asks isSessionValid again itself.
	 */
	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getSharedPreferences(KEY, Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	/**
	 * Either extra is null when absent. A null strRoute makes new URL throw inside
	 * getBitmapFromURL; the exception is caught there, so the post still goes out as text only.
	 */
	public void initVariables() {

		Intent intentData = getIntent();
		strMessage = intentData.getStringExtra("content");
		strRoute = intentData.getStringExtra("image");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content is added to the window. Together with
		// the UI flags it hides the title, status bar and navigation bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN);

		initVariables();

		facebook = new Facebook(APP_ID);
		// Credentials are restored before the runner is built and before the session check below,
		// so a saved, unexpired token skips the login dialog.
		restoreCredentials(facebook);

		mAsyncRunner = new AsyncFacebookRunner(facebook);
		appContext = this;

		hashmap = new HashMap<String, Bitmap>();

		// Login to facebook if there is no valid session, otherwise post directly
		messageToPost = strMessage;
		if (!facebook.isSessionValid()) {
			loginAndPostToWall();
		} else {
			postToWall(messageToPost);
		}
	}

	/**
	 * Login and post to wall.
	 */
	public void loginAndPostToWall() {
		facebook.authorize(ShareOnFacebook.this, PERMISSIONS,
				new LoginDialogListener());
	}

	/**
	 * Post to wall.
	 *
	 * @param message
	 *            the message
	 */
	public void postToWall(String message) {

		// The activity finishes as soon as the task starts, and the task keeps running afterwards.
		// showToast uses the application context, so its message can still be shown after this
		// screen is gone.
		new PostStatus(message).execute();
		finish();

	}

	/**
	 * Starts PostStatus with both the text and the bitmap, then closes the activity, as postToWall
	 * does.
	 */
	public void shareTextWithImage(String contentToPost, Bitmap image) {
		new PostStatus(contentToPost, image).execute();
		finish();
	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the login result back to the Facebook client, which in turn calls the
		// LoginDialogListener passed to authorize.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Writes the bitmap as JPEG at quality 90 to ads.png in the external storage root and returns
	 * that file's Uri. A null bitmap gives null. A failed write is only logged, and the Uri is
	 * still returned.
	 */
	private Uri saveToSd(Bitmap mBitmap) {

		Uri uriPath = null;

		if (mBitmap != null) {
			FileOutputStream out = null;
			String path = "ads.png";
			String sd = Environment.getExternalStorageDirectory().toString();
			Log.d("pathsd", " " + sd);
			File dest = new File(sd, path);
			Log.d("pathdest", " " + dest.toString());
			try {
				out = new FileOutputStream(dest);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			String lastPath = Environment.getExternalStorageDirectory()
					.toString();

			File localFile = new File(lastPath, "ads.png");

			uriPath = Uri.fromFile(localFile);
		}

		return uriPath;

	}

	/**
	 * Returns null when the URL is malformed or null, when the connection fails, or when
	 * BitmapFactory cannot decode the stream.
	 */
	public Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		try {
			URL url = new URL(src);
			InputStream in = url.openConnection().getInputStream();
			myBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myBitmap;
	}

	/**
	 * On success it stores the fresh token and posts messageToPost. On any error or cancel it
	 * shows a toast and closes the activity without posting.
	 */
	class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			saveCredentials(facebook);
			
			postToWall(messageToPost);
		}

		@Override
		public void onFacebookError(FacebookError e) {
			showToast("Authentication with Facebook failed!");
			finish();
		}

		@Override
		public void onError(DialogError e) {
			showToast("Authentication with Facebook failed!");
			finish();
		}

		@Override
		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
			finish();
		}
	}

	/**
	 * The Class PostStatus shall perform the Asyncronous call.
	 */
	public class PostStatus extends AsyncTask<Void, Void, String> {

		String message;
		/**
		 * byteImage is filled only by the two-argument constructor.
		 */
		Bitmap byteImage;

		public PostStatus(String msg) {
			this.message = msg;
		}

		public PostStatus(String msg, Bitmap byteImg) {
			this.message = msg;
			this.byteImage = byteImg;
		}

		public void onPrexecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			Bundle bundle = new Bundle();

			// The download happens here because network I/O must stay off the main thread.
			bmpImage = getBitmapFromURL(strRoute);
			
			if (bmpImage != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The picture is encoded as JPEG at quality 100 and sent as the byte array under
				// "picture".
				bmpImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] bitmapdata = stream.toByteArray();
				bundle.putByteArray("picture", bitmapdata);
			}

			try {

				bundle.putString("name", "UserName");
				bundle.putString("message", message);		

				// The reply to "me" is discarded; only the reply to the feed POST is returned.
				facebook.request("me");

				// Publish the post into facebook
				 response = facebook.request("me/feed", bundle, "POST");
			} catch (Exception e) {
				response = "1";
				e.printStackTrace();
			}
			return response;
		}

		@Override
		public void onPostExecute(String response) {
			// A null, empty or "false" reply counts as blank. The literal "1" set in the catch
			// block means the request threw. Any other reply is treated as a successful post.
			if (response == null || response.equals("")
					|| response.equals("false")) {
				System.out.println("response is : " + response);
				showToast("Blank response.");
			} else if (response == "1") {
				System.out.println("response is : " + response);
				showToast("Failed to post to wall");
			} else {
				System.out.println("response is : " + response);
				showToast("Post share on your facebook wall!");
			}
		}
	}

}
