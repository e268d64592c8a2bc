/*
 * Lets the user take a picture with the camera or pick one in PicsActivity, optionally crop it
 * with the system crop activity, and return a "paths" string list plus the "pos" extra to the
 * caller. The static launch helpers write the options into the intent, and onCreate reads them
 * back into fields. Each button asks for permissions through PermissionUtil with request code 1
 * (camera), 2 (album) or 3 (camera started at once when isGoTake is set), and grant starts the
 * matching action. onActivityResult then handles FLAG_TAKE_PHOTO, PHOTO_RESULT and CROP_RESULT,
 * where a crop is a second round trip before the activity finishes.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.bitmap.Bimp;
import com.qr.code.utils.AppSDCardManager;
import com.qr.code.utils.AppUtils;
import com.qr.code.utils.PermissionUtil;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;

public class ChangePictureActivity extends BaseFragmentActivity implements View.OnClickListener{
	private Button ibFromAlbum;
	private Button ibTake;
	private Button ibCancel;
	/**
	 * Container of the chooser buttons; hidden in isGoTake mode so the camera is the only path.
	 */
	private LinearLayout root;
	/**
	 * 相册选图结果
	 */
	public static final int PHOTO_RESULT = 7;
	/**
	 * Cache-directory path named after the launch time in milliseconds, set in onCreate;
	 * startPhotoZoom deletes any file at this path before each crop.
	 */
	private String IMAGE_FILE_LOCATION = "";
	private static final int FLAG_TAKE_PHOTO = 6;
	private static final int DEFAULT_CROP_SIZE = 640;
	/**
	 * Camera output target; the same fixed name under the external storage root is reused, so each
	 * capture overwrites the previous one.
	 */
	private File file = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");//将要保存图片
	private File cropFile = new File(Environment.getExternalStorageDirectory(), "faceImage_temp.jpg");//将要保存图片
	/**
	 * Crop output; the CROP_RESULT branch returns this path, so the crop activity has to write its
	 * image here.
	 */
	private Uri imageCropUri = Uri.fromFile(cropFile); // 裁剪之后的头像的URI形式, 以"file://"开头
	private static final int CROP_RESULT = 8;
	/**
	 * 尺寸用一个Point代表
	 */
	private Point CropPoint;

	public static final String IMAGE_FILE_NAME = "faceImage.jpg";
	public static final String IMAGE_FILE_NAME_TEMP = "faceImage_temp.jpg";

	/**
	 * Set by doTakePhoto just before the camera starts and read back when cropping the capture;
	 * null until then.
	 */
	private Uri imageUri;
	/**
	 * Defaults to true when the caller passes no "need_crop" extra.
	 */
	private boolean needCrop = true;
	private boolean isGoTake = false;
	/**
	 * mp is the caller's existing path list, extended on the camera path; max limits the album
	 * picker; pos is echoed back unchanged in the results.
	 */
	private ArrayList<String> mp;
	private int max;
	private int pos;
	private String takePhotoString;

	/**
	 * 指定剪切结果的类型
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_photo);
		root = (LinearLayout) findViewById(R.id.ll_roots);
		// The file is named <millis>.png inside the app's disk cache directory.
		IMAGE_FILE_LOCATION = new File(AppSDCardManager.getDiskCacheFile(App.getInstance().getApplicationContext()),
				getChildeName() + ".png").getAbsolutePath();
		if (getIntent() != null) {
			needCrop = getIntent().getBooleanExtra("need_crop", true);
			isGoTake = getIntent().getBooleanExtra("isGoTake", false);
			// May be null; startPhotoZoom then falls back to a DEFAULT_CROP_SIZE square.
			CropPoint = getIntent().getParcelableExtra("point");
			takePhotoString = getIntent().getStringExtra("takePhotoString");
			mp = getIntent().getStringArrayListExtra("paths");
			// Without these extras the picker allows one picture and pos is 0.
			max = getIntent().getIntExtra("max", 1);
			pos = getIntent().getIntExtra("pos", 0);
		}


		// In this mode the chooser is hidden and the permission request starts at once with code
		// 3; grant then calls doTakePhoto without the SD card check done for codes 1 and 2.
		if (isGoTake) {
			root.setVisibility(View.GONE);
			PermissionUtil.needPermission(this,3,new String[]{
					Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
			});
		}

		ibFromAlbum = (Button) findViewById(R.id.ib_change_photo_fromalbum);
		ibTake = (Button) findViewById(R.id.ib_change_photo_take);
		if(!TextUtils.isEmpty(takePhotoString)){
			ibTake.setText(takePhotoString);
		}
		ibCancel = (Button) findViewById(R.id.ib_change_photo_cancel);

		ibCancel.setOnClickListener(this);
		ibTake.setOnClickListener(this);
		ibFromAlbum.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {

		// The buttons only request permissions; the capture or album screen starts in grant once
		// PermissionUtil reports the code as granted.
		switch (v.getId()) {
			case R.id.ib_change_photo_take:
				PermissionUtil.needPermission(this,1,new String[]{
						Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				});

				break;
			case R.id.ib_change_photo_fromalbum:
				PermissionUtil.needPermission(this,2,new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				});
				break;
			case R.id.ib_change_photo_cancel:
				this.finish();
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// PermissionUtil turns the platform result into grant or denied calls on this activity.
		PermissionUtil.doPerResult(this,requestCode,permissions,grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void grant(int requestCode) {
		// For codes 1 and 2 a missing SD card shows a toast and returns before super.grant is
		// called.
		if(requestCode == 1){
			if(!AppUtils.isExitsSdcard()){
				Toast.makeText(this,"请打开sd卡存储权限",Toast.LENGTH_SHORT).show();
				return;
			}
			doTakePhoto();
		} else if(requestCode == 2){
			if(!AppUtils.isExitsSdcard()){
				Toast.makeText(this,"请打开sd卡存储权限",Toast.LENGTH_SHORT).show();
				return;
			}
			doGoToImg();
		} else if(requestCode == 3) {
			doTakePhoto();
		}
		super.grant(requestCode);
	}

	@Override
	public void denied(int requestCode) {
		// All three request codes show the same toast.
		if(requestCode == 1){
			ToastUtils.makeText(AppUtils.getAppContext(), R.string.camera_file_pms);
		} else if(requestCode == 2){
			ToastUtils.makeText(AppUtils.getAppContext(), R.string.camera_file_pms);
		} else if(requestCode == 3){
			ToastUtils.makeText(AppUtils.getAppContext(), R.string.camera_file_pms);
		}
		super.denied(requestCode);
	}

	/**
	 * The picker gets the current paths and max and reports back under PHOTO_RESULT with its own
	 * "paths" list.
	 */
	private void doGoToImg(){
		Intent intent = new Intent(this,PicsActivity.class);
		intent.putExtra("paths", mp);
		intent.putExtra("max", max);
		startActivityForResult(intent,PHOTO_RESULT);
	}

	/**
	 * Does nothing unless external storage is mounted. If no camera app handles the intent the
	 * exception is logged, and in isGoTake mode the activity finishes without setting a result.
	 */
	private void doTakePhoto(){
		/* 保存文件 */
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 启动拍照程序
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to the file given as EXTRA_OUTPUT instead of returning image
				// data.
				intent.putExtra("return-data", false);
				// Kept for the crop step, which reads imageUri after the camera returns.
				imageUri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				intent.putExtra("noFaceDetection", true);

				startActivityForResult(intent, FLAG_TAKE_PHOTO);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				if (isGoTake) {
					finish();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// In isGoTake mode a cancelled or failed result finishes the activity; the code below
		// still runs and super is still called.
		if (isGoTake) {
			if (resultCode != Activity.RESULT_OK) {
				finish();
			}
		}
		if (requestCode == FLAG_TAKE_PHOTO && resultCode == RESULT_OK) {
			ArrayList<String> paths = new ArrayList<>();
			// Copies the caller's list so the new picture is appended; mp must be non-null here,
			// since ArrayList.addAll rejects null.
			paths.addAll(mp);
			/* 此处调用裁剪功能 */
			if (needCrop) {
				// Crops the camera file; the final result arrives later under CROP_RESULT.
				startPhotoZoom(imageUri, CropPoint);
			} else {
				// Without crop the capture is rotated and saved again, and its new path is
				// appended after the caller's, e.g. [a, b] becomes [a, b, new].
				paths.add(roatePic(file.getAbsolutePath()));

				Intent intent = new Intent();
				intent.putExtra("paths", paths);
				intent.putExtra("pos", pos);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} else if (requestCode == PHOTO_RESULT
				&& resultCode == Activity.RESULT_OK) {
			// The picker's list replaces the caller's list, unlike the camera branch, which
			// appends to it.
			ArrayList<String> paths = data.getStringArrayListExtra("paths");
			if (needCrop) {
				// Crops the Uri from the picker's result; the return here means
				// super.onActivityResult is skipped for this case.
				if(paths.size()>0) startPhotoZoom(data.getData(), CropPoint);
				return;
			} else {
				if (paths.size() > 0) {
					// The picker's intent is passed back as it is, with pos added.
					data.putExtra("pos", pos);
					setResult(Activity.RESULT_OK, data);
				} else if(imageCropUri != null && needCrop){
					Intent intent = new Intent();
					paths.add(roatePic(imageCropUri.getPath()));
					intent.putExtra("paths", paths);
					intent.putExtra("pos", pos);
					setResult(Activity.RESULT_OK, intent);
				}
				finish();
			}

		} else if (requestCode == CROP_RESULT && resultCode == Activity.RESULT_OK) {

			// Only the cropped file's path is returned, without the caller's earlier paths, e.g.
			// [a, b] in gives [cropPath] out.
			ArrayList<String> paths = new ArrayList<>();
			if(imageCropUri != null){
				Intent intent = new Intent();
				paths.add(imageCropUri.getPath());
				intent.putExtra("paths", paths);
				intent.putExtra("pos", pos);
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resolves a picked image Uri to a file path: with an authority it reads the DATA column
	 * through the content resolver, otherwise it takes the Uri's own path. The image is rotated
	 * through roatePic, then either cropped or returned as a single "path" extra instead of a
	 * "paths" list.
	 */
	private void handleData(Intent data) {
		Uri uri = data.getData();
		if (!TextUtils.isEmpty(uri.getAuthority())) {
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
					null, null, null);
			// No cursor means the image cannot be resolved; a toast is shown and no result is set.
			if (null == cursor) {
				ToastUtils.makeText(AppUtils.getAppContext(), R.string.pic_no);
				return;
			}
			cursor.moveToFirst();
			String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
			String path = roatePic(imgPath);
			if (needCrop) {
				// For crop the rotated file goes through roatePic again and is turned into a
				// content Uri by getImageContentUri.
				startPhotoZoom(getImageContentUri(getApplicationContext(), new File(roatePic(path))), CropPoint);
			} else {
				Intent intent = new Intent();
				intent.putExtra("path", path);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} else {
			String path = roatePic(uri.getPath());
			if (needCrop) {
				startPhotoZoom(getImageContentUri(getApplicationContext(), new File(roatePic(path))), CropPoint);
			} else {
				Intent intent = new Intent();
				intent.putExtra("path", path);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * Passes the image through Bimp: revitionImageSize reads it, rotaingImageView turns it by the
	 * angle readPictureDegree reports for the file, and saveBitmap writes it; the returned path is
	 * that of the saved copy, not imgPath.
	 */
	private String roatePic(String imgPath) {
		File imageFile = new File(imgPath);
		Bitmap bitmap = Bimp.revitionImageSize(imgPath);
		Bitmap round = Bimp.rotaingImageView(Bimp.readPictureDegree(imageFile.getAbsolutePath()), bitmap);
		String newPath = Bimp.saveBitmap(round);
		return newPath;
	}

	/**
	 * 指定尺寸裁剪图片
	 *
	 * @param point
	 */
	private void startPhotoZoom(Uri uri, Point point) {
		// Example: a Point (300, 200) gives a 300 x 200 output; null goes through the one-argument
		// overload to DEFAULT_CROP_SIZE, 640 on both sides.
		if (point != null) {
			startPhotoZoom(uri, point.x, point.y);
		} else {
			startPhotoZoom(uri);
		}
	}

	/**
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		startPhotoZoom(uri, DEFAULT_CROP_SIZE);
	}

	/**
	 * 按照指定边长裁剪图片
	 *
	 * @param cropImageSize
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri, int cropImageSize) {
		startPhotoZoom(uri, cropImageSize, cropImageSize);
	}

	/**
	 * 指定尺寸裁剪图片
	 *
	 * @param width
	 * @param height
	 */
	public void startPhotoZoom(Uri uri, int width, int height) {
		// Removes a leftover file at IMAGE_FILE_LOCATION; the crop itself writes to imageCropUri.
		File fileCropOut = new File(IMAGE_FILE_LOCATION);
		if (fileCropOut.exists()) {
			fileCropOut.delete();
		}

		// Launch the system crop activity
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		// Models whose name contains HUAWEI get their own aspect pair; every other model gets a
		// 1:1 ratio.
		if (Build.MODEL.contains("HUAWEI")) {
			intent.putExtra("aspectX", 9998);
			intent.putExtra("aspectY", 9999);
		} else {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}
		// Output size comes from the overload chain, e.g. 640 x 640 when no Point was given.
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		// The image goes to imageCropUri rather than into the result intent, so the CROP_RESULT
		// branch reads it from that file.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);// no face detection

		startActivityForResult(intent, CROP_RESULT);
	}

	/**
	 * Crop options plus a one-picture limit; the result goes to the calling activity under
	 * requestCode.
	 */
	public static void launch(Activity context,boolean needCrop, int requestCode,Point point,ArrayList<String> paths){
		Intent intent = new Intent(context, ChangePictureActivity.class);
		intent.putExtra("need_crop", needCrop);
		intent.putExtra("point", point);
		intent.putExtra("paths", paths);
		intent.putExtra("max", 1);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Chooser without cropping, with a caller-chosen max.
	 */
	public static void launch(Activity context, int requestCode,ArrayList<String> paths, int max){
		Intent intent = new Intent(context, ChangePictureActivity.class);
		intent.putExtra("need_crop", false);
		intent.putExtra("paths", paths);
		intent.putExtra("max", max);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * isJumpGo sets both need_crop and isGoTake, so the automatic capture is always cropped, while
	 * false gives the normal chooser without cropping.
	 */
	public static void launch(Activity context, int requestCode,ArrayList<String> paths,int max,boolean isJumpGo){
		Intent intent = new Intent(context, ChangePictureActivity.class);
		intent.putExtra("need_crop", isJumpGo);
		intent.putExtra("paths", paths);
		intent.putExtra("max", max);
		intent.putExtra("isGoTake", isJumpGo);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Like the previous helper, but crop and automatic capture are chosen separately.
	 */
	public static void launch(Activity context, int requestCode,ArrayList<String> paths, int max, boolean needCrop, boolean isJumpGo){
		Intent intent = new Intent(context, ChangePictureActivity.class);
		intent.putExtra("need_crop", needCrop);
		intent.putExtra("paths", paths);
		intent.putExtra("max", max);
		intent.putExtra("isGoTake", isJumpGo);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * No cropping; pos is returned unchanged in the result intent.
	 */
	public static void launch(Activity context, int requestCode,ArrayList<String> paths,int max,int pos){
		Intent intent = new Intent(context, ChangePictureActivity.class);
		intent.putExtra("need_crop", false);
		intent.putExtra("paths", paths);
		intent.putExtra("max", max);
		intent.putExtra("pos", pos);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * The Fragment starts the activity, so the result goes to that fragment; the Activity only
	 * builds the intent.
	 */
	public static void launch(Fragment fra, Activity context, int requestCode,ArrayList<String> paths,int max){
		Intent intent = new Intent(context, ChangePictureActivity.class);
		intent.putExtra("need_crop", false);
		intent.putExtra("paths", paths);
		intent.putExtra("max", max);
		fra.startActivityForResult(intent, requestCode);
	}

	/**
	 * Fragment form of the crop launch: contex builds the intent, the fragment receives the
	 * result.
	 */
	public static void launchFrag(Fragment context,Context contex, boolean needCrop,int requestCode,Point point,ArrayList<String> paths){
		Intent intent = new Intent(contex, ChangePictureActivity.class);
		intent.putExtra("need_crop", needCrop);
		intent.putExtra("point", point);
		intent.putExtra("paths", paths);
		intent.putExtra("max", 1);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as the launchFrag above, with isGoTake added.
	 */
	public static void launchFrag(Fragment context,Context contex, boolean needCrop,int requestCode,Point point,ArrayList<String> paths,boolean isJumpGo){
		Intent intent = new Intent(contex, ChangePictureActivity.class);
		intent.putExtra("need_crop", needCrop);
		intent.putExtra("point", point);
		intent.putExtra("isGoTake", isJumpGo);
		intent.putExtra("paths", paths);
		intent.putExtra("max", 1);
		context.startActivityForResult(intent, requestCode);
	}

	public static Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);

		// moveToFirst is false on an empty cursor, so only an actual match takes the id branch.
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = Uri.parse("content://media/external/images/media");
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/**
	 * Millisecond timestamp as text, used as the cache file name in onCreate.
	 */
	public static String getChildeName() {
		return System.currentTimeMillis() + "";
	}

}
