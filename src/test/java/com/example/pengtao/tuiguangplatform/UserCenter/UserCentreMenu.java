package com.example.pengtao.tuiguangplatform.UserCenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;

import standin.Host;

/**
 * The user centre tab as the user reaches it (fourth tab of MainActivity), and its menu rows and
 * header buttons: tapped to open the screen they start, or to name it without opening it.
 */
final class UserCentreMenu {
    private UserCentreMenu() {
    }

    static MainActivity open() {
        MainActivity main = Host.open(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(3).performClick();
        Host.settle(300);
        return main;
    }

    /** Taps the menu row (group, child) and opens the screen it starts. */
    static Activity row(MainActivity main, int group, int child) {
        tapRow(main, group, child);
        return Host.next(main);
    }

    /** Taps a header button (yueBtn, jiFenBtn, loginBtn, ...) and opens the screen it starts. */
    static Activity header(MainActivity main, int id) {
        tapHeader(main, id);
        return Host.next(main);
    }

    /** Taps a header button or a menu row (group, child), and names the screen it started. */
    static Class<?> startedBy(MainActivity main, int headerId) {
        tapHeader(main, headerId);
        return started(main);
    }

    static Class<?> startedBy(MainActivity main, int group, int child) {
        tapRow(main, group, child);
        return started(main);
    }

    private static void tapHeader(MainActivity main, int id) {
        main.fragments.get(3).getView().findViewById(id).performClick();
        Host.settle(100);
    }

    private static void tapRow(MainActivity main, int group, int child) {
        ExpandableListView list = (ExpandableListView) main.fragments.get(3).getView().findViewById(R.id.listView);
        Screens.tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
    }

    private static Class<?> started(Activity screen) {
        Intent intent = Screens.started(screen);
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
