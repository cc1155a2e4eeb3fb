package com.obtadex.mch;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	  private NotificationManager mNotificationManager;
	  NotificationCompat.Builder builder;
	  private static final String TAG = "GcmService";
	  private Bundle extras;
	  
	  String strTitle, strContent, strImagePath;

	  public GcmIntentService() {
	      super("GcmIntentService");
	  }

	  @Override
	  protected void onHandleIntent(Intent intent) {
	      extras = intent.getExtras();
	      GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

	      // The getMessageType() intent parameter must be the intent you received
	      // in your BroadcastReceiver.
	      Log.e("GCM", "received");
	      
	      String messageType = gcm.getMessageType(intent);
	      // An empty bundle skips all handling, but the wake lock below is still released.
	      if (!extras.isEmpty()) { // has effect of unparcelling Bundle
	              /*
	               * Filter messages based on message type; any other message
	               * types are ignored.
	               */
	              if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
	                  // For error and deleted types, strTitle, strContent and strImagePath are not
	                  // set here. The tap intent then carries values left from an earlier message
	                  // in this service instance, or null.
	                  sendNotification("Send error", extras.toString());
	              } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
	                  sendNotification("Deleted messages on server", extras.toString());
	              // If it's a regular GCM message, do some work.
	              } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
		        	  // These must be set before sendNotification, which copies them into the tap
		        	  // intent.
		        	  strTitle = extras.getString("contentTitle");
		        	  strContent = extras.getString("contentText");
		        	  strImagePath = extras.getString("image");
		        	  
	                  // Post notification of received message.
	                  sendNotification("MyCityHangout", strTitle);
	                  Log.i(TAG, "Received: " + extras.toString());
	              }
	          }

	      // Release the wake lock provided by the WakefulBroadcastReceiver.
	      GcmBroadcastReceiver.completeWakefulIntent(intent);
	  }
	  
	  // Put the message into a notification and post it.
	  private void sendNotification(String title, String msg) {
	  	mNotificationManager = (NotificationManager)
	      getSystemService(Context.NOTIFICATION_SERVICE);

	  	Intent intent = new Intent(this, EventDetailActivity.class); 
	  	intent.putExtra("event_title_key", strTitle);
	    intent.putExtra("event_desc_key", strContent);
	    intent.putExtra("event_imageurl_key", strImagePath);
		
	    // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous pending intent, so the tap
	    // opens the newest extras.
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
	          intent, PendingIntent.FLAG_CANCEL_CURRENT);

	  	NotificationCompat.Builder mBuilder =
	              new NotificationCompat.Builder(this)
	  	          .setSmallIcon(R.drawable.app_icon)
	  	          .setContentTitle(title)
	  	          .setAutoCancel(true)
                  .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
	  	          .setContentText(msg);

	  	mBuilder.setContentIntent(contentIntent);
	  	// The fixed NOTIFICATION_ID means each new notification replaces the one before it.
	  	mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	  }
	
}
