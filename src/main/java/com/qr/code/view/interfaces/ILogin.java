/*
 * View contract for a login screen: callers read the user name, country and verification code, and
 * drive toasts, a timer and the verification-code control.
 */
package com.qr.code.view.interfaces;

public interface ILogin {
    void onSuccess();

    void onLoginSuccess(String user);

    void showToast(String msg);

    String getUserName();

    void startTime();

    void stopTime();

    void setVerCodeEnable(boolean state);

    String onLoginCountry();

    String getVerifyCode();
}
