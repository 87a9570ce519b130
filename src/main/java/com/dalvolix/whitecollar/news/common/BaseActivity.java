/*
 * Base screen for the app's activities: on create it joins ActivityCollector, makes the status bar
 * translucent and registers a connectivity receiver, and onDestroy undoes both registrations. The
 * receiver checks the active network on each connectivity broadcast and shows a short toast when
 * none is available, asking for the network-state permission if it is not granted. Toast helpers
 * and a dp-to-pixel conversion are offered to subclasses.
 */
package com.dalvolix.whitecollar.news.common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class BaseActivity extends FragmentActivity {

  /**
   * Both fields are set again in every onReceive call.
   */
  private ConnectivityManager mConnectivityManager;
	private NetworkInfo netInfo;
	 //透明状态栏
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		// On API 19 and above the flag is set through setFlags; the following addFlags sets the
		// same flag on every version.
		if(Build.VERSION.SDK_INT >= 19) {
			Window window=getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

      IntentFilter mFilter = new IntentFilter();
      mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      // Registered here and unregistered in onDestroy; myNetReceiver is a field initializer, so it
      // already exists when onCreate runs. CONNECTIVITY_ACTION is sticky, so the receiver also
      // runs at once with the current state.
      this.registerReceiver(myNetReceiver, mFilter);


      if (myNetReceiver != null) {
      }
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finish() closes this activity.
        this.finish();
    }

    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {

          if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
              mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
              // When the permission is missing a request is started, but the code goes on to query
              // network info at once without waiting for the answer.
              if (ContextCompat.checkSelfPermission(BaseActivity.this,
                      Manifest.permission.ACCESS_NETWORK_STATE)!= PackageManager.PERMISSION_GRANTED) {

                  ActivityCompat.requestPermissions(BaseActivity.this,
                          new String[]{Manifest.permission.ACCESS_NETWORK_STATE},1);
              }
              netInfo = mConnectivityManager.getActiveNetworkInfo();
              // A null result means no active network; that or an unavailable network shows the
              // toast.
              if (netInfo != null && netInfo.isAvailable()) {

                  String name = netInfo.getTypeName();

                  if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                      String info = name + "=wifi";

                  } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                      String info = name + "=LAN";

                  } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                      String info = name + "=mobile";

                  }

              } else {
                  showToast("无网络连接");
              }
          }
      }
  };
    /**
     * resId is a string resource id, shown for the short duration.
     */
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }


    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }


    public void showToastLong(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        //注销广播
        unregisterReceiver(myNetReceiver);

        // The receiver is unregistered before super.onDestroy, matching its registration in
        // onCreate; the activity leaves ActivityCollector last.
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
    /**
     * Converts dp to pixels with the screen density: at density 2.0, getRawSize(10) returns 20.
     */
    public float getRawSize(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,size, getResources().getDisplayMetrics());
    }

}
