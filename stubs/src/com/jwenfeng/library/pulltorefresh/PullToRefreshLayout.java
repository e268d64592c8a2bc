/*
 * Stand-in for the jwenfeng pull-to-refresh library's PullToRefreshLayout: wraps one content view;
 * a pull down from its top refreshes, a pull up from its bottom loads more, each shown by a small
 * header or footer until the app finishes it. It can also put a loading, empty or error view in
 * place of the content (showView / getView with 0 content, 1 loading, 2 empty, 3 error; the error view
 * has the library's retry button error_refresh).
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {

    private static final int PULL_DISTANCE_DP = 60;

    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private View contentView;
    private TextView headerView;
    private TextView footerView;
    private final View[] statusViews = new View[4];
    private final int touchSlop;
    private float downY;
    private float pulled;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        statusViews[0] = contentView;
        headerView = indicator("正在刷新...", Gravity.TOP);
        footerView = indicator("正在加载...", Gravity.BOTTOM);
    }

    private TextView indicator(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Starts a refresh as if the user had pulled down, once the layout is on screen.
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    public void finishRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void finishLoadMore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    private void startRefresh() {
        if (refreshing || loadingMore || refreshListener == null) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        refreshListener.refresh();
    }

    private void startLoadMore() {
        if (refreshing || loadingMore || refreshListener == null) {
            return;
        }
        loadingMore = true;
        footerView.setVisibility(VISIBLE);
        refreshListener.loadMore();
    }

    // ---------------- 状态视图 ----------------

    public View getView(int status) {
        if (statusViews[status] == null) {
            TextView text = new TextView(getContext());
            text.setText(status == 1 ? "加载中..." : status == 2 ? "暂无数据" : "加载失败");
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.WHITE);
            view.setVisibility(GONE);
            view.addView(text);
            if (status == 3) {
                // 库的错误页带重试按钮 error_refresh(id 由应用的资源给出)
                TextView retry = new TextView(getContext());
                retry.setText("点击重试");
                retry.setTextColor(Color.BLUE);
                retry.setId(getResources().getIdentifier("error_refresh", "id", getContext().getPackageName()));
                view.addView(retry);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            statusViews[status] = view;
        }
        return statusViews[status];
    }

    public void showView(int status) {
        for (int i = 0; i < statusViews.length; i++) {
            View view = i == status ? getView(i) : statusViews[i];
            if (view != null) {
                view.setVisibility(i == status ? VISIBLE : GONE);
            }
        }
    }

    // ---------------- 手势 ----------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                return (dy > touchSlop && canRefresh && !contentView.canScrollVertically(-1))
                        || (dy < -touchSlop && canLoadMore && !contentView.canScrollVertically(1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the distance is recorded here. Unlike the library, no header follows the
                // finger, and the indicator appears only after release starts a refresh.
                pulled = event.getY() - downY;
                return true;
            case MotionEvent.ACTION_UP:
                float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (pulled > distance && canRefresh) {
                    startRefresh();
                } else if (pulled < -distance && canLoadMore) {
                    startLoadMore();
                }
                pulled = 0;
                return true;
            default:
                return true;
        }
    }
}
