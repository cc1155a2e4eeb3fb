/*
 * Shows a splash layout for two seconds while it prepares the app. Meanwhile it logs the
 * signing-key hashes, initializes the preference manager and starts GCM registration. Registration
 * fetches a registration id on a background thread, then registerGCM posts that id with the device
 * make to a push server through ZyNet. When the delay ends it stores the current GPS latitude and
 * longitude as strings, opens MainActivity and finishes.
 */
package com.obtadex.mch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obtadex.mch.net.INetCallBack;
import com.obtadex.mch.net.ZyNet;
import com.obtadex.mch.util.AppPreferenceManager;
import com.obtadex.mch.util.GPSUtility;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {

    /**
     * Holds the current registration post. registerGCM closes it before replacing it, and the
     * callback closes it when the reply arrives.
     */
    ZyNet mNet;
    GoogleCloudMessaging gcm;
    /**
     * Written by the background task and read by registerGCM on the main thread. It stays null if
     * every register call has failed.
     */
    String regid;

    GPSUtility mGPS;

    LocationManager mLocManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mGPS = GPSUtility.getInstance(this);
        mGPS.isGPS_enable();

        // Computes a SHA digest of each signing certificate of this package and logs it
        // Base64-encoded. A missing package or algorithm is silently skipped.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.obtadex.mch",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // Runs before both registration tasks and before the delayed runnable that writes
        // coordinates through AppPreferenceManager.
        AppPreferenceManager.initializePreferenceManager(this);
        /** GCM Registration part start */
        registerInBackground();
        /** GCM Registration part end */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is a second registration task. Each task calls registerGCM once, from
                // onPostExecute, so registerGCM runs twice per launch.
                registerInBackground();
                // The coordinates are read when the 2000 ms delay ends, not at launch, and
                // String.valueOf turns each one into its decimal text.
                AppPreferenceManager.setString("latitude", String.valueOf(mGPS.getLatitude()));
                AppPreferenceManager.setString("longitude", String.valueOf(mGPS.getLongitude()));
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * register blocks on network I/O, so it runs off the main thread. registerGCM runs from
     * onPostExecute, on the main thread; on IOException regid keeps its previous value (null on the
     * first try).
     */
    private void registerInBackground() {
        new AsyncTask<Object, String, String>() {
            @Override
            protected String doInBackground(Object... arg0) {

                String msg = "";
                try {
                    // The GoogleCloudMessaging instance is created once and shared by both
                    // registration tasks.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(SplashActivity.this);
                    }
                    regid = gcm.register("YOUR_GCM_SENDER_ID");
                    msg = "Device registered, registration ID=" + regid;
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                registerGCM();
                Log.d("GCM result", msg);
            }
        }.execute(null, null, null);
    }

    /**
     * Because both registration tasks end here, a later call closes whatever post an earlier one
     * left in mNet before starting a new one.
     */
    public void registerGCM() {
        if (mNet != null)
            mNet.closePost();
        mNet = new ZyNet();

        Map<String, String> paramerMap = new HashMap<>();
        paramerMap.put("deviceMake", "android");
        // appID is the GCM registration id; it may be null when registration failed.
        paramerMap.put("appID", regid);
        paramerMap.put("newapp", "Y");

        mNet.startPost(this, "http://push.example/joomla/sendform.php", paramerMap, new INetCallBack() {

            @Override
            public void onComplete(Object result, String errorMsg) {
                // The connection is closed as soon as the reply arrives, before its type is
                // checked.
                if (mNet != null)
                    mNet.closePost();
                if (result == null || (!(result instanceof String))) {
                    return;
                }
            }

        });
    }
}
