/*
 * Callback contract for deleting a picture entry by position, or a video by its path.
 */
package com.qr.code.view.interfaces;

public interface DelVideoPath {
    /**
     * 是否删除对应图片文件夹
     * @param position
     */
    void DelPic(int position);

    /**
     * 删除对应页面顶部录像文件
     */
    void DelVideoPath(String delRecordPath);
}
