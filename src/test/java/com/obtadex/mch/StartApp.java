/*
 * Starts the app the way a user would and prints the labels of each screen it reaches. start asks
 * the package manager for the launcher activity rather than naming it. It waits for the server to
 * record a device registration, then advances the main looper two seconds so that MainActivity
 * gets started. labels walks the view tree depth first and skips a view that is not visible along
 * with all its children.
 */
package com.obtadex.mch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches the manifest's launcher activity against the stand-in
 * server, lets the splash run and prints each screen it reaches. Not part of the test run.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		setUpDevice();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		print(splash);
		// The registration record shows the splash's work reached the server. The two seconds of
		// looper time then let the splash start MainActivity, which next picks up.
		waitFor(() -> !server.records("registration").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		print(next(splash, MainActivity.class));
		System.out.println("Registrations recorded by the server: " + server.records("registration"));
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		System.out.println(labels(activity.getWindow().getDecorView()));
	}

	/** Visible texts (or hints) and the words of image buttons, in layout order. */
	private static List<String> labels(View view) {
		List<String> labels = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return labels;
		}
		// A TextView with empty text falls back to its hint. A view with neither text nor hint,
		// including any view that is not a TextView, is listed by its content description in
		// brackets: an image button described as Search prints [Search].
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
		if (text.length() == 0 && view instanceof TextView) {
			text = ((TextView) view).getHint();
		}
		if (text != null && text.length() > 0) {
			labels.add(text.toString());
		} else if (view.getContentDescription() != null) {
			labels.add("[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				labels.addAll(labels(((ViewGroup) view).getChildAt(i)));
			}
		}
		return labels;
	}
}
