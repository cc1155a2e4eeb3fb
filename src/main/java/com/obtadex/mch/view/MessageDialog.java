package com.obtadex.mch.view;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialog {

	/** Shows an alert with the title, the message and an OK button that closes it. */
	public static void showAlertMsg(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
