/*
 * Shows purchase records in a list, each row with a description, price, buy and expiry times, an
 * order number, and either an invoiced label or a checkbox. Initial check states come from the
 * beans and are held in a static map keyed by row position. Ticking or clearing a box adds or
 * removes the record's id string in listId, which callers read through getListId. The
 * isShowCheckBox flag decides whether rows that are not yet invoiced show the box.
 */
package com.qr.code.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.bean.RecordOfConsumptionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RecordOfConsumptionAdapter extends BaseAdapter {

    private Context context;
    private List<RecordOfConsumptionBean.BodyBean> list;
    /**
     * Holds the holder of the row most recently bound in getView; setShowCheckBoxs and
     * setHideCheckBoxs act on it.
     */
    private ViewHolder viewHolder;
    private boolean isShowCheckBox;
    private boolean isInvoiceStatus;
    /**
     * 用来记录是否被选中
     */
    private static HashMap<Integer, Boolean> isSelected;
    private List<String> listId;

    public RecordOfConsumptionAdapter(Context context, List<RecordOfConsumptionBean.BodyBean> list, boolean isShowCheckBox,boolean isInvoiceStatus) {
        this.context = context;
        this.list = list;
        this.isShowCheckBox = isShowCheckBox;
        this.isInvoiceStatus = isInvoiceStatus;
        // The map is static, so each new adapter replaces the one read through getIsSelected. Its
        // keys are positions 0 to size-1, filled from each bean's isChecked.
        this.isSelected = new HashMap<>();
        this.listId = new ArrayList<>();
        for (int i = 0;i<list.size();i++) {
            isSelected.put(i, list.get(i).isChecked());
        }
    }

    /**
     * Formats epoch milliseconds in the default time zone as year-month-day hour:minute:second. In
     * a UTC zone, 0 gives 1970-01-01 00:00:00.
     */
    private String formatTimeInMillis(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return simpleDateFormat.format(date);
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        RecordOfConsumptionAdapter.isSelected = isSelected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_record_of_consumption, null);
            viewHolder.rocBuyingSpaceValue = convertView.findViewById(R.id.roc_buying_space_value);
            viewHolder.currentPlanRl = convertView.findViewById(R.id.current_plan_rl);
            viewHolder.rocConsumptionAmountValue = convertView.findViewById(R.id.roc_consumption_amount_value);
            viewHolder.rocBuyingTimeValue = convertView.findViewById(R.id.roc_buying_time_value);
            viewHolder.rocOrderNumberValue = convertView.findViewById(R.id.roc_order_number_value);
            viewHolder.roc_order_number_text = convertView.findViewById(R.id.roc_order_number_text);
            viewHolder.invoicedText = convertView.findViewById(R.id.invoiced_text);
            viewHolder.invoicedCb = convertView.findViewById(R.id.invoiced_cb);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RecordOfConsumptionBean.BodyBean bodyBean = list.get(position);
        viewHolder.rocBuyingSpaceValue.setText(bodyBean.getDescription());
        viewHolder.rocConsumptionAmountValue.setText(String.valueOf(bodyBean.getPrice()));
        viewHolder.rocBuyingTimeValue.setText(formatTimeInMillis(bodyBean.getBuyTime()));
        // The expiry time goes into the view named for the order number value, while the order
        // number itself goes into roc_order_number_text.
        viewHolder.rocOrderNumberValue.setText(formatTimeInMillis(bodyBean.getExprieTime()));
        viewHolder.roc_order_number_text.setText(bodyBean.getOrder_no());

        //当前是否已开发票，1是
        if (bodyBean.getInvoice_status() == 1) {
            viewHolder.invoicedCb.setVisibility(View.GONE);
            viewHolder.invoicedText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.invoicedText.setVisibility(View.GONE);
            if (isShowCheckBox) {
                setShowCheckBoxs();
            }else {
                setHideCheckBoxs();
            }
        }

        // Any exception in this block, such as a position with no entry in the selection map, is
        // printed and the row still binds.
        try {
            // The checkbox drawable is drawn at 60 by 60 pixels on the right side of the box.
            Drawable btnDrawable = context.getResources().getDrawable(R.drawable.checkbox_style);
            btnDrawable.setBounds(0,0,60,60);
            viewHolder.invoicedCb.setCompoundDrawables(null, null, btnDrawable, null);
            // Removing the listener first stops setChecked from firing a recycled row's old
            // listener. That listener holds the previous row's bean and would change listId for
            // the wrong id.
            viewHolder.invoicedCb.setOnCheckedChangeListener(null);
            viewHolder.invoicedCb.setChecked(getIsSelected().get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.invoicedCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ids are kept as strings, and unchecking removes the first equal entry.
                if (isChecked) {
                    listId.add(String.valueOf(bodyBean.getId()));
                }else {
                    listId.remove(String.valueOf(bodyBean.getId()));
                }
            }
        });


        if (bodyBean.getInvoice_status() == 1) {
            viewHolder.invoicedCb.setVisibility(View.GONE);
            viewHolder.invoicedText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.invoicedText.setVisibility(View.GONE);
            if (isShowCheckBox) {
                setShowCheckBoxs();
            }else {
                setHideCheckBoxs();
            }
        }


        return convertView;
    }

    public class ViewHolder {
        public TextView rocBuyingSpaceValue;
        public RelativeLayout currentPlanRl;
        public TextView rocConsumptionAmountValue;
        public TextView rocBuyingTimeValue;
        public TextView rocOrderNumberValue;
        public TextView invoicedText;
        public CheckBox invoicedCb;
        public TextView roc_order_number_text;
    }

    /**
     * Acts only on the holder of the last row bound, not on every row.
     */
    public void setHideCheckBoxs() {
        viewHolder.invoicedCb.setVisibility(View.GONE);
    }

    public void setShowCheckBoxs() {
        viewHolder.invoicedCb.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the list only. Callers call notifyDataSetChanged themselves, and the selection map
     * keeps the keys built by the constructor.
     */
    public void setDats(List<RecordOfConsumptionBean.BodyBean> list) {
        this.list = list;
    }

    /**
     * Returns the live list that the checkbox listeners edit. Rows already checked at construction
     * are set with no listener attached, so their ids appear only after a user toggles them.
     */
    public List<String> getListId() {
        return listId;
    }

    public void setListId(List<String> listId) {
        this.listId = listId;
    }
}
