/*
 * Stand-in for the hankkin RefreshSwipeMenuListView library's list view: the app names only the type
 * and its refresh listener interface (onRefresh / onLoadMore).
 */
package com.hankkin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RefreshSwipeMenuListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
