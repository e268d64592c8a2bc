/*
 * Callback contract for deleting a recording, either by list position or by file path.
 */
package com.qr.code.view.interfaces;

public interface DelRecordPath {
    /**
     * 是否删除对应录音文件
     * @param position
     */
    void DelLocal(int position);

    /**
     * 删除对应页面顶部录音文件
     */
    void DelRecordPath(String delRecordPath);
}
