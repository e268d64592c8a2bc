/*
 * Reports LoopView's current selection to its loopListener. If bstop is set, run clears it, sets
 * blistener and calls onDown(true); it then calls onItemSelect with LoopView.getSelectedItem's
 * position.
 */
package com.qr.code.view.activity;

/**
 * 通知LoopListener当前选中项
 */
final class LoopRunnable implements Runnable {
    final LoopView loopView;

    LoopRunnable(LoopView loopview) {
        super();
        loopView = loopview;
    }

    public final void run() {
        LoopView loopView = this.loopView;
        LoopListener listener = loopView.loopListener;
        if (loopView.bstop) {
            loopView.blistener = true;
            loopView.bstop = false;
            listener.onDown(true);
        }
        int position = LoopView.getSelectedItem(loopView);
        loopView.arrayList.get(position);
        listener.onItemSelect(position);
    }
}
