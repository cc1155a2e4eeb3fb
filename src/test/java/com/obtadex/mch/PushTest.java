/*
 * Checks the push path. A broadcast with the push RECEIVE action must start GcmIntentService, and
 * handling that intent posts a notification whose content intent opens EventDetailActivity with
 * the pushed title and text. handle builds the service, calls onHandleIntent directly on the
 * calling thread, then reads the notification posted under the service's NOTIFICATION_ID.
 */
package com.obtadex.mch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

	@Test
	public void pushMessageNotifiesAndOpensItsEvent() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("contentTitle", "Jazz Night").putExtra("contentText", "Live jazz tonight")
				.putExtra("image", "http://citydeals.example/images/event1.png"), null);
		// The ordered broadcast is delivered only when the main looper runs, so the looper must be
		// idled before the started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent message = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), message.getComponent().getClassName());

		Notification notification = handle(message);
		// The notification title is the fixed app name, and the pushed contentTitle becomes its
		// text.
		assertEquals("MyCityHangout", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Jazz Night", notification.extras.getString(Notification.EXTRA_TEXT));
		EventDetailActivity event = Robolectric.buildActivity(EventDetailActivity.class,
				shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
		assertEquals("Jazz Night", ((TextView) event.findViewById(R.id.txt_eventdetail_title)).getText());
		assertEquals("Jazz Night", ((TextView) event.findViewById(R.id.txt_eventdetail_subject)).getText());
		assertEquals("Live jazz tonight", ((TextView) event.findViewById(R.id.txt_eventdetail_content)).getText());
	}

	@Test
	public void sendErrorPostsItsOwnNotification() {
		// GoogleCloudMessaging.getMessageType returns this intent's message_type extra,
		// send_error, instead of the regular gcm type. The service must post a notification of its
		// own for it.
		Notification notification = handle(new Intent().putExtra("message_type", "send_error"));
		assertEquals("Send error", notification.extras.getString(Notification.EXTRA_TITLE));
	}

	private static Notification handle(Intent message) {
		Robolectric.buildService(GcmIntentService.class, message).create().get().onHandleIntent(message);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
	}
}
