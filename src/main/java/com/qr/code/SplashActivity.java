/*
 * Splash screen that, after two seconds, opens the guide on first launch and the main screen on
 * later launches. checkFirstLaunch reads a flag from private preferences and posts a delayed
 * message to SplashHandler, which holds this activity. goToMain and goToGuide each start the next
 * screen and finish this one.
 */
package com.qr.code;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends BaseActivity {
	
	boolean isFirstIn = false;
	private Handler handler = new SplashHandler(this);

	private void checkFirstLaunch() {
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		// The default is true, so with no stored flag message 1001 is sent; a stored false sends
		// 1000. Nothing in this class writes the flag.
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		if (!isFirstIn) {
			handler.sendEmptyMessageDelayed(1000, 2000);
		} else {
			handler.sendEmptyMessageDelayed(1001, 2000);
		}
	}
	
	final void goToMain(){
		startActivity(new Intent(this, MainActivity.class));
		// Custom enter and exit animations replace the default transition; the call has to come
		// right after startActivity.
		overridePendingTransition(R.anim.alpha1, R.anim.alpha0);
		this.finish();
	}
	
	final void goToGuide(){
		startActivity(new Intent(this, GuideActivity.class));
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		checkFirstLaunch();
	}
}
