/*
 * Shows what a scanned code contains. onCreate reads the "result" extra and shows one of three
 * panels. A 12- or 13-digit code starts a signed background lookup, whose answers arrive as rows
 * through addResultRow. A link on the vendor host opens in the WebView, and anything else is shown
 * as plain text with a long-press copy menu. Back walks the WebView history first.
 */
package com.qr.code.view.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qr.api.ApiRequest;
import com.qr.api.ResultItem;
import com.qr.code.R;
import com.qr.code.UrlSigner;
import com.qr.code.custom.MainText;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ResultActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Only the "result" extra is set, so width, height and barcode_bitmap read in onCreate come
	 * back as 0, 0 and null.
	 */
	public static void startActivity(Context context, String content) {
		context.startActivity(new Intent(context, ResultActivity.class).putExtra("result", content));
	}
	
	private LayoutInflater inflater;
	private LinearLayout resultContainer;
	private View shapeContainer;
	private ImageView imageView;
	MainText nameText;
	ResultItem resultItem;
	ProgressDialog progressDialog;
	
	private List items;
	private Map values;
	
	ApiRequest request;
	private WebView webView;
	private View unknownView;
	private TextView unknownText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		Bundle extras = getIntent().getExtras();
		inflater = LayoutInflater.from(this);
		webView = (WebView)findViewById(R.id.webview);
		resultContainer = (LinearLayout)findViewById(R.id.id_result_container);
		shapeContainer = findViewById(R.id.id_shape_container);
		imageView = (ImageView)findViewById(R.id.id_img);
		nameText = (MainText) findViewById(R.id.id_text_name);
		unknownView = findViewById(R.id.id_unknow_view);
		unknownText = (TextView)findViewById(R.id.id_unknow_text);
		
		// A long press on the raw text opens the menu built in onCreateContextMenu.
		registerForContextMenu(unknownText);
		
		values = new HashMap();
		items = new ArrayList();
		
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("扫描结果正在处理中");
		
		// Every panel depends on the extras; with no extras the screen shows none of them.
		if (extras != null) {
			int width = extras.getInt("width");
			int height = extras.getInt("height");

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			// applyDimension converts dp to pixels: at a density of 2.0, 30dp becomes 60px and
			// 20dp becomes 40px.
			lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
			lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			
			String cache_dir = getApplicationContext().getDir("webCache", 0).getPath();
	        WebSettings websettings = webView.getSettings();
	        websettings.setJavaScriptEnabled(true);
	        websettings.setBuiltInZoomControls(true);
			String result = extras.getString("result");
			// matches() must cover the whole string: "69" plus 11 digits (13 in all), or any 12
			// digits. A 13-digit code that does not start with 69 goes to the other branches.
			if(Pattern.compile("69\\d{11}|\\d{12}").matcher(result).matches()){
				progressDialog.show();
				shapeContainer.setVisibility(View.VISIBLE);
				requestGtin(result);
			}
			else if(isVendorUrl(result)){
				progressDialog.show();
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl(result);
				webView.setWebViewClient(new ResultWebViewClient(this));
			}else{
				// Fallback that shows the raw text in the view registered for the copy menu.
				unknownView.setVisibility(View.VISIBLE);
				unknownText.setText(result);
			}
			byte[] mByteArray = extras.getByteArray("barcode_bitmap");
			if (mByteArray != null) {
				Bitmap mBitmap = BitmapFactory.decodeByteArray(mByteArray, 0, mByteArray.length, null);
				Bitmap bmp = mBitmap.copy(Bitmap.Config.RGB_565, true);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			super.onBackPressed();

		}
	}
	
	/**
	 * Two checks: the string must start with the fixed prefix, and the parsed host must equal the
	 * expected host, ignoring case. A URL whose host only begins with the expected name passes the
	 * prefix test but fails the host comparison.
	 */
	private static boolean isVendorUrl(String url) {
		if (!url.startsWith("http://qrvendor.example")) {
			return false;
		}
		Uri uri = Uri.parse(url);
		return "qrvendor.example".equalsIgnoreCase(uri.getHost());
	}
	
	/**
	 * The signature comes from UrlSigner over the code plus a fixed suffix. Code and signature are
	 * sent as the code and str query parameters; the code holds only digits, because the pattern
	 * checked it first. GtinTask runs on its own thread with this activity.
	 */
	private void requestGtin(String code) {
		String sign = UrlSigner.sign(code+"eHl0NeHcuUeHlkIf3hpbg=");
		String url = "gtin.php?code="+code+"&str="+sign;
		request = new ApiRequest(url);
		Thread t = new Thread( new GtinTask(this));
		t.start();
	}
	
	/**
	 * Inflates one key/value row with a null parent and appends it to resultContainer; it changes
	 * views, so it has to run on the UI thread.
	 */
	final void addResultRow(String title, String value, ResultItem item){
		View view = inflater.inflate(R.layout.item_pro, null);
		TextView keyText = (TextView)view.findViewById(R.id.id_name);
		TextView valueText = (TextView)view.findViewById(R.id.id_value);
		keyText.setText(title);
		valueText.setText(value);
		resultContainer.addView(view);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Adds one item with id 0, which case 0 in onContextItemSelected matches.
		menu.add(0, 0 , 0, "复制");
	}

	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Returns true for every item, marking it handled.
		switch (item.getItemId()) {
		case 0:
			copyToClipboard(unknownText.getText().toString());
			break;
		}
		return true;
	}

	private void copyToClipboard(String url){
		@SuppressWarnings("deprecation")
		ClipboardManager cmb = (android.content.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("copy", url));
		// A duration of 1 equals Toast.LENGTH_LONG.
		Toast.makeText(ResultActivity.this, "已复制到粘贴板", 1).show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
