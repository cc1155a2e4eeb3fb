/*
 * Stand-in for the Facebook Android SDK. Sign-in is not rebuilt: authorize signs in at once with
 * a fresh token. Graph requests go over plain HTTP to the Graph host, so that the JVM's
 * http.proxyHost setting brings them to the stand-in server.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class Facebook {

	private static final String GRAPH_URL = "http://graph.facebook.com/";
	private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

	private String mAccessToken;
	private long mAccessExpires;

	public interface DialogListener {

		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public boolean isSessionValid() {
		return mAccessToken != null && System.currentTimeMillis() < mAccessExpires;
	}

	/** Signs in at once with a fresh token that holds for 60 days. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		mAccessToken = UUID.randomUUID().toString();
		mAccessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	/**
	 * Sends the parameters form-encoded, a byte array as Base64, with the access token, and
	 * returns the response body.
	 */
	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		StringBuilder form = new StringBuilder("access_token=").append(mAccessToken);
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			String text = value instanceof byte[]
					? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : String.valueOf(value);
			form.append('&').append(key).append('=').append(URLEncoder.encode(text, "UTF-8"));
		}
		boolean post = "POST".equals(httpMethod);
		HttpURLConnection connection = (HttpURLConnection) new URL(
				GRAPH_URL + graphPath + (post ? "" : "?" + form)).openConnection();
		try {
			connection.setRequestMethod(httpMethod);
			if (post) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
