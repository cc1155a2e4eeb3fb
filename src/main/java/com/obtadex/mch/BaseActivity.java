/*
 * Base activity that runs the setHandlerVariable hook in onCreate and lets subclasses show or hide
 * one shared NetLoadingDailog.
 */
package com.obtadex.mch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class BaseActivity extends Activity {

	protected Handler mHandler = null;
	NetLoadingDailog dlg = new NetLoadingDailog(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHandlerVariable();

	}

	/**
	 * true calls loading and false calls dismissDialog on the same dialog instance.
	 */
	public void showLoadingDialog(boolean isShow) {
		if (isShow) {
			dlg.loading();
		} else {
			dlg.dismissDialog();
		}
	}

	protected void setHandlerVariable() {

	}

}
