/*
 * Callback contract that LoopRunnable calls to report stops and selections.
 */
package com.qr.code.view.activity;

/**LoopView列表项被选中事件的监听器
 *
 */
public interface LoopListener {
    void onItemSelect(int index);          //得到当前被选中的Item的索引
    void onDown(boolean isUpOrDown);      //滚动停止时被回调

}
