package com.qr.code.view.interfaces;

/***
 * 清除数据操作
 */
public interface CleanData {
    /**
     * 是否清除数据
     */
    void CleanData();
}
