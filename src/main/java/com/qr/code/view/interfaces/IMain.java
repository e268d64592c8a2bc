/*
 * Main-screen view contract with two callbacks: showing a toast message and passing an app update
 * label.
 */
package com.qr.code.view.interfaces;

/***
 * 主界面接口
 */
public interface IMain {
    void showToast(String msg);

    void updateApp(String label);
}
