package com.obtadex.mch;

import android.app.Dialog;
import android.content.Context;

/**
 * The "Loading..." dialog shown while a request runs. BaseActivity makes it in a field
 * initialiser, before the activity has a window, so the dialog itself is built on first use.
 */
public class NetLoadingDailog {

	private Context mContext;
	private Dialog mDialog;

	public NetLoadingDailog(Context context) {
		mContext = context;
	}

	public void loading() {
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(R.layout.dialog_loading);
			mDialog.setCancelable(false);
		}
		mDialog.show();
	}

	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
