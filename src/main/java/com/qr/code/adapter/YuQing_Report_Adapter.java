/*
 * Binds sentiment report records from YuQingReporetBean into a RecyclerView through
 * BaseQuickAdapter, every row using item_yuqing_report. The constructor keeps the current minute
 * and registers one view type. convert writes each record's name and its formatted creation time
 * after a fixed label. It then shows either the expired markers or the current tag according to
 * how far that creation time lies before the kept minute.
 */
package com.qr.code.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.qr.code.R;
import com.qr.code.bean.YuQingReporetBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YuQing_Report_Adapter extends BaseQuickAdapter<YuQingReporetBean.BodyBean, BaseViewHolder> {

    Context context;
    private final List<YuQingReporetBean.BodyBean> bodyBeen;
    private static final int ZERO = 0;
    private static final int FRIST = 1;
    long currentTime;
    /**
     * Epoch minutes when the adapter was built; the same moment serves as "now" for every row,
     * however late it is bound.
     */
    int currentMinute;

    public YuQing_Report_Adapter(Context context, List<YuQingReporetBean.BodyBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        currentTime = System.currentTimeMillis();
        currentMinute = (int) (currentTime / 1000 / 60);

        // Returning 1 for each record matches FRIST, so the registered layout is used everywhere
        // and convert always takes its FRIST case.
        setMultiTypeDelegate(new MultiTypeDelegate<YuQingReporetBean.BodyBean>() {
            @Override
            protected int getItemType(YuQingReporetBean.BodyBean contents) {
                return 1;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(FRIST, R.layout.item_yuqing_report);

    }

    @Override
    protected void convert(BaseViewHolder helper, YuQingReporetBean.BodyBean item) {

        switch (helper.getItemViewType()) {

            case FRIST:
                helper.setText(R.id.tv_details_top, item.getReport_name());
                helper.setText(R.id.tv_details_bottom, "查询时间：" + formatTimeInMillis(item.getCreate_time()));

                // reports older than one week (10080 minutes) are marked as expired
                int itemMinut = (int) (item.getCreate_time() / 1000 / 60);
                // The age must exceed 10080 minutes. A record 6 days old gives 8640 and is treated
                // as current, while one 9 days old gives 12960 and is marked expired.
                if (currentMinute - itemMinut > 10080) {
                    helper.setVisible(R.id.iv_remport_guoqi, true);
                    helper.setVisible(R.id.img_report_tag_lost, true);
                    helper.setVisible(R.id.img_report_tag, false);

                } else {
                    // All three views are set in both branches; otherwise a reused holder would
                    // keep whatever visibility its earlier record left.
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
     * Formats epoch milliseconds in the default time zone as yyyy-MM-dd HH:mm:ss, constructing a
     * fresh formatter each time it is called.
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
