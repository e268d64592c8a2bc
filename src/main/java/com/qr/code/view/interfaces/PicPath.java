package com.qr.code.view.interfaces;

/**
 * 面部识别
 */
public interface PicPath {
    /***
     * 面部识别
     * @param Path
     */
    void PicPaths(String Path);

    /***
     * 面部识别失败弹出
     * @param msg
     */
    void FailPath(String msg);
}
