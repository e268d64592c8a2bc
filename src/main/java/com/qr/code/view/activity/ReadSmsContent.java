/*
 * Fills a verification code field from the newest SMS in the inbox whenever this observer is
 * notified. onChange queries the inbox newest first and takes the first row's body. It extracts a
 * four-digit code with getDynamicPassword, writes it into the EditText with the cursor at its end,
 * and posts message 111 carrying the code to the handler given at construction. The last extracted
 * value stays in verifyCode for getstrContent.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用作是用来处理短信中使用 过程中 解析短信的封装
 */

public class ReadSmsContent extends ContentObserver
{
    private Cursor cursor = null;
    private Handler mHandler;
    private Activity mActivity;
    /**
     * Null until the first notification that finds a message in the inbox, then either the code
     * found or an empty string.
     */
    private String verifyCode;
    private EditText mEditText;


    /**
     * 用作是用来处理短信中使用 过程中 解析短信的封装
     * @param mHandler
     * @param mActivity
     * @param mEditText
     */
    public ReadSmsContent(Handler mHandler, Activity mActivity , EditText mEditText)
    {
        super(mHandler);
        this.mActivity = mActivity;
        this.mEditText = mEditText;
        this.mHandler = mHandler;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        Log.e("tag", "onChange");
        //在这个方法中对短信数据库进行读取，然后解析验证码。
        cursor = mActivity.managedQuery(Uri.parse("content://sms/inbox"), new
                String[]{"_id", "address", "body", "read"}, null, null, "_id desc");
        if (cursor != null)
        {
            if (cursor.getCount() > 0)
            {
                ContentValues values = new ContentValues();
                values.put("read", "1");
                //只读取最新一条短信
                cursor.moveToNext();
                int index_Body = cursor.getColumnIndex("body"); // 获取body字段的index
                String smsBody = cursor.getString(index_Body);
                Log.e("399", "smsBody received");
                //解析短信中的验证码
                verifyCode= getDynamicPassword(smsBody);
                if (TextUtils.isEmpty(verifyCode))
                {
                    return;
                }
                else
                {
                    //已经获取到验证码了，可以进行下一步了。
                    if (mEditText==null)
                    {
                        throw  new RuntimeException("你传的EditText为空");
                    }
                    mEditText.setText(verifyCode);
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                    mEditText.setSelection(verifyCode.length());
                    // Message what 111 carries the code as obj, so the caller can react on the
                    // handler's thread.
                    mHandler.obtainMessage(111,verifyCode).sendToTarget();
                }
            }
        }
        /**
         * 作用：读取短信信息后关闭游标(避免内存泄漏)
         */
        if (Build.VERSION.SDK_INT < 14)
        {
            cursor.close();
        }
    }

	/**
	 * 作用：从短信内容中提取长度为4的数字串作为验证码
	 * 返回值：验证字符串
	 */
	public String getDynamicPassword(String str)
	{
		Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
		Matcher m = continuousNumberPattern.matcher(str);
		String dynamicPassword = "";
		while (m.find()) {
			// The last qualifying match wins. For "code 1234, fee 5.00" the matches are "1234" and
			// "5.00", and "5.00" is skipped for its dot, giving "1234". With no match the result
			// is empty.
			if (m.group().length() == 4 && m.group().indexOf('.') < 0) {
				dynamicPassword = m.group();
			}
		}
		return dynamicPassword;
	}

    public String getstrContent()
    {
        return verifyCode;
    }
}
