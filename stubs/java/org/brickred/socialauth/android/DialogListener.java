/*
 * Stand-in for the SocialAuth Android library, a sign-in service that is not rebuilt here: it
 * signs in to no provider, so that the code that uses it can run.
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {

	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
