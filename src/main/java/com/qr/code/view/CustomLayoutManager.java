/*
 * A LinearLayoutManager whose one change is that a layout pass that throws
 * IndexOutOfBoundsException is logged instead of crashing the app. The constructors only forward
 * to the matching superclass constructors.
 */
package com.qr.code.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class CustomLayoutManager extends LinearLayoutManager {

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Swallowing the exception means this layout pass simply ends with whatever the superclass
        // had done before it threw; nothing retries the layout, so the next pass depends on
        // RecyclerView asking for one.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("onLayoutChildren: ", "" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private String TAG = "CustomLayoutManager";


    public CustomLayoutManager(Context context) {
        super(context);
    }

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
