/*
 * Stand-in for the pickerview library's TimePickerView (com.bigkoo, served by no registry): a
 * dialog with year, month, day, hour and minute wheels (android.widget.NumberPicker) starting at
 * the time given to setTime (now when that is null); "确定" hands the chosen time (seconds 0) to
 * the listener, "取消" closes without a pick. Type.ALL is the only type the app uses.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL
    }

    private Context context;
    private Date time;
    private String title;
    private OnTimeSelectListener timeSelectListener;

    /**
     * The type argument is ignored, so year, month, day, hour and minute wheels always show. In
     * the library the type chooses which wheels appear, and Type.ALL shows these same five.
     */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTime(Date date) {
        this.time = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    public void show() {
        final Calendar calendar = Calendar.getInstance();
        if (time != null) {
            calendar.setTime(time);
        }
        int year = calendar.get(Calendar.YEAR);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final NumberPicker yearPicker = addWheel(layout, year - 10, year + 10, year, "年");
        final NumberPicker monthPicker = addWheel(layout, 1, 12, calendar.get(Calendar.MONTH) + 1, "月");
        final NumberPicker dayPicker = addWheel(layout, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), "日");
        final NumberPicker hourPicker = addWheel(layout, 0, 23, calendar.get(Calendar.HOUR_OF_DAY), "时");
        final NumberPicker minutePicker = addWheel(layout, 0, 59, calendar.get(Calendar.MINUTE), "分");

        // The days follow the month and year shown.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        yearPicker.setOnValueChangedListener(monthChange);
        monthPicker.setOnValueChangedListener(monthChange);

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (timeSelectListener != null) {
                            Calendar c = Calendar.getInstance();
                            c.clear();
                            c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                                    hourPicker.getValue(), minutePicker.getValue(), 0);
                            timeSelectListener.onTimeSelect(c.getTime());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker addWheel(LinearLayout layout, int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        layout.addView(label);
        return picker;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
