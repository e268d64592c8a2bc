/*
 * Single-method callback contract that hands a listener a File together with a boolean result
 * flag.
 */
package com.qr.code.view.pdf;

import java.io.File;

public interface FileDownLoadLister {
    void callBack(File file, boolean result);
}
