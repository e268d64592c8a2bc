/*
 * Home screen that loops a bundled video and starts a Timer whose ticks post message 1 to a
 * main-thread Handler, which plays the three menu animations in rotation. Clicks start the same
 * Animation objects with a listener that fires when the animation ends. It checks the cached user
 * id and then opens the feature or the login screen; the scan item opens the scanner with no login
 * check. The timer starts in onCreate, and onDestroy cancels it and removes its pending messages.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.custom.CustomVideoView;
import com.qr.code.custom.MenuViewItem;
import com.qr.code.utils.HttpGetDataUtils;
import com.qr.code.utils.HttpYuQing;
import com.qr.code.utils.Logs;
import com.qr.code.utils.PreferencesUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.zxing.android.CaptureActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The home screen loops a video, plays the three menu animations in turn on a timer, and opens
 * each feature once its click animation ends.
 * 布局与 HomeActivity 同名,其中的地图是 support Fragment,只有 FragmentActivity 能加载。
 */
public class CentralLetter extends FragmentActivity implements View.OnClickListener{
	private MenuViewItem  business;
	private MenuViewItem  personal_center;
	private MenuViewItem Analysis;
	private MenuViewItem scanx;
	private TextView personal;
	private Animation translatepersonal;
	private Animation translatebusiness;
	private Animation translateanaly;
	private Animation scale;
	CustomVideoView videoview;
	/**
	 * Rotation counter read modulo 3: 1 plays business, 2 plays Analysis, 3 plays personal_center
	 * (3 % 3 == 0), and 4 returns to business.
	 */
	int chooseKaTu=1;
	private boolean isMySelfPlayKaTu=false;
	private Timer timer;
	
	/**
	 * Created on the main thread, so handleMessage and its startAnimation calls run there rather
	 * than on the Timer thread.
	 */
	private Handler handler = new Handler() 
	{
		@Override 
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// 依次播放三个菜单项的动画
			if (1==msg.what) {
				if (chooseKaTu%3==1) {
					translatebusiness.setAnimationListener(null);
					business.startAnimation(translatebusiness);
				}else if (chooseKaTu%3==2) {
					translateanaly.setAnimationListener(null);
					Analysis.startAnimation(translateanaly);
				}else if (chooseKaTu%3==0) {
					translatepersonal.setAnimationListener(null);
					personal_center.startAnimation(translatepersonal);
				}
				chooseKaTu++;
			}

		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_central_letter);
		
		initView();
		// The timer starts before the login check, so the rotation also runs behind the login
		// screen.
		playKaTus();
		//验证是否登录
		if (TextUtils.isEmpty(UserCacheDataUtils.getData(this,"id"))){
			// Login opens on top without finishing this screen, so leaving it returns here.
			startActivity(new Intent(this,LoginInActivity.class));
		}else{
			//进入个人中心
			HttpGetDataUtils.CenterHome(this);
		}
	}
	
	private void initView() {
		personal=(TextView) findViewById(R.id.personal);
		business=(MenuViewItem) findViewById(R.id.inquireabout);
		Analysis=(MenuViewItem) findViewById(R.id.Analysis);
		personal_center=(MenuViewItem) findViewById(R.id.personal_center);
		scanx=(MenuViewItem) findViewById(R.id.scanx);
		personal.setOnClickListener(this);
		translatepersonal=AnimationUtils.loadAnimation(this,R.anim.translatepersonal);
		translatebusiness=AnimationUtils.loadAnimation(this,R.anim.translatebusiness);
		translateanaly=AnimationUtils.loadAnimation(this,R.anim.translateanaly);
		scale=AnimationUtils.loadAnimation(this,R.anim.scale);
		// Assigns videoview; since onResume follows onCreate, playKaTu runs a second time on first
		// launch.
		playKaTu();
	}
	
	
	
	/**循环播放视频
	 */
	private void playKaTu() {
		videoview=(CustomVideoView) findViewById(R.id.videoView);
		videoview.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.splash_video));
		videoview.start();
		// Restarting on completion is what makes the video loop.
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoview.start();
			}
		});
	}

	/**
	 * 定时轮播
	 */
	public void playKaTus() {
		timer = new Timer();
		// First tick after 1000 ms, then one every 2000 ms, on the Timer's own thread, which is
		// why the task only posts a message.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 需要做的事:发送消息
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				// Timed plays clear the animation's listener in the handler, so only a click's
				// listener navigates.
			}
		}, 1000, 2000);
	}



	@Override
	public void onClick(View v) {
		// isMySelfPlayKaTu is only ever set to false, so the checks in the listeners below pass.
		isMySelfPlayKaTu=false;
		switch (v.getId()) {
		case R.id.personal:
			//验证是否登录
			if (UserCacheDataUtils.getData(this,"id")!=null){
				// Any non-null id passes here, an empty one included, while onCreate treats an
				// empty id as logged out.
				startActivity(new Intent(this, CenterActivity.class));
			}else{
				startActivity(new Intent(this,LoginInActivity.class));
			}
			break;
		case R.id.inquireabout:
			// The listener is attached right after starting; it is in place when the animation
			// ends, which is when it fires.
			business.startAnimation(translatebusiness);
			// The Animation object is shared with the timer cycle; timed plays clear this
			// listener before starting, so they do not navigate.
			translatebusiness.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {}
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				@Override
				public void onAnimationEnd(Animation arg0) {
					if(!isMySelfPlayKaTu){
						//验证是否登录
						if (UserCacheDataUtils.getData(CentralLetter.this,"id")!=null){
							//进入企业查询
							HttpGetDataUtils.CenterQiYeQuery(CentralLetter.this);
						}else{
							startActivity(new Intent(CentralLetter.this,LoginInActivity.class));
						}


					}
				}
			});
			break;
		case R.id.Analysis:
			Analysis.startAnimation(translateanaly);
			translateanaly.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {}
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				@Override
				public void onAnimationEnd(Animation arg0) {
					if(!isMySelfPlayKaTu){
						//验证是否登录
						if (UserCacheDataUtils.getData(CentralLetter.this,"id")!=null){
							new HttpYuQing().YuQingRequest(CentralLetter.this);
							// Reads the encrypted string stored at this moment and appends it to
							// the page URL as the body parameter.
							String mStrH5= PreferencesUtils.getValueByKey(CentralLetter.this,"encryptString","");
							OtherWebActivity.startActivity(CentralLetter.this,"http://service.example/zxReqApi.do?body="+mStrH5,"舆情分析");
							Logs.e("打印H5网址：","http://service.example/zxReqApi.do?body="+mStrH5);
						}else{
							startActivity(new Intent(CentralLetter.this,LoginInActivity.class));
						}
					}
				}
			});
			
			break;
		case R.id.personal_center:
			personal_center.startAnimation(translatepersonal);
			translatepersonal.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {}
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				@Override
				public void onAnimationEnd(Animation arg0) {
					if(!isMySelfPlayKaTu){
						//验证是否登录
						if (UserCacheDataUtils.getData(CentralLetter.this,"id")!=null){
							startActivity(new Intent(CentralLetter.this, YangXinFenChaXunActivity.class));
						}else{
							startActivity(new Intent(CentralLetter.this,LoginInActivity.class));
						}
					}
				}
			});
			break;
		case R.id.scanx:
			// The timer never plays scale, so this listener is never cleared.
			scanx.startAnimation(scale);
			scale.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					CaptureActivity.startActivity(CentralLetter.this);
				}
			});
			break;

		default:
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (videoview!=null) {
			// Restarts the video from its URI each time the screen comes back to the foreground.
			playKaTu();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart is followed by onResume, so returning from the background runs playKaTu twice.
		if (videoview!=null) {
			playKaTu();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer!=null) {
			// Stops future ticks; removeMessages then drops ticks already queued, so no animation
			// starts on a destroyed screen.
			timer.cancel();
		}
		handler.removeMessages(1);
		super.onDestroy();
	}
}
