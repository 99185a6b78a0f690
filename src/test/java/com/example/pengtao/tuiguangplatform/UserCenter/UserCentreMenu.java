package com.example.pengtao.tuiguangplatform.UserCenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;

import standin.Host;

/**
 * The user centre tab as the user reaches it (fourth tab of MainActivity), and its menu rows and
 * header buttons, for the money, points, shop and invite tests.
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
        ExpandableListView list = (ExpandableListView) main.fragments.get(3).getView().findViewById(R.id.listView);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat,
                list.getItemIdAtPosition(flat));
        Host.settle(100);
        return Host.next(main);
    }

    /** Taps a header button (yueBtn, jiFenBtn) and opens the screen it starts. */
    static Activity header(MainActivity main, int id) {
        main.fragments.get(3).getView().findViewById(id).performClick();
        Host.settle(100);
        return Host.next(main);
    }
}
