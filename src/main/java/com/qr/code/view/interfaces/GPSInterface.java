/*
 * Single callback that receives a boolean GPS switch state from its caller.
 */
package com.qr.code.view.interfaces;

public interface GPSInterface {

    /***
     * 登录获取GPS状态
     *
     * @param state
     */
    void gpsSwitchState(boolean state);
}
