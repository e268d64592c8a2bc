/*
 * Single callback that hands the login screen a string for its verification-code image.
 */
package com.qr.code.view.interfaces;

public interface loginmsg {
    /***
     * 获取登录界面验证码图片
     */
    void getverificationCode(String msg);
}
