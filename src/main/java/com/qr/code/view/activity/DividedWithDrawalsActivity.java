/*
 * Runs the withdrawal screen for divided earnings. On start it checks whether WeChat is bound
 * (App1111) and loads the withdrawable balance (App1106); only after the balance succeeds does it
 * load the bank card list (App1103). The results are kept in openid, money and itemDataBean, and
 * the confirm button checks the typed amount against them. Confirm then sends a bank withdrawal
 * (App1105) or, with no card selected, asks before a WeChat withdrawal (App1110). Each request
 * goes to the same endpoint with a CJSON body holding the user id and the stored language.
 * EventBus events reload the data after a card is added and finish WeChat binding after
 * authorization.
 */
package com.qr.code.view.activity;

import android.content.Intent;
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
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.DividedWithDrawalsAdapter;
import com.qr.code.bean.DividedWithDrawalsBean;
import com.qr.code.bean.DividedWithDrawalsBean.BodyBean;
import com.qr.code.bean.WeiXin;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.DialogOnClickListener;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.CustomLayoutManager;
import com.qr.code.view.EmptyLayout;
import com.qr.code.view.NormalChangeBtnAlertDialog;
import com.qr.code.view.RoundTextView;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.qr.code.view.fragment.WithDrawDialogFragment;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分成提现页面
 */
public class DividedWithDrawalsActivity extends BaseFragmentActivity {

	public static final String DIVIDED_DIVIDED_WITH_DRAWALS = "DividedWithDrawalsActivity";
	private static final String TAG = "DividedWithDrawals";
	@Bind(R.id.divided_with_drawals_title_back)
	ImageView dividedTitleBack;
	@Bind(R.id.divided_with_drawals_title_text)
	TextView dividedTitleText;
	@Bind(R.id.divided_with_drawals_amount_empty)
	EmptyLayout dividedWithDrawalsAmountEmpty;
	@Bind(R.id.divided_with_drawals_amount_btn)
	TextView dividedWithDrawalsAmountBtn;
	@Bind(R.id.divided_with_drawals_amount_value_tv)
	TextView dividedWithDrawalsAmountValueTv;
	@Bind(R.id.divided_with_drawals_amount_rv)
	RecyclerView dividedWithDrawalsAmountRv;
	@Bind(R.id.divided_with_drawals_et)
	EditText dividedWithDrawalsEt;
	@Bind(R.id.divided_with_drawals_bank_wechat_left_status_tv)
	TextView dividedWithDrawalsWechatStatus;
	@Bind(R.id.divided_with_drawals_wechat_btn)
	TextView dividedWithDrawalsWechatWechatBtn;
	@Bind(R.id.divided_with_drawals_confirm)
	RoundTextView dividedWithDrawalsConfirm;
	private Intent mIntent;
	private CustomLayoutManager layoutManager;
	private DividedWithDrawalsAdapter adapter;
	/**
	 * Bank card currently checked in the list. It is set to the first entry on load and to the
	 * tapped entry on selection, and nothing here resets it to null. Once set, confirm takes the
	 * bank path.
	 */
	private BodyBean itemDataBean;
	/**
	 * Withdrawable balance text from App1106; it stays null until that request returns code "-1",
	 * and confirm refuses to continue while it is null.
	 */
	private String money;
	/**
	 * Kept in a field so the dialog's own button listeners can dismiss it.
	 */
	private NormalChangeBtnAlertDialog mDialog;
	private IWXAPI api;
	private NormalChangeBtnAlertDialog mWeChatLooseChangeDialog;
	/**
	 * Bound WeChat openId taken from an App1111 reply with code "-1"; confirm offers a WeChat
	 * withdrawal only when no card is selected and this is set.
	 */
	private String openid;


	/**
	 * Asks whether to bind WeChat. OK starts authorization, and its outcome comes back later as a
	 * WeiXin event that onEventMainThread sends on to getWechatBindStatus.
	 */
	private void bindWeChatDialog() {
		mDialog = new NormalChangeBtnAlertDialog.Builder(this)
				.setSingleMode(false)
				.setLeftButtonText(getResources().getString(R.string.cancel))
				.setRightButtonText(getResources().getString(R.string.button_ok))
				.setTitleVisible(false)
				.setContentText(getResources().getString(R.string.question_bind_wechat_text))
				.setOnclickListener(new DialogOnClickListener() {
					@Override
					public void clickLeftButton(View view) {
						mDialog.dismiss();
					}

					@Override
					public void clickRightButton(View view) {
						mDialog.dismiss();
						weChatAuth();
					}
				}).build();
		mDialog.show();

	}

	/**
	 * value is the already validated amount text. It appears in the prompt and is sent as
	 * commodity_price, with an empty wxName.
	 */
	private void confirmWeChatLooseChangeDialog(String value) {
		mWeChatLooseChangeDialog = new NormalChangeBtnAlertDialog.Builder(this)
				.setSingleMode(false)
				.setLeftButtonText(getResources().getString(R.string.cancel))
				.setRightButtonText(getResources().getString(R.string.button_ok))
				.setTitleVisible(false)
				.setContentText("您确定提现" + value + "元到您的微信吗")
				.setOnclickListener(new DialogOnClickListener() {
					@Override
					public void clickLeftButton(View view) {
						mWeChatLooseChangeDialog.dismiss();
					}

					@Override
					public void clickRightButton(View view) {
						// Reads openid when the button is clicked, not when the dialog was built.
						getWithdrawWechatData(value, openid, "");
						mWeChatLooseChangeDialog.dismiss();
					}
				}).build();
		mWeChatLooseChangeDialog.show();
	}

	/**
	 * Must run after ButterKnife.bind because it uses the bound views. The adapter starts empty
	 * and is filled only when the list request answers.
	 */
	private void initData() {
		mIntent = new Intent();
		// An empty code asks for the current bind status without an authorization code.
		getWechatBindStatus("");
		adapter = new DividedWithDrawalsAdapter(R.layout.item_divided_with_drawals, new ArrayList<BodyBean>());
		layoutManager = new CustomLayoutManager(this);
		dividedWithDrawalsAmountRv.setLayoutManager(layoutManager);
		dividedWithDrawalsAmountRv.setAdapter(adapter);
		// Tapping the footer opens the add-card dialog; addBankEvent reloads the balance and list
		// when an "addBank" event arrives.
		View footer = View.inflate(this, R.layout.item_divided_with_drawals_footer, null);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddBankDialog();
			}
		});
		adapter.addFooterView(footer);

		getDividedWithDrawalsData();

		// Only taps on the item_divided_with_drawals_cl child are handled; other child ids fall
		// through the switch untouched.
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				List<BodyBean> data = adapter.getData();
				switch (view.getId()) {
					case R.id.item_divided_with_drawals_cl:
						// Keeps exactly one entry checked: the tapped position becomes checked and
						// is remembered as itemDataBean, and every other entry is unchecked.
						// Tapping position 2 of 3, for example, leaves only index 2 checked.
						for (int i = 0; i < data.size(); i++) {
							BodyBean itemDetailsBean = data.get(i);
							if (i == position) {
								itemDetailsBean.setChecked(true);
								itemDataBean = data.get(i);
							} else {
								itemDetailsBean.setChecked(false);
							}
						}
						// Redraws every row because any previously checked row may have changed.
						adapter.notifyDataSetChanged();
						break;
				}
			}
		});
	}

	private void showAddBankDialog() {
		WithDrawDialogFragment.newInstance().show(getSupportFragmentManager(), "showAddBakDialog");
	}

	/**
	 * Shared by the balance and list error paths. It shrinks the empty-state image to the dp_40
	 * size with a dp_19 bottom margin and shows the no-network state.
	 */
	private void showNotNetEmpty() {
		ImageView emptyImg = (ImageView) dividedWithDrawalsAmountEmpty.findViewById(R.id.tvEmptyIv);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_40),
				(int) getResources().getDimension(R.dimen.dp_40));
		layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
		emptyImg.setLayoutParams(layoutParams);
		dividedWithDrawalsAmountEmpty.showEmpty("暂无网络", R.mipmap.no_network_icon);

		// Tapping the image retries from the balance request, which reloads the list in turn if it
		// succeeds.
		emptyImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDividedWithDrawalsData();
			}
		});
	}

	/**
	 * Creates the API object lazily on first use and reuses it on later taps.
	 */
	private void weChatAuth() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// The state is the current time in milliseconds, so each authorization request carries a
		// different value.
		req.state = String.valueOf(System.currentTimeMillis());
		api.sendReq(req);
	}

	/**
	 * Receives every String posted on the default bus; a null is ignored and only "addBank"
	 * triggers a reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addBankEvent(String event) {
		if (event == null) {
			return;
		}
		if (event.equals("addBank")) {
			getDividedWithDrawalsData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WeiXin event) {
		// Only events of type 1 with error code 0 go on; their code is sent to App1111 to complete
		// binding.
		if (event.getType() == 1 && event.getErrCode() == 0) {
			getWechatBindStatus(event.getCode());
		}
	}

	public void getDividedWithDrawalsData() {
		Map<String, Object> map = new HashMap<>();
		map.put("userId", UserCacheDataUtils.getData(this, "id"));
		map.put("versId", "2.0");
		SharedPreferences sharedPreferences = getSharedPreferences("language", MODE_PRIVATE);
		// overseasId is the saved language, or an empty string when none has been stored.
		map.put("overseasId", sharedPreferences.getString("language", ""));
		OkHttpUtils.get("http://api.example/zxReqApi.do")
				.params("body", CJSON.toJSONS("App1106", map))
				.params("versId", "2.0")
				.execute(new StringCallback() {
					@Override
					public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(isFromCache, call, response, e);
						showNotNetEmpty();
						ToastUtils.show(getResources().getString(R.string.network_fail));
					}

					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						// CJSON.getContent unwraps the raw reply before parsing. A code other than
						// "-1" leaves the screen unchanged, and a missing key ends in the catch.
						String content = CJSON.getContent(s);
						try {
							JSONObject jsonObject = new JSONObject(content);
							switch (jsonObject.getString("code")) {
								case "-1":
									money = jsonObject.getString("money");
									dividedWithDrawalsAmountValueTv.setText(money);
									// The list is requested only after the balance arrives, and
									// always as page 1.
									getDividedWithDrawalsListData(1);
									break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void getDividedWithDrawalsListData(int page) {
		Map<String, Object> map = new HashMap<>();
		map.put("userId", UserCacheDataUtils.getData(this, "id"));
		map.put("versId", "2.0");
		map.put("page", String.valueOf(page));
		SharedPreferences sharedPreferences = getSharedPreferences("language", MODE_PRIVATE);
		map.put("overseasId", sharedPreferences.getString("language", ""));
		OkHttpUtils.get("http://api.example/zxReqApi.do")
				.params("body", CJSON.toJSONS("App1103", map))
				.params("versId", "2.0")
				.execute(new StringCallback() {
					@Override
					public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(isFromCache, call, response, e);
						showNotNetEmpty();
						ToastUtils.show(getResources().getString(R.string.network_fail));
					}

					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						String content = CJSON.getContent(s);
						DividedWithDrawalsBean dividedWithDrawalsBean = new Gson().fromJson(content, DividedWithDrawalsBean.class);

						// A null or empty body returns early, so the previous list and the empty
						// layout's state stay as they were.
						List<BodyBean> body = dividedWithDrawalsBean.getBody();
						if (body == null || body.isEmpty()) {
							return;
						}
						// the first entry is selected by default
						for (int i = 0; i < body.size(); i++) {
							BodyBean bodyBean = body.get(i);
							if (i == 0) {
								bodyBean.setChecked(true);
								// Also records the first entry as the selection, so confirm can
								// send a bank withdrawal without a tap.
								itemDataBean = body.get(i);
							} else {
								bodyBean.setChecked(false);
							}
						}
						dividedWithDrawalsAmountEmpty.showSuccess();
						adapter.setNewData(body);
						// The whole list arrives in one page, so load-more ends at once; true
						// hides the end view.
						adapter.loadMoreEnd(true);
					}
				});
	}

	/**
	 * Called with an empty code on start and with the authorization code after a WeChat login.
	 */
	public void getWechatBindStatus(String code) {
		Map<String, Object> map = new HashMap<>();
		map.put("userId", UserCacheDataUtils.getData(this, "id"));
		map.put("versId", "2.0");
		map.put("code", code);
		SharedPreferences sharedPreferences = getSharedPreferences("language", MODE_PRIVATE);
		map.put("overseasId", sharedPreferences.getString("language", ""));
		OkHttpUtils.get("http://api.example/zxReqApi.do")
				.params("body", CJSON.toJSONS("App1111", map))
				.params("versId", "2.0")
				.execute(new StringCallback() {
					@Override
					public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(isFromCache, call, response, e);
						ToastUtils.show(getResources().getString(R.string.network_fail));
					}

					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						String content = CJSON.getContent(s);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// The result depends only on the response code. With "-1" the bind
							// button is hidden, the bound text is shown and openId is stored; with
							// "1" the button and the unbound text are shown; any other code
							// changes nothing. Empty and non-empty codes take matching branches.
							if (jsonObject.getString("code").equals("-1") && !code.equals("")) {
								// The body arrives as a JSON string inside the reply, so it is
								// parsed a second time.
								JSONObject body = new JSONObject(jsonObject.getString("body"));
								dividedWithDrawalsWechatWechatBtn.setVisibility(View.GONE);
								dividedWithDrawalsWechatStatus.setText("微信已绑定");
								openid = body.getString("openId");
							} else if (jsonObject.getString("code").equals("-1") && code.equals("")) {
								JSONObject body = new JSONObject(jsonObject.getString("body"));
								dividedWithDrawalsWechatWechatBtn.setVisibility(View.GONE);
								dividedWithDrawalsWechatStatus.setText("微信已绑定");
								openid = body.getString("openId");
							} else if (jsonObject.getString("code").equals("1") && !code.equals("")) {
								dividedWithDrawalsWechatWechatBtn.setVisibility(View.VISIBLE);
								dividedWithDrawalsWechatStatus.setText("尚未绑定微信");
							} else if (jsonObject.getString("code").equals("1") && code.equals("")) {
								dividedWithDrawalsWechatWechatBtn.setVisibility(View.VISIBLE);
								dividedWithDrawalsWechatStatus.setText("尚未绑定微信");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * bankcardId is the id of the checked list entry, converted to text by the caller.
	 */
	public void getWithdrawData(String money, String bankcardId) {
		Map<String, Object> map = new HashMap<>();
		map.put("userId", UserCacheDataUtils.getData(this, "id"));
		map.put("versId", "2.0");
		map.put("money", money);
		map.put("bankcardId", bankcardId);
		SharedPreferences sharedPreferences = getSharedPreferences("language", MODE_PRIVATE);
		map.put("overseasId", sharedPreferences.getString("language", ""));
		OkHttpUtils.get("http://api.example/zxReqApi.do")
				.params("body", CJSON.toJSONS("App1105", map))
				.params("versId", "2.0")
				.execute(new StringCallback() {
					@Override
					public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(isFromCache, call, response, e);
						ToastUtils.show(getResources().getString(R.string.network_fail));
					}

					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						String content = CJSON.getContent(s);
						try {
							JSONObject jsonObject = new JSONObject(content);
							switch (jsonObject.getString("code")) {
								case "-1":
									ToastUtils.show("提现成功");
									// After a "-1" reply, the screen hands result code 100001 to
									// whoever started it and then closes; other codes leave the
									// screen open without a message.
									setResult(100001);
									finish();
									break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * commodity_price carries the withdrawal amount; openid must be the value stored by
	 * getWechatBindStatus.
	 */
	public void getWithdrawWechatData(String commodity_price, String openid, String wxName) {
		Map<String, Object> map = new HashMap<>();
		map.put("userId", UserCacheDataUtils.getData(this, "id"));
		map.put("versId", "2.0");
		map.put("commodity_price", commodity_price);
		map.put("openid", openid);
		map.put("wxName", wxName);
		SharedPreferences sharedPreferences = getSharedPreferences("language", MODE_PRIVATE);
		map.put("overseasId", sharedPreferences.getString("language", ""));
		OkHttpUtils.get("http://api.example/zxReqApi.do")
				.params("body", CJSON.toJSONS("App1110", map))
				.params("versId", "2.0")
				.execute(new StringCallback() {
					@Override
					public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(isFromCache, call, response, e);
						ToastUtils.show(getResources().getString(R.string.network_fail));
					}

					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						String content = CJSON.getContent(s);
						try {
							JSONObject jsonObject = new JSONObject(content);
							switch (jsonObject.getString("code")) {
								case "-1":
									ToastUtils.show("提现成功");
									// Ends the same way as a bank withdrawal, so the caller cannot
									// tell the two paths apart by result code.
									setResult(100001);
									finish();
									break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * The order matters: the layout must be set before binding, and binding must happen before
	 * initData touches the views. EventBus is registered before any request starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_divided_with_drawals);
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so a destroyed screen gets no more bus events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reached from both this annotation and the binder's debounced listeners, one case per view
	 * id.
	 */
	@OnClick({R.id.divided_with_drawals_title_back, R.id.divided_with_drawals_amount_btn, R.id.divided_with_drawals_wechat_btn, R.id.divided_with_drawals_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.divided_with_drawals_title_back:
				finish();
				break;
			case R.id.divided_with_drawals_amount_btn:
				// Copies the displayed balance into the input, filling in the full amount.
				String amountChange = dividedWithDrawalsAmountValueTv.getText().toString().trim();
				dividedWithDrawalsEt.setText(amountChange);
				break;

			case R.id.divided_with_drawals_wechat_btn:
				bindWeChatDialog();
				break;
			case R.id.divided_with_drawals_confirm:
				// Worked example with a balance of "50.00": "" or "abc" shows the amount hint,
				// "0.5" is below 1, "60" is over the balance, and "20" passes on to the payout
				// choice.
				String trim = dividedWithDrawalsEt.getText().toString().trim();
				if (TextUtils.isEmpty(trim)) {
					ToastUtils.show(getResources().getString(R.string.divided_with_money_texy));
					return;
				}
				try {
					Double.parseDouble(trim);
				} catch (NumberFormatException e) {
					ToastUtils.show(getResources().getString(R.string.divided_with_money_texy));
					return;
				}
				// Only amounts strictly below 1 are rejected, so exactly "1" passes.
				if (Double.parseDouble(trim) < Double.parseDouble("1")) {
					ToastUtils.show("您的提现金额需大于1元");
					return;
				}
				// money is still null while the balance request has not succeeded, so no
				// comparison is possible.
				if (money == null) {
					ToastUtils.show(getResources().getString(R.string.network_fail));
					return;
				}
				if (Double.parseDouble(trim) > Double.parseDouble(money)) {
					ToastUtils.show("提现金额不能大于可提现金额");
					return;
				}
				// A checked card always wins over WeChat. Because loading the list checks the
				// first entry, the WeChat path is used only when no card was ever loaded.
				if (itemDataBean != null) {
					getWithdrawData(trim, String.valueOf(itemDataBean.getId()));
				} else if (openid != null) {
					confirmWeChatLooseChangeDialog(trim);
				} else {
					ToastUtils.show(getResources().getString(R.string.no_bind_wechat_text));
				}
				break;
		}
	}

}
