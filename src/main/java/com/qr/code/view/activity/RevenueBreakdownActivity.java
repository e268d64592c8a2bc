/*
 * Shows a user's total income and a paged list of revenue entries fetched from a remote endpoint.
 * onCreate binds the views and calls initData, which sets up the adapter and triggers the first
 * refresh. Pull-to-refresh resets currentPage to 1 and the adapter's load-more callback increments
 * it; both then call getRevenueBreakdownListData. Each reply compares the page it asked for with
 * currentPage and ignores itself if they differ, then replaces or appends rows and tells the
 * adapter whether more pages remain. Empty and no-network states appear in EmptyLayout, and
 * tapping its icon restarts the refresh.
 */
package com.qr.code.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.RevenueBreakdownAdapter;
import com.qr.code.bean.RevenueBreakdownBean;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.CustomLayoutManager;
import com.qr.code.view.CustomLoadMoreView;
import com.qr.code.view.EmptyLayout;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RevenueBreakdownActivity extends BaseFragmentActivity {
    private static final String TAG = "RevenueBreakdown";
    @Bind(R.id.revenue_breakdown_title_back)
    ImageView revenueBreakdownTitleBack;
    @Bind(R.id.revenue_breakdown_title_text)
    TextView revenueBreakdownTitleText;
    @Bind(R.id.revenue_breakdown_my_total_income_text)
    TextView revenueBreakdownMyTotalIncomeText;
    @Bind(R.id.revenue_breakdown_recycle)
    RecyclerView revenueBreakdownRecycle;
    @Bind(R.id.revenue_breakdown_empty)
    EmptyLayout revenueBreakdownEmpty;
    @Bind(R.id.revenue_breakdown_refresh)
    PullToRefreshLayout revenueBreakdownRefresh;

    /**
     * Holds the page most recently requested, starting at 1. Refresh, load-more and the network
     * callbacks all share it, and the callbacks use it to spot stale replies.
     */
    private int currentPage = 1;
    private RevenueBreakdownAdapter adapter;
    private CustomLayoutManager layoutManager;

    private void initData() {
        revenueBreakdownEmpty.bindView(revenueBreakdownRecycle);
        // Starts with an empty list; rows arrive through setNewData or addData once the server
        // answers.
        adapter = new RevenueBreakdownAdapter(R.layout.item_revenue_breakdown, new ArrayList());
        layoutManager = new CustomLayoutManager(this);
        revenueBreakdownRecycle.setLayoutManager(layoutManager);
        revenueBreakdownRecycle.setAdapter(adapter);
        //自定义加载更多布局
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is bumped inside the delayed runnable, so it changes only when
                // the request is actually sent, 500 ms later.
                revenueBreakdownRecycle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        getRevenueBreakdownListData(currentPage);
                    }
                }, 500);
            }
        });
        refreshInit();
    }

    private void refreshInit() {
        //修改默认首次是否刷新
        revenueBreakdownRefresh.autoRefresh();
        //修改默认是否开启下拉加载更多
        revenueBreakdownRefresh.setCanLoadMore(false);
        revenueBreakdownRefresh.setRefreshListener(refreshLayoutListener);
    }

    public BaseRefreshListener refreshLayoutListener = new BaseRefreshListener() {
        @Override
        public void refresh() {
            revenueBreakdownRecycle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resetting to 1 before the call means any reply still pending for a later
                    // page fails the current != currentPage check and is discarded.
                    currentPage = 1;
                    getRevenueBreakdownListData(currentPage);
                }
            }, 500);
        }

        @Override
        public void loadMore() {

        }
    };



    /**
     * 展示数据为空
     */
    private void showEmpty() {

        // The icon is resized to a 40dp square with a 19dp bottom margin before the empty state is
        // shown.
        ImageView iv = (ImageView) revenueBreakdownEmpty.findViewById(R.id.tvEmptyIv);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_40),
                (int) getResources().getDimension(R.dimen.dp_40));
        mParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
        iv.setLayoutParams(mParams);

        revenueBreakdownEmpty.showEmpty("暂无数据", R.mipmap.no_data_icon);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon reloads from page one through refreshLayoutListener.
                revenueBreakdownRefresh.autoRefresh();
            }
        });
    }

    /**
     * 展示无网络
     */
    private void showNotNetEmpty() {
        // Uses the same icon sizing as showEmpty, but with the no-network text and image.
        ImageView iv = (ImageView) revenueBreakdownEmpty.findViewById(R.id.tvEmptyIv);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_40),
                (int) getResources().getDimension(R.dimen.dp_40));
        mParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
        iv.setLayoutParams(mParams);
        revenueBreakdownEmpty.showEmpty("暂无网络", R.mipmap.no_network_icon);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revenueBreakdownRefresh.autoRefresh();
            }
        });
    }


    /**
     * current is the page being requested; the callbacks capture it and compare it with
     * currentPage to decide whether the reply still matters. The loading dialog shown here is
     * closed by each callback.
     */
    public void getRevenueBreakdownListData(final int current) {
        CustomDialog.show(this);
        Map<String, Object> body_map = new HashMap<>();
        body_map.put("userId", UserCacheDataUtils.getData(this, "id"));
        body_map.put("versId", "2.0");
        // The page is sent as a string. overseasId is the stored language code and is empty when
        // none has been chosen.
        body_map.put("page", String.valueOf(current));
        SharedPreferences sp = getSharedPreferences("language", MODE_PRIVATE);
        String overseasId = sp.getString("language","");
        body_map.put("overseasId", overseasId);
        // The whole request map travels as a single "body" query parameter, serialized by CJSON
        // together with a fixed request identifier.
        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", CJSON.toJSONS("App1108", body_map))
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A newer request has changed currentPage, for example a refresh reset it
                        // to 1 while page 3 was loading, so this callback only closes the dialog.
                        if (current != currentPage) {
                            CustomDialog.dimiss();
                            return;
                        }
                        showNotNetEmpty();
                        CustomDialog.dimiss();
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                        // A failed first page only needs the pull-to-refresh spinner stopped; the
                        // null check covers a reply arriving after unbind.
                        if (current == 1) {
                            if (revenueBreakdownRefresh != null) {
                                revenueBreakdownRefresh.finishRefresh();
                            }
                        } else {
                            // Rolls the page back so the next load-more asks for the same page
                            // again. If page 3 fails, currentPage returns to 2 and the next
                            // increment requests 3. loadMoreFail puts the adapter's footer into
                            // its failure state.
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {
                        String body = CJSON.getContent(result);
                        // The dialog is closed before the stale check so it does not stay up when
                        // a reply is discarded.
                        CustomDialog.dimiss();
                        if (current != currentPage) {
                            return;
                        }
                        Gson gson = new Gson();
                        RevenueBreakdownBean revenueBreakdownBean = gson.fromJson(body, RevenueBreakdownBean.class);

                        // The total income text is updated from every reply that is not stale, not
                        // only from page one.
                        revenueBreakdownMyTotalIncomeText.setText(revenueBreakdownBean.getMoneyCount());
                        List<RevenueBreakdownBean.BodyBean> body1 = revenueBreakdownBean.getBody();
                        // Here current equals currentPage. A first page that is null or empty
                        // shows the empty state; otherwise its rows replace the whole list.
                        if (currentPage == 1) {
                            if (body1 == null || body1.isEmpty()) {
                                showEmpty();
                            } else {
                                revenueBreakdownEmpty.showSuccess();
                                adapter.setNewData(body1);
                                // pageCount is compared with the number of rows, and fewer rows
                                // than that marks the last page. With pageCount "10", 7 rows calls
                                // loadMoreEnd(true) and stops load-more; 10 rows calls
                                // loadMoreComplete and allows another request.
                                int pageSize = Integer.parseInt(revenueBreakdownBean.getPageCount());
                                if (body1.size() < pageSize) {
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            // The spinner is stopped whether the first page was empty or filled.
                            if (revenueBreakdownRefresh != null) {
                                revenueBreakdownRefresh.finishRefresh();
                            }
                        } else {
                            // Later pages append their rows. A null or empty list ends loading
                            // without changing the rows already shown.
                            if (body1 != null && !body1.isEmpty()) {
                                adapter.addData(body1);
                                int pageSize = Integer.parseInt(revenueBreakdownBean.getPageCount());
                                if (body1.size() < pageSize) {
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_breakdown);
        // Binding must happen before initData, which uses the bound views straight away.
        ButterKnife.bind(this);
        initData();
    }


    /**
     * Reached through the binder's debounced listener on the back arrow.
     */
    @OnClick(R.id.revenue_breakdown_title_back)
    public void onViewClicked() {
        finish();
    }
}
