/*
 * Stand-in for the SocialAuth Android library, a sign-in service that is not rebuilt here: it
 * signs in to no provider, so that the code that uses it can run.
 */
package org.brickred.socialauth.android;

import android.graphics.Bitmap;
import android.view.View;

public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK, TWITTER
	}

	public SocialAuthAdapter(DialogListener listener) {
	}

	public void addProvider(Provider provider, int logo) {
	}

	public void addCallBack(Provider provider, String callBack) {
	}

	/** Would open the share bar on the view; with no sign-in here it leaves the view as it is. */
	public void enable(View view) {
	}

	/** Reports to the listener that nothing was uploaded, since no provider is signed in. */
	public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
			SocialAuthListener<Integer> listener) {
		listener.onError(new SocialAuthError("Not signed in", null));
	}
}
