package com.qr.code.view.interfaces;

public interface PicView {

    /**
     * 获取面部录像
     *
     * @param path
     */
    void PicPath(String path);

    /**
     * 面部录像
     */
    void RecordPath();

    /**
     * 打开面部登录
     */
    void PicLogin();
}
