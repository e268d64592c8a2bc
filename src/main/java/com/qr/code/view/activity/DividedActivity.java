/*
 * Shows the user's income, withdrawable cash and direct and indirect recommendation counts, loaded
 * from a remote API, and opens detail, record and withdrawal screens. onCreate binds the views and
 * then calls initData, which makes one reusable Intent and calls getDividedData. That method shows
 * a progress dialog, sends request App1109 with the cached user id, a version and the stored
 * language, and fills the views when the response code is "-1". zCount and sCount keep the counts
 * from the last successful response and are passed on to the recommendation screen. A return from
 * the withdrawal screen with the expected result code reloads the data.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.RoundTextView;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DividedActivity extends BaseFragmentActivity {

    private static final String TAG = "DividedActivity";
    @Bind(R.id.divided_title_back)
    ImageView dividedTitleBack;
    @Bind(R.id.divided_title_text)
    TextView dividedTitleText;
    @Bind(R.id.divided_my_total_income_tv)
    TextView dividedMyTotalIncomeTv;
    @Bind(R.id.divided_withdrawable_cash_tv)
    TextView dividedWithdrawableCashTv;
    @Bind(R.id.divided_direct_recommendation_tv)
    TextView dividedDirectRecommendationTv;
    @Bind(R.id.divided_direct_recommendation_details_tv)
    TextView dividedDirectRecommendationDetailsTv;
    @Bind(R.id.divided_indirect_recommendation_tv)
    TextView dividedIndirectRecommendationTv;
    @Bind(R.id.divided_indirect_recommendation_details_tv)
    TextView dividedIndirectRecommendationDetailsTv;
    @Bind(R.id.withdrawals_record_tv)
    TextView withdrawalsRecordTv;
    @Bind(R.id.divided_withdrawals_tv)
    RoundTextView dividedWithdrawalsTv;
    @Bind(R.id.divided_revenue_breakdown)
    RoundTextView dividedRevenueBreakdown;

    /**
     * Extra keys read by the recommendation screen: DIVIDED_RECOMMENDATION holds 1101 or 1102 to
     * mark direct or indirect, and RECOMMENDATION_COUNT holds the matching count.
     */
    public static final String RECOMMENDATION_COUNT = "recommendationCount";
    public static final String DIVIDED_RECOMMENDATION = "dividedRecommendation";
    /**
     * A single Intent is shared by every navigation. setClass only changes the target, so extras
     * put for one screen stay on it, and a later putExtra with the same key replaces the earlier
     * value.
     */
    private Intent mIntent;
    /**
     * zCount is the direct count and sCount the indirect count. Both stay 0 until a response
     * succeeds, so opening details before the load finishes passes 0.
     */
    private int zCount;
    private int sCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_divided);
        // Binding must come before initData, because the response callback writes into the bound
        // fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mIntent = new Intent();
        getDividedData();
    }

    public void getDividedData() {
        // The dialog is dismissed in both the error and the response callbacks, so every request
        // path closes it.
        CustomDialog.show(this);
        Map<String, Object> httpMap = new HashMap<>();
        httpMap.put("userId", UserCacheDataUtils.getData(DividedActivity.this, "id"));
        httpMap.put("versId", "2.0");
        // The stored language defaults to "" when none was saved. It is sent with the request and
        // also chooses the count format below.
        SharedPreferences preferences = getSharedPreferences("language", MODE_PRIVATE);
        String language = preferences.getString("language", "");
        httpMap.put("overseasId", language);
        // The payload built by CJSON from the App1109 code and httpMap goes in the "body"
        // parameter, and versId is sent both inside it and as a separate parameter.
        OkHttpUtils.get("http://api.example/reqApi.do")
                .params("body", CJSON.toJSONS("App1109", httpMap))
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        CustomDialog.dimiss();
                        // A failed request leaves the views and counts as they were and only shows
                        // the network-failure message.
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        String jason = CJSON.getContent(s);
                        // The dialog is dismissed before parsing, so a malformed response cannot
                        // leave it on screen.
                        CustomDialog.dimiss();
                        try {
                            JSONObject json = new JSONObject(jason);
                            String code = json.getString("code");
                            // Only code "-1" updates the screen; any other code is ignored without
                            // a message.
                            if (code.equals("-1")) {
                                dividedMyTotalIncomeTv.setText(json.getString("earningsMoneySUm"));
                                dividedWithdrawableCashTv.setText(json.getString("withdrawMoney"));
                                // getInt throws JSONException when a key is missing or not a
                                // number. The two money fields set above have already been updated
                                // by then, so the screen can show new amounts with old counts.
                                zCount = json.getInt("zCount");
                                sCount = json.getInt("sCount");
                                // For example, zCount 3 gives "3人".
                                String zTextViewStr = zCount + "人";
                                String sTextViewStr = sCount + "人";
                                // Only Chinese (or unset) language shows the "人" suffix
                                switch (language) {
                                    case "":
                                    case "zh":
                                        break;
                                    // For "en" and "zh-hant" the suffix is dropped, so 3 shows as
                                    // "3". A language value matched by no case keeps the suffix.
                                    case "en":
                                    case "zh-hant":
                                        zTextViewStr = String.valueOf(zCount);
                                        sTextViewStr = String.valueOf(sCount);
                                        break;
                                }
                                dividedDirectRecommendationTv.setText(zTextViewStr);
                                dividedIndirectRecommendationTv.setText(sTextViewStr);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, and the screen keeps its previous
                            // values.
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when the withdrawal screen is opened, and 100001 is the
        // result that screen must set for a reload. Any other result leaves the data unchanged.
        if (requestCode == 10001 && resultCode == 100001) {
            getDividedData();
        }
    }

    /**
     * These ids must match the ones the binder attaches listeners to, or a click will never reach
     * this method.
     */
    @OnClick({R.id.divided_title_back, R.id.divided_direct_recommendation_details_tv, R.id.divided_indirect_recommendation_details_tv, R.id.withdrawals_record_tv, R.id.divided_withdrawals_tv, R.id.divided_revenue_breakdown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.divided_title_back:
                finish();
                break;
            case R.id.divided_direct_recommendation_details_tv:
                mIntent.setClass(DividedActivity.this, RecommendationActivity.class);
                // 1101 marks the direct list, and zCount goes along as its count.
                mIntent.putExtra(DIVIDED_RECOMMENDATION, 1101);
                mIntent.putExtra(RECOMMENDATION_COUNT, zCount);
                startActivity(mIntent);
                break;
            case R.id.divided_indirect_recommendation_details_tv:
                mIntent.setClass(DividedActivity.this, RecommendationActivity.class);
                // 1102 marks the indirect list, with sCount as its count.
                mIntent.putExtra(DIVIDED_RECOMMENDATION, 1102);
                mIntent.putExtra(RECOMMENDATION_COUNT, sCount);
                startActivity(mIntent);
                break;
            case R.id.withdrawals_record_tv:
                mIntent.setClass(DividedActivity.this, WithDrawalsRecordActivity.class);
                startActivity(mIntent);
                break;
            case R.id.divided_withdrawals_tv:
                mIntent.setClass(DividedActivity.this, DividedWithDrawalsActivity.class);
                // Started for a result so onActivityResult can reload the amounts after a
                // withdrawal.
                startActivityForResult(mIntent, 10001);
                break;
            case R.id.divided_revenue_breakdown:
                // On top of the binder's debounce, this screen opens only when
                // FastUtils.isFastClick() returns true.
                if (FastUtils.isFastClick()) {
                    mIntent.setClass(DividedActivity.this, RevenueBreakdownActivity.class);
                    startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }
}
