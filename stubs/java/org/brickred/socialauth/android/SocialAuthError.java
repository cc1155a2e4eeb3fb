/*
 * Stand-in for the SocialAuth Android library, a sign-in service that is not rebuilt here: it
 * signs in to no provider, so that the code that uses it can run.
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {

	public SocialAuthError(String message, Exception cause) {
		super(message, cause);
	}
}
