/*
 * Stand-in for AndroidPicker's OptionPicker (cn.qqtheme, served by no registry): a dialog listing
 * the options with the selected one checked; "确定" hands the checked option to the listener,
 * "取消" closes without a pick.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class OptionPicker {

    protected Activity activity;
    protected String[] options;
    private int selectedIndex = 0;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    /**
     * The library's OptionPicker shows its options on a scrolling wheel in a popup. This stub
     * shows a single-choice AlertDialog list instead, with the selected option checked.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(options, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOptionPickListener != null && selectedIndex >= 0 && selectedIndex < options.length) {
                            onOptionPickListener.onOptionPicked(options[selectedIndex]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
