/*
 * Full-screen dialog for adding a bank account for withdrawals. The user enters a holder name, a
 * card number and a bank name. Tapping the button sends them, with the cached user id and the
 * saved language, as a CJSON-wrapped GET request, while a progress indicator is shown. A response
 * code of "-1" closes the dialog, posts "addBank" on the EventBus and shows a success toast. Any
 * other reply or a failed parse shows a failure toast.
 */
package com.qr.code.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.RoundTextView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * -------------------------------------
 * 描    述：提现dialog
 * -------------------------------------
 */

public class WithDrawDialogFragment extends BaseDialogFragment implements View.OnClickListener {
  /**
   * Bundle keys under which newInstance stores the three account values.
   */
  private static final String WITH_DRAW1 = "withDraw1";
  private static final String WITH_DRAW2 = "withDraw2";
  private static final String WITH_DRAW3 = "withDraw3";
  private String TAG = "WithDrawDialogFragment";

  private EditText mWithDrawDialogNameEt;
  private EditText mWithDrawDialogCradEt;
  private EditText mWithDrawDialogBankNameEt;
  private RoundTextView mWithDrawDialogBtn;

  /**
   * Filled from the arguments in onCreate; they stay null when the no-argument newInstance created
   * the fragment, because an empty bundle has none of the keys.
   */
  private String name;
  private String card;
  private String bankName;
  /**
   * Kept in a field so the network callback can dismiss the dialog after a successful save.
   */
  private Dialog dialog;

  /**
   * Caches the three inputs and the submit button from the view built in onCreateView; onClick
   * reads these fields, so this must run first.
   */
  private void findView(View view) {
    mWithDrawDialogNameEt = ((EditText) view.findViewById(R.id.with_draw_dialog_name_et));
    mWithDrawDialogCradEt = ((EditText) view.findViewById(R.id.with_draw_dialog_card_et));
    mWithDrawDialogBankNameEt = ((EditText) view.findViewById(R.id.with_draw_dialog_bank_name_et));
    mWithDrawDialogBtn = (RoundTextView) view.findViewById(R.id.with_draw_dialog_btn);
    mWithDrawDialogBtn.setOnClickListener(this);
  }

  public static WithDrawDialogFragment newInstance(String name, String card, String bankName) {
    WithDrawDialogFragment fragment = new WithDrawDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString(WITH_DRAW1, name);
    bundle.putString(WITH_DRAW2, card);
    bundle.putString(WITH_DRAW3, bankName);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static WithDrawDialogFragment newInstance() {
    WithDrawDialogFragment fragment = new WithDrawDialogFragment();
    // Passes an empty bundle so that getArguments is never null.
    fragment.setArguments(new Bundle());
    return fragment;
  }

  /**
   * The parameters map to request keys as follows: name becomes bankName, card becomes bankNumber
   * and bankName becomes bankOpening. userId comes from the user cache, and overseasId is the
   * saved language, empty when none is set.
   */
  public void getBindAccountIdData(String name, String card, String bankName) {
    CustomDialog.show(mContext);
    Map<String, Object> map = new HashMap<>();
    map.put("userId", UserCacheDataUtils.getData(mContext, "id"));
    map.put("versId", "2.0");
    map.put("bankName", name);
    map.put("bankNumber", card);
    map.put("bankOpening", bankName);
    SharedPreferences prefs = mContext.getSharedPreferences("language", Activity.MODE_PRIVATE);
    String   language = prefs.getString("language", "");
    map.put("overseasId", language);
    // The whole map travels in the "body" parameter as CJSON.toJSONS("App1104", map), and versId
    // is also sent as its own parameter.
    OkHttpUtils.get("https://api.example/reqApi.do")
            .params("body", CJSON.toJSONS("App1104", map))
            .params("versId", "2.0")
            .execute(new StringCallback() {

              @Override
              public void onError(boolean isFromCache, Call call, @Nullable
                      Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // The progress indicator is closed on both the error path and the response path,
                // so it never stays on screen.
                CustomDialog.dimiss();
                ToastUtils.show(getResources().getString(R.string.network_fail));
              }

              @Override
              public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                CustomDialog.dimiss();
                // CJSON.getContent pulls the payload out of the raw reply before it is parsed as
                // JSON.
                String json = CJSON.getContent(s);
                try {
                  JSONObject jsonObject = new JSONObject(json);
                  String code = jsonObject.getString("code");
                  // Only the exact string "-1" counts as success; a missing "code" key throws
                  // JSONException and lands in the failure toast.
                  if (code.equals("-1")) {
                    dialog.dismiss();
                    // Subscribers to the "addBank" string event can reload their account data.
                    EventBus.getDefault().post("addBank");
                    ToastUtils.show("添加完成");
                  } else {
                    ToastUtils.show("添加失败");
                  }

                } catch (JSONException e) {
                  e.printStackTrace();
                  ToastUtils.show("添加失败");
                }
              }


            });

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.with_draw_dialog_btn:
        // The values are trimmed and sent as they are, in name, card, bank order; empty fields are
        // not checked before sending.
        getBindAccountIdData(mWithDrawDialogNameEt.getText().toString().trim(),
                mWithDrawDialogCradEt.getText().toString().trim() ,
                mWithDrawDialogBankNameEt.getText().toString().trim());
        break;
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      name = getArguments().getString(WITH_DRAW1);
      card = getArguments().getString(WITH_DRAW2);
      bankName = getArguments().getString(WITH_DRAW3);
    }
  }


  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // The window is stretched to match the parent in both width and height.
    dialog = new Dialog(mContext, R.style.NormalDialogStyle);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.fragment_with_draw);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with attachToRoot false, so the fragment attaches the view itself.
    View view = inflater.inflate(R.layout.fragment_with_draw, container, false);
    findView(view);
    return view;
  }


}
