/*
 * Reads the "position" int extra (0 when absent), shows it in a toast such as "打开第2个PDF文件", and
 * passes it to OpenPDFFile.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qr.code.R;

public class ReadReportActivity extends Activity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_read_report);
		Intent intent = getIntent();
		int pdf = intent.getIntExtra("position",0);
		Toast.makeText(ReadReportActivity.this, "打开第" + pdf +"个PDF文件", Toast.LENGTH_SHORT).show();
		OpenPDFFile(pdf);

	}

	private void OpenPDFFile(int pdf) {
	}
}
