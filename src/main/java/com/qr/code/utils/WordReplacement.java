/*
 * Masks the displayed text of a view by mapping each character code 0 to 255 to '*'; characters
 * above 255, such as Chinese, show unchanged.
 */
package com.qr.code.utils;

import android.text.method.ReplacementTransformationMethod;

public class WordReplacement extends ReplacementTransformationMethod {    
 String strWord = null;
	   @Override    
	   protected char[] getOriginal() {
		   strWord = "";
		   for (char i = 0; i < 256; i++) {        
			   strWord += String.valueOf(i);}
		   return strWord.toCharArray();   
	   }
	   @Override   
	   protected char[] getReplacement() {      
		   char[] cc = new char[256];        
		   for (int i = 0; i < cc.length; i++) {          
			   cc[i] = '*';      
			   }        
		   return cc;
		   }
}
