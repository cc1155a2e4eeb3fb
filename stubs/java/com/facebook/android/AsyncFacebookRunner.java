/*
 * Stand-in for the Facebook Android SDK. Sign-in is not rebuilt: authorize signs in at once with
 * a fresh token. Graph requests go over plain HTTP to the Graph host, so that the JVM's
 * http.proxyHost setting brings them to the stand-in server.
 */
package com.facebook.android;

public class AsyncFacebookRunner {

	public AsyncFacebookRunner(Facebook facebook) {
	}
}
