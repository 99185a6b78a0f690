/*
 * Stand-in for AndroidPicker's NumberPicker (cn.qqtheme, served by no registry): an OptionPicker
 * whose options are the whole numbers of a range, as text.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class NumberPicker extends OptionPicker {

    public NumberPicker(Activity activity) {
        super(activity, new String[0]);
    }

    public void setRange(int start, int end) {
        options = new String[end - start + 1];
        for (int i = start; i <= end; i++) {
            options[i - start] = String.valueOf(i);
        }
    }

    public void setSelectedItem(int item) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(String.valueOf(item))) {
                setSelectedIndex(i);
                break;
            }
        }
    }
}
