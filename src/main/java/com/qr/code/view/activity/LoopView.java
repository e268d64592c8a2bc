/*
 * A custom View that draws up to five list items centred on the selected one and moves the
 * selection while the finger drags vertically. During a move, finger travel accumulates in offset,
 * and each half item height crossed turns into one step of selectedItem. Any other action snaps
 * offset back to zero, sets bstop, and, if a listener is set and the list is not empty, posts a
 * LoopRunnable to report the choice. The flags and the list are package-visible so that the
 * runnable and callers can use them.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件:上下拖动换项,松手后停在最近的一项,并由LoopRunnable通知LoopListener
 */
public class LoopView extends View {

    LoopListener loopListener;
    /**
     * Set to true when a gesture ends with anything other than down or move.
     */
    boolean bstop;
    boolean blistener;
    List<String> arrayList = new ArrayList<>();

    /**
     * Index into arrayList. The step loops keep it between 0 and size-1 for a non-empty list.
     */
    private int selectedItem;
    //拖动中未满一项的偏移
    private float offset;
    private float lastY;
    private final int itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // One row is 36dp, converted to pixels.
        itemHeight = (int) (36 * density);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A static accessor lets code in this package read the private index.
     */
    static int getSelectedItem(LoopView loopView) {
        return loopView.selectedItem;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Draws the rows from two above to two below the selection; indexes past either end of the
        // list are skipped.
        for (int i = -2; i <= 2; i++) {
            int index = selectedItem + i;
            if (index < 0 || index >= arrayList.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Adding a third of the text size lowers the baseline so the text sits roughly centred
            // on its row. Adding offset makes the rows follow the finger.
            canvas.drawText(String.valueOf(arrayList.get(index)), getWidth() / 2f,
                    centerY + i * itemHeight + offset + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down makes offset positive.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // With itemHeight 36 and offset 20 (above 18), the selection moves up one and
                // offset becomes -16. At index 0 the loop stops, so offset keeps growing and the
                // list can be pulled past its start until release.
                while (offset > itemHeight / 2f && selectedItem > 0) {
                    selectedItem--;
                    offset -= itemHeight;
                }
                // The mirror case for dragging up. At the last index offset can keep decreasing
                // until release.
                while (offset < -itemHeight / 2f && selectedItem < arrayList.size() - 1) {
                    selectedItem++;
                    offset += itemHeight;
                }
                break;
            default:
                //停下:回到整项,通知选中项
                offset = 0;
                bstop = true;
                if (loopListener != null && !arrayList.isEmpty()) {
                    // post delays the report until the current touch handling has finished.
                    post(new LoopRunnable(this));
                }
                break;
        }
        invalidate();
        // Returning true is needed to receive the moves and the release that follow ACTION_DOWN.
        return true;
    }
}
