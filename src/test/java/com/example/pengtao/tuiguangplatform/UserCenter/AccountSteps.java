package com.example.pengtao.tuiguangplatform.UserCenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;
import standin.StandInServer;

/**
 * The user's steps on the account screens that AppTest has no words for: rows, option pickers,
 * pulls, coming back to a screen, and reading the code the stand-in SMS gateway sent.
 */
final class AccountSteps {
    private AccountSteps() {
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The code the stand-in sent by SMS for this purpose ("register", "changepw") and phone. */
    static String smsCode(StandInServer server, String purpose, String phone) {
        return server.state().smsCodes.get(purpose + ":" + phone)[0];
    }

    /** Taps a header button or a menu row (group, child) of the user centre, and names the screen it started. */
    static Class<?> startedBy(MainActivity main, int headerId) {
        main.fragments.get(3).getView().findViewById(headerId).performClick();
        return started(main);
    }

    static Class<?> startedBy(MainActivity main, int group, int child) {
        ExpandableListView list = (ExpandableListView) main.fragments.get(3).getView().findViewById(R.id.listView);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat,
                list.getItemIdAtPosition(flat));
        return started(main);
    }

    private static Class<?> started(Activity screen) {
        Host.settle(100);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a row of a plain list and opens the screen it starts, if any. */
    static Activity row(Activity screen, ListView list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        Host.settle(100);
        return Host.next(screen);
    }

    /** Checks an option in the picker dialog now showing and confirms it. */
    static void pick(String option) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView options = dialog.getListView();
        for (int i = 0; i < options.getCount(); i++) {
            if (option.equals(options.getItemAtPosition(i).toString())) {
                options.performItemClick(options.getChildAt(i - options.getFirstVisiblePosition()), i, i);
                break;
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
    }

    /** The user leaves the screen and comes back to it (pause, then resume). */
    static void comeBack(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Host.settle(100);
    }

    /** Scrolls a pull-to-refresh list to its end, drags its content further up and lets go. */
    static void pullUp(PullToRefreshListView pullView) {
        Host.waitFor(() -> !pullView.isRefreshing());
        ListView list = pullView.getRefreshableView();
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        Host.settle(500);
        float x = pullView.getWidth() / 2f;
        float from = pullView.getHeight() - 10;
        long time = SystemClock.uptimeMillis();
        pullView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            pullView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE,
                    x, from - step * 60, 0));
        }
        pullView.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, x, from - 600, 0));
        Host.settle(500);
    }
}
