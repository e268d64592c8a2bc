/*
 * Presents report records in a RecyclerView via BaseQuickAdapter, with every row inflated from
 * item_suyuan_report. When constructed it stores the present time in whole minutes and registers
 * one view type. Binding writes the report name and the creation time, formatted after a fixed
 * label. It then picks the expired markers or the current tag by comparing the record's creation
 * minute against the stored minute.
 */
package com.qr.code.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.qr.code.R;
import com.qr.code.bean.QiYe_Entity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SuYuan_Report_Adapter extends BaseQuickAdapter<QiYe_Entity.BodyBean, BaseViewHolder> {

    Context context;
    private final List<QiYe_Entity.BodyBean> bodyBeen;
    private static final int ZERO = 0;
    private static final int FRIST = 1;
    long currentTime;
    /**
     * Minutes since the epoch, captured once in the constructor. All age checks use this value, so
     * it does not advance while the adapter lives.
     */
    int currentMinute;

    public SuYuan_Report_Adapter(Context context, List<QiYe_Entity.BodyBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        currentTime = System.currentTimeMillis();
        currentMinute = (int) (currentTime / 1000 / 60);

        // Every record yields type 1, matching FRIST and the single registered layout, so convert
        // always reaches its FRIST case.
        setMultiTypeDelegate(new MultiTypeDelegate<QiYe_Entity.BodyBean>() {
            @Override
            protected int getItemType(QiYe_Entity.BodyBean contents) {
                return 1;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(FRIST, R.layout.item_suyuan_report);

    }

    @Override
    protected void convert(BaseViewHolder helper, QiYe_Entity.BodyBean item) {

        switch (helper.getItemViewType()) {

            case FRIST:
                helper.setText(R.id.tv_details_top, item.getReport_name());
                helper.setText(R.id.tv_details_bottom, "查询时间：" + formatTimeInMillis(item.getCreate_time()));

                // reports older than one week (10080 minutes) are marked as expired
                int itemMinut = (int) (item.getCreate_time() / 1000 / 60);
                // The threshold is exclusive. A record created 3 days earlier gives 4320 minutes
                // and stays current, while one created 10 days earlier gives 14400 and is shown as
                // expired.
                if (currentMinute - itemMinut > 10080) {
                    helper.setVisible(R.id.iv_remport_guoqi, true);
                    helper.setVisible(R.id.img_report_tag_lost, true);
                    helper.setVisible(R.id.img_report_tag, false);

                } else {
                    // The three views are written in both branches since a reused holder would
                    // otherwise carry over visibility from another record.
                    helper.setVisible(R.id.iv_remport_guoqi, false);
                    helper.setVisible(R.id.img_report_tag_lost, false);
                    helper.setVisible(R.id.img_report_tag, true);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Turns epoch milliseconds into text shaped yyyy-MM-dd HH:mm:ss using the default time zone; a
     * new SimpleDateFormat is made on every call.
     */
    public String formatTimeInMillis(long timeInMillis) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = simpleDateFormat.format(date);

        return dateString;
    }

}
