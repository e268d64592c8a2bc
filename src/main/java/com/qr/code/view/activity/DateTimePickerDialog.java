/*
 * A Dialog with three NumberPicker wheels for year, month and day, seeded from the Builder's
 * initial date-time string or from the current time. Any change to the year or month re-runs
 * updateDays. That method narrows the month and day minimums inside the Builder's first year and
 * sets the day maximum to the length of the selected month. Confirm closes the dialog and reports
 * the wheel values together with the hour and minute of the initial time, which cannot be edited
 * here. Cancel only closes the dialog.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.qr.code.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 年、月、日三个滚轮的选择对话框;确定时把所选日期与初始时间的时分交给监听
 */
public class DateTimePickerDialog extends Dialog {

    private final DatePickerDialog.Builder builder;
    /**
     * Starts at the current time and is replaced only by a successful parse. Its hour and minute
     * are what confirm reports.
     */
    private final Calendar chose = Calendar.getInstance();
    private NumberPicker year, month, day;

    DateTimePickerDialog(DatePickerDialog.Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.dateChose != null) {
            try {
                // Parsed with a default-locale SimpleDateFormat. On a ParseException, chose keeps
                // the current time.
                chose.setTime(new SimpleDateFormat("yyyy.MM.dd HH.mm").parse(builder.dateChose));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; it cannot be requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_picker_dialog);
        ((TextView) findViewById(R.id.picker_title)).setText(builder.textTitle);
        // wheel() pins an initial year outside minYear to maxYear to the nearer bound.
        year = wheel(R.id.picker_year, builder.minYear, builder.maxYear, chose.get(Calendar.YEAR));
        // Calendar months are 0-based and the wheel shows 1 to 12, so this adds 1 and updateDays
        // subtracts 1.
        month = wheel(R.id.picker_month, 1, 12, chose.get(Calendar.MONTH) + 1);
        // The day wheel starts at 1 to 31 so that any initial day is accepted; the updateDays call
        // below trims the maximum.
        day = wheel(R.id.picker_day, 1, 31, chose.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        // Runs once before the dialog shows, so the starting ranges already respect the minimums
        // and the month's length.
        updateDays();
        TextView cancel = (TextView) findViewById(R.id.picker_cancel);
        TextView confirm = (TextView) findViewById(R.id.picker_confirm);
        cancel.setText(builder.textCancel);
        confirm.setText(builder.textConfirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // month is in 1 to 12, as the listener's contract states. The wheels can still be
                // read after dismiss().
                builder.listener.onDateTimePickCompleted(year.getValue(), month.getValue(), day.getValue(),
                        chose.get(Calendar.HOUR_OF_DAY), chose.get(Calendar.MINUTE));
            }
        });
    }

    private NumberPicker wheel(int id, int min, int max, int value) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the value into range; with min 1900, max 2100 and value 2150, the wheel starts at
        // 2100.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * 日的范围跟随所选年月(2 月、小月)
     */
    private void updateDays() {
        // NumberPicker moves a value that falls below the new minimum up to it. Switching to
        // minYear while an earlier month is selected therefore jumps the month to minMonth.
        month.setMinValue(year.getValue() == builder.minYear ? builder.minMonth : 1);
        day.setMinValue(year.getValue() == builder.minYear && month.getValue() == builder.minMonth ? builder.minDay : 1);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() removes the time fields, and day 1 avoids a rollover that a current day such as
        // the 31st would cause in a shorter month.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        // getActualMaximum gives 29 for February in a leap year and 30 for April. Lowering the
        // maximum pulls a selected 31 down to 30.
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void showDialog(Activity activity) {
        // Showing a dialog on a finishing activity can throw a window token error, so nothing is
        // shown in that case.
        if (!activity.isFinishing()) {
            show();
        }
    }
}
