/*
 * Lists the user's withdrawal records page by page. onCreate binds an EmptyLayout to the
 * RecyclerView, sets up the adapter with a load-more footer and fetches page 1, and each load-more
 * request raises currentPage and fetches the next page. getWithDrawalsRecordData sends the App1107
 * request. On success it replaces or appends the list data and decides whether more pages remain;
 * on failure it either rolls the page back or shows the no-network empty view.
 */
package com.qr.code.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.WithDrawalRecordAdapter;
import com.qr.code.bean.WithDrawalRecordBean;
import com.qr.code.utils.CJSON;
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

/**
 * 提现记录
 */
public class WithDrawalsRecordActivity extends BaseFragmentActivity {

    private RecyclerView withDrawalsRecordRecycle;
    private EmptyLayout withDrawalsRecordEmpty;
    private WithDrawalRecordAdapter adapter;
    /**
     * Page last requested. Load-more raises it before fetching, and a failed load-more puts it
     * back, so a retry asks for the same page again.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawals_record);
        withDrawalsRecordRecycle = (RecyclerView) findViewById(R.id.with_drawals_record_recycle);
        withDrawalsRecordEmpty = (EmptyLayout) findViewById(R.id.with_drawals_record_empty);
        findViewById(R.id.with_drawals_record_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        withDrawalsRecordEmpty.bindView(withDrawalsRecordRecycle);
        // Starts empty; page 1 later replaces this list through setNewData.
        adapter = new WithDrawalRecordAdapter(R.layout.item_with_drawals_record, new ArrayList<WithDrawalRecordBean.BodyBean>());
        withDrawalsRecordRecycle.setLayoutManager(new CustomLayoutManager(this));
        withDrawalsRecordRecycle.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                getWithDrawalsRecordData(currentPage);
            }
        });
        getWithDrawalsRecordData(currentPage);
    }

    public void getWithDrawalsRecordData(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("versId", "2.0");
        map.put("page", String.valueOf(page));
        SharedPreferences sp = getSharedPreferences("language", MODE_PRIVATE);
        // overseasId comes from the same language preference the base activity reads for its
        // locale, and is empty if none was chosen. The map is wrapped by CJSON.toJSONS under
        // App1107 as the body parameter.
        map.put("overseasId", sp.getString("language", ""));
        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", CJSON.toJSONS("App1107", map))
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Only a failed later page is undone; a failed first page has no list to
                        // keep, so the empty view shows instead.
                        if (page > 1) {
                            currentPage = page - 1;
                            adapter.loadMoreFail();
                        } else {
                            withDrawalsRecordEmpty.showEmpty("暂无网络", R.mipmap.no_network_icon);
                        }
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        WithDrawalRecordBean bean = new Gson().fromJson(CJSON.getContent(s), WithDrawalRecordBean.class);
                        // Only code "-1" is handled; a null bean or any other code leaves the list
                        // and the load-more footer as they were.
                        if (bean == null || !"-1".equals(bean.getCode())) {
                            return;
                        }
                        List<WithDrawalRecordBean.BodyBean> body = bean.getBody();
                        if (page == 1) {
                            // An empty first page shows the no-data view and returns before the
                            // load-more state is touched.
                            if (body == null || body.isEmpty()) {
                                withDrawalsRecordEmpty.showEmpty("暂无数据", R.mipmap.no_data_icon);
                                return;
                            }
                            withDrawalsRecordEmpty.showSuccess();
                            adapter.setNewData(body);
                        } else if (body != null) {
                            adapter.addData(body);
                        }
                        // pageCount must parse as a decimal integer and acts as the full page
                        // size. With pageCount 10, a page of 7 records ends loading, while a page
                        // of 10 allows another request. A missing body also ends loading.
                        if (body == null || body.size() < Integer.parseInt(bean.getPageCount())) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }
}
