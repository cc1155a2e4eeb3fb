/*
 * Runs each form POST on a new thread, reads the whole reply as UTF-8 text and posts either the
 * text or the error message to the main looper for the callback. mClosed and mConnection are
 * shared between the caller and the worker thread, hence volatile. closePost disconnects a running
 * connection and marks the object closed, so any callback not yet delivered is dropped. Closing is
 * never undone, so a ZyNet that has been closed never calls back again.
 */
package com.obtadex.mch.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form in the background and hands the response to its callback on the main thread.
 * After closePost the request's callback is not called.
 */
public class ZyNet {

	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called
	 * startPost.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile boolean mClosed;
	private volatile HttpURLConnection mConnection;

	public void startPost(Context context, final String url, final Map<String, String> params,
			final INetCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				String errorMsg = null;
				try {
					result = post(url, params);
				} catch (Exception e) {
					// String.valueOf turns an exception without a message into the text "null".
					errorMsg = String.valueOf(e.getMessage());
				}
				final String body = result;
				final String error = errorMsg;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked at delivery on the main thread, so a closePost made before this
						// point suppresses the callback even when the reply has already arrived.
						if (!mClosed) {
							callBack.onComplete(body, error);
						}
					}
				});
			}
		}).start();
	}

	public void closePost() {
		mClosed = true;
		// Read once into a local because the worker thread may replace the field between the check
		// and the call.
		HttpURLConnection connection = mConnection;
		if (connection != null) {
			connection.disconnect();
		}
	}

	private String post(String url, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			// A null value is sent as empty: entries a=null and b="x y" give "a=&b=x+y", since
			// URLEncoder turns a space into "+".
			String value = param.getValue() == null ? "" : param.getValue();
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Stored before connecting so that closePost can disconnect it mid-transfer.
		mConnection = connection;
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for an HTTP error status, so such replies reach the callback
			// as a null result with a message.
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
