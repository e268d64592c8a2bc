/*
 * Shows a splash screen that plays a bundled video and then opens HomeActivity, either when the
 * video ends or when the user taps a skip control. On creation it asks for storage write
 * permission and sets the app folder returned by getAppPath to be made. It picks which skip
 * control to show, and how it looks, from the device language, and caches that choice in the
 * "language" SharedPreferences under the keys "language" and "loca". It also moves four legacy
 * top-level folders on external storage into the SampleCo folder. The video is paused in onPause
 * and started again in onResume.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.bitmap.FileUtils;
import com.qr.code.custom.CustomVideoView;
import com.qr.code.utils.IUtil;
import com.qr.code.utils.Logs;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.io.File;
import java.util.Locale;

public class SplashActivity extends BaseFragmentActivity{

	/**
	 * Relative folder added to the storage root by getAppPath. Because it ends in "audio", the app
	 * path is the audio subfolder, for example "/storage/emulated/0/SampleCo/audio/".
	 */
	public static final String NAME = "SampleCo/audio";
	/**
	 * 手机自带的SD卡路径
	 */
	private static final String SD_PATH = Environment.getExternalStorageDirectory().getPath();
	/**
	 * 数据目录路径
	 */
	private static final String DATA_PATH = Environment.getDataDirectory().getPath();
	/**
	 * 表示SD卡装载的状态变量
	 */
	private static final String SD_STATE = Environment.getExternalStorageState();
	/**
	 * Text skip label, used only for German and Russian. Every other matched language uses the
	 * image button splash_dump, and each language branch makes one of the two visible and hides
	 * the other.
	 */
	private TextView splash_jump_text;
	/**
	 * 手机的语言
	 */
	private String locale="";
	private TextView splash_dump;
	private CustomVideoView splash_videoView;
	/**
	 * Request code passed to requestPermissions in test(); onRequestPermissionsResult ignores any
	 * result that carries a different code.
	 */
	private final int REQUESTCODE = 101;

	/**
	 * Picks the external storage root when SD_STATE reports mounted and the data directory
	 * otherwise, then adds the separator, NAME and a trailing separator. SD_STATE is a static
	 * final read once when the class loads, so a later mount or unmount does not change the result
	 * while the process lives.
	 */
	public static String getAppPath() {
		StringBuilder appPath = new StringBuilder();
		if (SD_STATE.equals(Environment.MEDIA_MOUNTED)) {
			appPath.append(SD_PATH);
		} else {
			appPath.append(DATA_PATH);
		}
		appPath.append(File.separator);
		appPath.append(NAME);
		appPath.append(File.separator);
		return appPath.toString();
	}

	/**
	 * 申请SD卡权限
	 */
	private void test() {
		// On API 23 and above it only asks for WRITE_EXTERNAL_STORAGE when the permission is
		// denied, and the folder is then made in onRequestPermissionsResult after a grant. Below
		// API 23 the permission is granted at install, so it makes the folder right away.
		int hasWriteStoragePermission;
		/**
		 * 6.0以上需要在运行的时候申请写存储的权限
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (hasWriteStoragePermission == PackageManager.PERMISSION_DENIED) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
			}
		} else {
			/**
			 * 在API<23的时候可以直接使用创建文件夹操作
			 */
			File fPath = new File(getAppPath());
			// mkdirs also makes any missing parent folders such as SampleCo; its result is only
			// logged, so a failure does not stop start-up.
			if (!fPath.exists()) {
				boolean isSuccess = fPath.mkdirs();
				Log.d("isSuccess:", "----------0------------------" + isSuccess);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// When the activity is not the root of its task but was started by a launcher MAIN intent,
		// the app is already running underneath. Finishing here returns the user to that task
		// instead of playing the splash again, and the early return skips all setup below.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			if (intent != null) {
				String action = intent.getAction();
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
						&& Intent.ACTION_MAIN.equals(action)) {
					finish();
					return;
				}
			}
		}
		// The permission request is asynchronous, so the code below runs before the user answers
		// it.
		test();
		splash_jump_text = (TextView) findViewById(R.id.splash_jump_text);
		splash_dump = (TextView) findViewById(R.id.splash_dump);

		// An empty "language" value means no choice has been saved yet. This branch derives the
		// choice from the device language and stores the same code under both "language" and
		// "loca".
		if (getSharedPreferences("language", MODE_PRIVATE).getString("language", "").equals(""))
		{

			locale = Locale.getDefault().getLanguage();
			// A language with no case here, for example "it", saves nothing and changes neither
			// skip control, so the layout's default visibility applies and the next launch takes
			// this first-run branch again.
			switch (locale) {
				case "en":
					SharedPreferences.Editor editor = getSharedPreferences("language", MODE_PRIVATE).edit();
					editor.putString("language", "en");
					editor.putString("loca","en");
					editor.apply();
					splash_jump_text.setVisibility(View.GONE);
					splash_dump.setVisibility(View.VISIBLE);
					splash_dump.setBackgroundResource(R.mipmap.skip);
					break;
			// Chinese is split by country: "CN" stores "zh" and uses the splash_dump image, and
			// any other country, such as "TW", stores "zh-hant" and uses splash_dump_hant.
			case "zh":
				if (Locale.getDefault().getCountry().equals("CN")) {
					SharedPreferences.Editor editor1 = getSharedPreferences("language", MODE_PRIVATE).edit();
					editor1.putString("language", "zh");
					editor1.putString("loca","zh");
					editor1.apply();
					splash_jump_text.setVisibility(View.GONE);
					splash_dump.setVisibility(View.VISIBLE);
					splash_dump.setBackgroundResource(R.mipmap.splash_dump);
				} else {
					SharedPreferences.Editor editor1 = getSharedPreferences("language", MODE_PRIVATE).edit();
					editor1.putString("language", "zh-hant");
					editor1.putString("loca","zh-hant");
					editor1.apply();
					splash_jump_text.setVisibility(View.GONE);
					splash_dump.setVisibility(View.VISIBLE);
					splash_dump.setBackgroundResource(R.mipmap.splash_dump_hant);
				}
				break;
				// German shows the text label with a fixed German string instead of an image
				// button; the "ru" case below works the same way with a Russian string.
				case "de":
					SharedPreferences.Editor editor1 = getSharedPreferences("language", MODE_PRIVATE).edit();
					editor1.putString("language", "de");
					editor1.putString("loca","de");
					editor1.apply();
					splash_jump_text.setVisibility(View.VISIBLE);
					splash_dump.setVisibility(View.GONE);
					splash_jump_text.setText("überspringen");
					break;
			case "ko":
				SharedPreferences.Editor editor2 = getSharedPreferences("language", MODE_PRIVATE).edit();
				editor2.putString("language", "ko");
				editor2.putString("loca","ko");
				editor2.apply();
				splash_jump_text.setVisibility(View.GONE);
				splash_dump.setVisibility(View.VISIBLE);
				splash_dump.setBackgroundResource(R.mipmap.korean_jump);
				break;
			case "ja":
				SharedPreferences.Editor editor9 = getSharedPreferences("language", MODE_PRIVATE).edit();
				editor9.putString("language", "ja");
				editor9.putString("loca","ja");
				editor9.apply();
				splash_jump_text.setVisibility(View.GONE);
				splash_dump.setVisibility(View.VISIBLE);
				splash_dump.setBackgroundResource(R.mipmap.ja_jump);
				break;
			case "ru":
				SharedPreferences.Editor editor3 = getSharedPreferences("language", MODE_PRIVATE).edit();
				editor3.putString("language", "ru");
				editor3.putString("loca","ru");
				editor3.apply();
				splash_jump_text.setVisibility(View.VISIBLE);
				splash_dump.setVisibility(View.GONE);
				splash_jump_text.setText("Перепрыгнуть");
				break;
			case "fr":
				SharedPreferences.Editor editor4 = getSharedPreferences("language", MODE_PRIVATE).edit();
				editor4.putString("language", "fr");
				editor4.putString("loca","fr");
				editor4.apply();
				splash_jump_text.setVisibility(View.GONE);
				splash_dump.setVisibility(View.VISIBLE);
				splash_dump.setBackgroundResource(R.mipmap.fr_jump);
				break;
			case "es":
				SharedPreferences.Editor editor5 = getSharedPreferences("language", MODE_PRIVATE).edit();
				editor5.putString("language", "es");
				editor5.putString("loca","es");
				editor5.apply();
				splash_jump_text.setVisibility(View.GONE);
				splash_dump.setVisibility(View.VISIBLE);
				splash_dump.setBackgroundResource(R.mipmap.spain_jump);
				break;
			case "ar":
				SharedPreferences.Editor editor6 = getSharedPreferences("language", MODE_PRIVATE).edit();
				editor6.putString("language", "ar");
				editor6.putString("loca","ar");
				editor6.apply();
				splash_jump_text.setVisibility(View.GONE);
				splash_dump.setVisibility(View.VISIBLE);
				splash_dump.setBackgroundResource(R.mipmap.ar_jump);

				break;
		}
	}else {
		//如果不为第一次
			locale = Locale.getDefault().getLanguage();

		// "loca" holds the language code stored at the last save. Comparing it with the current
		// device language detects that the user changed the system language since then.
		SharedPreferences prefs = getSharedPreferences("language",MODE_PRIVATE);
		String loca=prefs.getString("loca","");
		String first=prefs.getString("language","");
			// When the two match, the saved "language" value alone picks the skip control and
			// nothing is written, except in the Chinese non-CN case below.
			if (loca.equals(locale)){
				switch (first) {
					case "en":
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.skip);
						break;
					// The device country is checked again here; outside CN the stored choice is
					// overwritten with "zh-hant" for both keys.
					case "zh":
						if (Locale.getDefault().getCountry().equals("CN")) {
							splash_jump_text.setVisibility(View.GONE);
							splash_dump.setVisibility(View.VISIBLE);
							splash_dump.setBackgroundResource(R.mipmap.splash_dump);
						} else {
							SharedPreferences.Editor editor1 = getSharedPreferences("language", MODE_PRIVATE).edit();
							editor1.putString("language", "zh-hant");
							editor1.putString("loca","zh-hant");
							editor1.apply();
							splash_jump_text.setVisibility(View.GONE);
							splash_dump.setVisibility(View.VISIBLE);
							splash_dump.setBackgroundResource(R.mipmap.splash_dump_hant);
						}
						break;
					case "de":
						splash_jump_text.setVisibility(View.VISIBLE);
						splash_dump.setVisibility(View.GONE);
						splash_jump_text.setText("überspringen");
						break;
					case "zh-hant":
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.splash_dump_hant);
						break;
					case "ko":
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.korean_jump);
						break;
					case "ja":
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.ja_jump);
						break;
					case "ru":
						splash_jump_text.setVisibility(View.VISIBLE);
						splash_dump.setVisibility(View.GONE);
						splash_jump_text.setText("Перепрыгнуть");
						break;
					case "fr":
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.fr_jump);
						break;
					case "es":
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.spain_jump);
						break;
					case "ar":
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.ar_jump);

						break;
				}
			}else {
				// The device language differs from the saved one, so the choice is derived again
				// with the same mapping as the first run and both keys are overwritten. An
				// unmatched language leaves the old values in place.
				locale = Locale.getDefault().getLanguage();
				switch (locale) {
					case "en":
						SharedPreferences.Editor editor = getSharedPreferences("language", MODE_PRIVATE).edit();
						editor.putString("loca", "en");
						editor.putString("language","en");
						editor.apply();
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.skip);
						break;
					case "zh":
						if (Locale.getDefault().getCountry().equals("CN")) {
							SharedPreferences.Editor editor1 = getSharedPreferences("language", MODE_PRIVATE).edit();
							editor1.putString("loca", "zh");
							editor1.putString("language","zh");
							editor1.apply();
							splash_jump_text.setVisibility(View.GONE);
							splash_dump.setVisibility(View.VISIBLE);
							splash_dump.setBackgroundResource(R.mipmap.splash_dump);
						} else {
							SharedPreferences.Editor editor1 = getSharedPreferences("language", MODE_PRIVATE).edit();
							editor1.putString("loca", "zh-hant");
							editor1.putString("language","zh-hant");
							editor1.apply();
							splash_jump_text.setVisibility(View.GONE);
							splash_dump.setVisibility(View.VISIBLE);
							splash_dump.setBackgroundResource(R.mipmap.splash_dump_hant);
						}
						break;
					case "de":
						SharedPreferences.Editor editor1 = getSharedPreferences("language", MODE_PRIVATE).edit();
						editor1.putString("loca", "de");
						editor1.putString("language","de");
						editor1.apply();
						splash_jump_text.setVisibility(View.VISIBLE);
						splash_dump.setVisibility(View.GONE);
						splash_jump_text.setText("überspringen");
						break;
					case "ko":
						SharedPreferences.Editor editor2 = getSharedPreferences("language", MODE_PRIVATE).edit();
						editor2.putString("loca", "ko");
						editor2.putString("language","ko");
						editor2.apply();
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.korean_jump);
						break;
					case "ja":
						SharedPreferences.Editor editor9 = getSharedPreferences("language", MODE_PRIVATE).edit();
						editor9.putString("loca", "ja");
						editor9.putString("language","ja");
						editor9.apply();
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.ja_jump);
						break;
					case "ru":
						SharedPreferences.Editor editor3 = getSharedPreferences("language", MODE_PRIVATE).edit();
						editor3.putString("loca", "ru");
						editor3.putString("language","ru");
						editor3.apply();
						splash_jump_text.setVisibility(View.VISIBLE);
						splash_dump.setVisibility(View.GONE);
						splash_jump_text.setText("Перепрыгнуть");
						break;
					case "fr":
						SharedPreferences.Editor editor4 = getSharedPreferences("language", MODE_PRIVATE).edit();
						editor4.putString("loca", "fr");
						editor4.putString("language","fr");
						editor4.apply();
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.fr_jump);
						break;
					case "es":
						SharedPreferences.Editor editor5 = getSharedPreferences("language", MODE_PRIVATE).edit();
						editor5.putString("loca", "es");
						editor5.putString("language","es");
						editor5.apply();
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.spain_jump);
						break;
					case "ar":
						SharedPreferences.Editor editor6 = getSharedPreferences("language", MODE_PRIVATE).edit();
						editor6.putString("loca", "ar");
						editor6.putString("language","ar");
						editor6.apply();
						splash_jump_text.setVisibility(View.GONE);
						splash_dump.setVisibility(View.VISIBLE);
						splash_dump.setBackgroundResource(R.mipmap.ar_jump);

						break;
				}
			}

		}


		// The video path is built from the package name and a fixed numeric segment. Any exception
		// while setting or starting it is only logged, and the skip controls still lead to
		// HomeActivity.
		splash_videoView = (CustomVideoView) findViewById(R.id.splash_videoView);
		try {
			Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131623939");
			String url= uri.toString();
			splash_videoView.setVideoPath(url);
			splash_videoView.start();
		}catch (Exception e){
			Logs.e("sc视频异常"," "+e);
		}

		// When playback ends it opens HomeActivity. The caller's "action" bundle is forwarded only
		// when present, "login" is always "1", and finish() removes the splash from the back
		// stack. The two click listeners below repeat this exact navigation, so all three must be
		// changed together.
		splash_videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
				if (getIntent().getBundleExtra("action") != null) {
					intent.putExtra("action", getIntent().getBundleExtra("action"));
				}
				intent.putExtra("login", "1");
				startActivity(intent);
				finish();
			}
		});

		// Image skip button; tapping it leaves right away with the same extras as video
		// completion.
		splash_dump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
				if (getIntent().getBundleExtra("action") != null){
					intent.putExtra("action", getIntent().getBundleExtra("action"));
				}
				intent.putExtra("login", "1");
				startActivity(intent);
				finish();
			}
		});
		// Text skip label, shown only for German and Russian; it navigates the same way.
		splash_jump_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
				if (getIntent().getBundleExtra("action") != null) {
					intent.putExtra("action", getIntent().getBundleExtra("action"));
				}
				intent.putExtra("login", "1");
				startActivity(intent);
				finish();
			}
		});

		// Migrates the temp, image, Video and audio folders from the external storage root into
		// matching folders under SampleCo. This runs on every launch but only acts on folders that
		// still exist. All four steps share one try block, so an exception in one step skips every
		// later step until the next launch.
		try {
			/**
			 * 检测有没有 “temp”目录
			 */
			boolean isTemp = FileUtils.fileIsExists(Environment.getExternalStorageDirectory().getPath() + "/temp");
			/**
			 * 检测有没有 “image”目录
			 */
			boolean isImage = FileUtils.fileIsExists(Environment.getExternalStorageDirectory().getPath() + "/image");
			/**
			 * 检测有没有 “Video”目录
			 */
			boolean isVideo = FileUtils.fileIsExists(Environment.getExternalStorageDirectory().getPath() + "/Video");
			/**
			 * 检测有没有 “audio”目录
			 */
			boolean isAudio = FileUtils.fileIsExists(Environment.getExternalStorageDirectory().getPath() + "/audio");

			// The copy runs before the recursive delete. If copyFolder throws, control jumps to
			// the catch block and the source folder is not deleted.
			if (isTemp) {// 复制temp文件夹到SampleCo文件夹下
				FileUtils.copyFolder(Environment.getExternalStorageDirectory().getPath() + "/temp", Environment.getExternalStorageDirectory().getPath() + "/SampleCo/temp");
				File deleteDirOne = new File(Environment.getExternalStorageDirectory(), "temp");
				IUtil.RecursionDeleteFile(deleteDirOne);
			}
			if (isImage) {// 复制image文件夹到SampleCo文件夹下
				FileUtils.copyFolder(Environment.getExternalStorageDirectory().getPath() + "/image", Environment.getExternalStorageDirectory().getPath() + "/SampleCo/image");
				File deleteDirOne = new File(Environment.getExternalStorageDirectory(), "image");
				IUtil.RecursionDeleteFile(deleteDirOne);
			}

			// The folder name is "Video" with a capital V, both in the existence check and in the
			// source and target paths.
			if (isVideo) {// 复制video文件夹到SampleCo文件夹下
				FileUtils.copyFolder(Environment.getExternalStorageDirectory().getPath() + "/Video", Environment.getExternalStorageDirectory().getPath() + "/SampleCo/Video");
				File deleteDirOne = new File(Environment.getExternalStorageDirectory(), "Video");
				IUtil.RecursionDeleteFile(deleteDirOne);
			}
			if (isAudio) {// 复制audio文件夹到SampleCo文件夹下
				FileUtils.copyFolder(Environment.getExternalStorageDirectory().getPath() + "/audio", Environment.getExternalStorageDirectory().getPath() + "/SampleCo/audio");
				File deleteDirOne = new File(Environment.getExternalStorageDirectory(), "audio");
				IUtil.RecursionDeleteFile(deleteDirOne);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses only while playing; onResume calls start() again, so playback continues after the
	 * activity comes back to the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (splash_videoView.isPlaying()){
			splash_videoView.pause();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first entry of the result arrays is checked. The length checks cover a
		// cancelled request, in which both arrays are empty.
		if (requestCode == REQUESTCODE) {
			// 请求被取消时结果数组为空
			if (permissions.length > 0 && grantResults.length > 0
					&& permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// 存储权限获取成功，新建应用目录
				File fPath = new File(getAppPath());
				// Same folder creation as the pre-API-23 path in test(). It runs only after the
				// user grants the permission at runtime.
				if (!fPath.exists()) {
					boolean isSuccess = fPath.mkdirs();
					Log.d("isSuccess:", "----------0------------------" + isSuccess);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The field is null when onCreate returned early in the task-root check, because that
		// return comes before findViewById.
		if (splash_videoView != null) {
			splash_videoView.start();//开始播放视频
		}
	}
}
