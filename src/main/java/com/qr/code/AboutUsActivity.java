/*
 * Screen that shows the about text from a raw resource together with the app's version name.
 * onCreate binds the views, sets the version label and then loads the whole resource into the text
 * view. The back button closes the screen.
 */
package com.qr.code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qr.view.MainText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	public static void start(Activity activity){
		Intent intent = new Intent( activity, AboutUsActivity.class);
		activity.startActivity(intent);
	}
	
	private MainText aboutText;
	private TextView versionText;
	
	/**
	 * Reads the raw resource fully, closes the stream and decodes the bytes with the platform
	 * default charset; readStream returns null if reading fails.
	 */
	private void loadAboutText(){
		StringBuffer sb = new StringBuffer();
		InputStream inputStream = getResources().openRawResource(R.raw.about);
		byte[] b = readStream(inputStream);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String s = new String(b);
		aboutText.setText(s);
	}
	
	/**
	 * Copies the stream one byte at a time until read returns -1. buffer is assigned only after
	 * the loop, so any exception prints a stack trace and returns null rather than partial data.
	 * The stream is left open for the caller to close.
	 */
	public byte[] readStream(InputStream inputStream) {  
	    byte[] buffer = null;  
	    try {  
	    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int ch;
			while ((ch = inputStream.read()) != -1) {
				bos.write(ch);
			}
			buffer = bos.toByteArray();
			bos.close();
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	    return buffer;  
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		findViewById(R.id.btn_back).setOnClickListener(this);
		aboutText = (MainText)findViewById(R.id.text_about);
		versionText = (TextView)findViewById(R.id.id_version);
		// The label is a fixed prefix followed by the name returned by
		// Xytxw.setup().getVersionName.
		versionText.setText("央信  "+Xytxw.setup().getVersionName(this));
		
		loadAboutText();
	}
}
