/*
 * Shows a paged list of the users referred by the current user, either direct or indirect as
 * chosen by an intent extra, with a name search box and a total count. Pull-to-refresh, the search
 * button and the adapter's load-more hook all call getRecommenDationData. That method sends the
 * user id, token, page, name filter and saved language to the server, then replaces the list on
 * page 1 or appends to it on later pages. The shared currentPage field drives paging: load-more
 * increments it before each request, and finishLoading rolls it back when a later page fails.
 * Empty or failed results switch to an EmptyLayout whose icon retries by refreshing.
 */
package com.qr.code.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.qr.code.adapter.RecommendationAdapter;
import com.qr.code.bean.RecommenDationBean;
import com.qr.code.config.AppConfig;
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

/**
 * 推荐人页面
 */
public class RecommendationActivity extends BaseFragmentActivity {

    private static final String TAG = "RecommendationActivity";
    /**
     * These fields are filled by the generated binder during ButterKnife.bind in onCreate and set
     * to null by its unbind; all ten are required views.
     */
    @Bind(R.id.recommendation_title_back)
    ImageView recommendationTitleBack;
    @Bind(R.id.recommendation_title_text)
    TextView recommendationTitleText;
    @Bind(R.id.recommendation_tv)
    TextView recommendationTv;
    @Bind(R.id.recommendation_edit)
    EditText recommendationEdit;
    @Bind(R.id.recommendation_search_tv)
    TextView recommendationSearchTv;
    @Bind(R.id.recommendation_recycle)
    RecyclerView recommendationRecycle;
    @Bind(R.id.recommendation_flag)
    TextView recommendationFlag;
    @Bind(R.id.recommendation_title_top_he_person)
    TextView recommendationTitleTopHePerson;
    @Bind(R.id.recommendation_empty)
    EmptyLayout recommendationEmpty;
    @Bind(R.id.recommendation_refresh)
    PullToRefreshLayout recommendationRefresh;
    private RecommendationAdapter adapter;
    private CustomLayoutManager layoutManager;
    /**
     * Page of the last request. It starts at 1, refresh and search reset it to 1, load-more
     * increments it, and finishLoading decrements it after a failed later page.
     */
    private int currentPage = 1;
    /**
     * Mode read from the intent: 1101 for direct and 1102 for indirect referrals, or -1 when the
     * extra is absent. It is also part of the request's action name.
     */
    private int dividedRecommendation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        dividedRecommendation = getIntent().getIntExtra("dividedRecommendation", -1);
        // Only 1101 and 1102 set the header, title and column texts; any other value leaves the
        // texts from the layout.
        if (dividedRecommendation == 1101) {
            recommendationFlag.setText(getResources().getString(R.string.direct_recommendation_text));
            recommendationTitleText.setText(getResources().getString(R.string.direct_recommendation_text));
            recommendationTitleTopHePerson.setText(R.string.indirect_referrals);
        } else if (dividedRecommendation == 1102) {
            recommendationFlag.setText(getResources().getString(R.string.indirect_recommendation_text));
            recommendationTitleText.setText(getResources().getString(R.string.indirect_recommendation_text));
            recommendationTitleTopHePerson.setText(R.string.his_direct_referrer);
        }
        // Gives the RecyclerView to the EmptyLayout so showEmpty and showSuccess can switch
        // between the list and the placeholder.
        recommendationEmpty.bindView(recommendationRecycle);
        // The adapter starts with an empty list; rows arrive with the first successful response.
        adapter = new RecommendationAdapter(R.layout.item_recomment_dation, new ArrayList<>());
        layoutManager = new CustomLayoutManager(this);
        recommendationRecycle.setLayoutManager(layoutManager);
        recommendationRecycle.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms before fetching. The page number is incremented before the request
                // so the next page is sent. The current search text is kept as the name filter so
                // later pages match the first one.
                recommendationRecycle.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String inputString = recommendationEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(inputString)) {
                            currentPage++;
                            getRecommenDationData(currentPage, "", "", String.valueOf(dividedRecommendation));
                        } else {
                            currentPage++;
                            getRecommenDationData(currentPage, inputString, "", String.valueOf(dividedRecommendation));
                        }

                    }
                }, 500);
            }
        });
        refreshInit();
    }

    private void refreshInit() {
        recommendationRefresh.autoRefresh();
        // Turning off the layout's own pull-up loading leaves paging to the adapter's load-more
        // hook, which is why loadMore below is empty.
        recommendationRefresh.setCanLoadMore(false);
        recommendationRefresh.setRefreshListener(refreshLayoutListener);
    }

    public BaseRefreshListener refreshLayoutListener = new BaseRefreshListener() {
        @Override
        public void refresh() {
            // A refresh restarts at page 1 with an empty name filter, so a pull or a retry tap
            // drops any search typed into the box.
            recommendationRecycle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentPage = 1;
                    getRecommenDationData(currentPage, "", "", String.valueOf(dividedRecommendation));
                }
            }, 500);
        }

        @Override
        public void loadMore() {

        }
    };

    private void showEmpty() {
        // Resizes the placeholder icon to a dp_40 square with a dp_19 bottom margin before showing
        // the no-data message. Tapping the icon starts a refresh, which reloads page 1.
        final ImageView tvEmptyIv = (ImageView) recommendationEmpty.findViewById(R.id.tvEmptyIv);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_40), (int) getResources().getDimension(R.dimen.dp_40));
        layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
        tvEmptyIv.setLayoutParams(layoutParams);
        recommendationEmpty.showEmpty("暂无数据", R.mipmap.no_data_icon);
        tvEmptyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendationRefresh.autoRefresh();
            }
        });
    }

    private void showNotNetEmpty() {
        // Same layout as showEmpty, but with the no-network message and icon; it is called from
        // the request's error path.
        final ImageView tvEmptyIv = (ImageView) recommendationEmpty.findViewById(R.id.tvEmptyIv);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_40), (int) getResources().getDimension(R.dimen.dp_40));
        layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
        tvEmptyIv.setLayoutParams(layoutParams);
        recommendationEmpty.showEmpty("暂无网络", R.mipmap.no_network_icon);
        tvEmptyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendationRefresh.autoRefresh();
            }
        });
    }

    @OnClick({R.id.recommendation_title_back, R.id.recommendation_search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recommendation_title_back:
                finish();
                break;
            case R.id.recommendation_search_tv:
                // Search restarts at page 1 and sends the trimmed text as sUserName. A blank box
                // gives the same empty string either branch would send.
                currentPage = 1;
                String inputString = recommendationEdit.getText().toString().trim();
                if (TextUtils.isEmpty(inputString)) {
                    getRecommenDationData(currentPage, "", "", String.valueOf(dividedRecommendation));
                } else {
                    getRecommenDationData(currentPage, inputString, "", String.valueOf(dividedRecommendation));
                }
                break;
        }
    }


    /**
     * The dividedRecommendation parameter shadows the field and is only used for the request name;
     * items are tagged from the field instead. Every caller in this class passes an empty phone.
     */
    public void getRecommenDationData(final int page, String inputString, String phone, String dividedRecommendation) {
        // The progress dialog shown here is dismissed in both the error and response callbacks.
        CustomDialog.show(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserCacheDataUtils.getData(RecommendationActivity.this, "id"));
        map.put("versId", "2.0");
        map.put("page", String.valueOf(page));
        map.put("token", AppConfig.getInstance().gettoken());
        map.put("sUserPhone", phone);
        map.put("sUserName", inputString);
        // overseasId carries the saved language choice, or an empty string when none is stored.
        SharedPreferences preferences = getSharedPreferences("language", MODE_PRIVATE);
        String index = preferences.getString("language", "");
        map.put("overseasId", index);

        // All parameters travel as one JSON body built by CJSON.toJSONS under a name formed from
        // the mode; for example, mode 1101 gives "App1101". versId is also sent as a separate
        // parameter.
        OkHttpUtils.get("http://api.example/zxReqApi.do").params("body", CJSON.toJSONS("App" + dividedRecommendation, map)).params("versId", "2.0").execute(new StringCallback() {
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                showNotNetEmpty();
                CustomDialog.dimiss();
                // A failed request still ends the refresh spinner and, for a later page, rolls
                // currentPage back.
                finishLoading(page);
                ToastUtils.show(getResources().getString(R.string.network_fail));
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                String jsonString = CJSON.getContent(s);
                CustomDialog.dimiss();
                Gson gson = new Gson();
                RecommenDationBean recommenDationBean = gson.fromJson(jsonString, RecommenDationBean.class);
                // A code of "-1" marks success. Any other code, or a null bean, goes to
                // finishLoading without touching the list.
                if (recommenDationBean != null && "-1".equals(recommenDationBean.getCode())) {
                    recommendationTv.setText(recommenDationBean.getDirectCount() + "人");
                    List<RecommenDationBean.BodyBean> body = recommenDationBean.getBody();
                    if (body != null) {
                        for (RecommenDationBean.BodyBean bodyBean : body) {
                            // Each item gets the activity's mode field before it reaches the
                            // adapter.
                            bodyBean.setDividedRecommendation(RecommendationActivity.this.dividedRecommendation);
                        }
                    }
                    // This branches on the currentPage field, not the page argument: page 1
                    // replaces the list and later pages append.
                    if (currentPage == 1) {
                        if (body != null && !body.isEmpty()) {

                            recommendationEmpty.showSuccess();
                            adapter.setNewData(body);
                            // Fewer items than pageCount ends paging. For example, pageCount "10"
                            // with 7 items calls loadMoreEnd(true), which hides the end footer,
                            // while 10 items keeps load-more enabled. pageCount must parse as an
                            // integer.
                            if (body.size() < Integer.parseInt(recommenDationBean.getPageCount())) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // An empty first page shows the no-data placeholder instead of the
                            // list.
                            showEmpty();
                        }
                        // Only page-1 responses stop the refresh spinner, since load-more requests
                        // never start it.
                        if (recommendationRefresh != null) {
                            recommendationRefresh.finishRefresh();
                        }
                    } else {
                        if (body != null && !body.isEmpty()) {
                            adapter.addData(body);
                            if (body.size() < Integer.parseInt(recommenDationBean.getPageCount())) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // An empty later page means there is nothing more to load.
                            adapter.loadMoreEnd(true);
                        }
                    }
                } else {
                    finishLoading(page);
                }
            }
        });

    }

    /**
     * Ends any pending refresh. For a failed later page, it rolls currentPage back: if load-more
     * moved it from 2 to 3 and the request failed, it returns to 2, so the next load-more asks for
     * page 3 again. loadMoreFail shows the failure footer so the user can retry.
     */
    private void finishLoading(int page) {
        if (recommendationRefresh != null) {
            recommendationRefresh.finishRefresh();
        }
        // A failure on page 1 leaves currentPage at 1 and the adapter untouched.
        if (page > 1) {
            currentPage = page - 1;
            adapter.loadMoreFail();
        }
    }

}
