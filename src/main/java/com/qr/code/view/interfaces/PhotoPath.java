package com.qr.code.view.interfaces;

public interface PhotoPath {
    /**
     *
     * @param format 类型
     * @param status 状态
     */
    void htmlShare(String format, String status);

    /**
     * 录入面部图片
     */
    void photo();

    /**
     * 导入图片
     */
    void picPhoto();

    /***
     * 导入图片失败弹出框
     */
    void showToast();

    /***
     * 导出PDF
     * @param msg
     */
    void pdf(String msg, String status);
}
