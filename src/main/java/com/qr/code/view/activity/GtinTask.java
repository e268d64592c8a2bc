/*
 * A Runnable meant for a worker thread. It calls the ResultActivity's request synchronously, then
 * moves to the UI thread to dismiss the progress dialog and show either an error or the product's
 * name with four detail rows. It reads and writes the activity's fields directly, so request,
 * progressDialog and nameText must be set before the task runs.
 */
package com.qr.code.view.activity;

import com.alibaba.fastjson.JSONObject;
import com.qr.api.ResultItem;
import com.qr.code.R;

/**
 * 在子线程中查询商品条码,结果逐行显示在 ResultActivity 上
 */
class GtinTask implements Runnable {

    private final ResultActivity activity;

    GtinTask(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is a blocking call, so run() must not execute on the UI thread.
        final JSONObject answer = activity.request.get();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                // A null answer means the request failed. A code other than "-1" carries a server
                // message in msg. Only "-1" is treated as success.
                if (answer == null) {
                    activity.nameText.setText(R.string.network_fail);
                } else if (!"-1".equals(answer.getString("code"))) {
                    activity.nameText.setText(answer.getString("msg"));
                } else {
                    ResultItem item = answer.getObject("body", ResultItem.class);
                    // The parsed item is kept on the activity for later use there.
                    activity.resultItem = item;
                    activity.nameText.setText(item.getName());
                    activity.addResultRow("商品条码", item.getCode(), item);
                    activity.addResultRow("品牌", item.getBrand(), item);
                    activity.addResultRow("规格", item.getSpec(), item);
                    activity.addResultRow("生产企业", item.getCompany(), item);
                }
            }
        });
    }
}
