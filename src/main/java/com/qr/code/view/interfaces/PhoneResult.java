/*
 * Two no-argument callbacks that signal recording and video results to the implementing screen.
 */
package com.qr.code.view.interfaces;

public interface PhoneResult {
    /**
     * 获取录音状态
     */
    void recordResult();

    /**
     * 获取录像状态
     */
    void videoResult();
}
