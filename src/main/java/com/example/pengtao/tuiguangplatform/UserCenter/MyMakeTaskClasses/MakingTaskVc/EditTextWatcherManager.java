/*
 * Adds a watcher to an EditText that passes each finished edit to a listener, together with the
 * view and its trimmed text.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Reports every edit of an EditText to one listener, with the view and its trimmed text.
 */
public class EditTextWatcherManager {

    public interface TextChangeListner {
        void textHaveChange(EditText view, String s);
    }

    /**
     * Each call adds one more watcher, so setting it twice on one view reports every edit twice.
     */
    public static void setTextWatcher(final EditText view, final TextChangeListner listner) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for setText calls as well as typing; because of the trim, "a " and "a"
                // report the same text.
                listner.textHaveChange(view, s.toString().trim());
            }
        });
    }
}
