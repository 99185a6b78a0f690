package com.example.pengtao.tuiguangplatform.Home;

import android.app.Activity;
import android.content.Intent;

import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.Screens;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Host;
import standin.StandInServer;

/**
 * What the home tab's tests do as a user: open the app on the home tab and tap a shortcut (lists
 * are read, tapped and pulled through Screens).
 */
final class HomeScreens {

    private HomeScreens() {
    }

    /** MainActivity on its home tab, once the first task page has come. */
    static HomeFragment openHome() {
        MainActivity main = Host.open(MainActivity.class, new Intent());
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        Host.waitFor(() -> Screens.rowCount(home.listView) > 0);
        return home;
    }

    /** Taps a shortcut of the home grid and opens the screen it starts. */
    static Activity openShortcut(HomeFragment home, int position) {
        return Screens.openRow(home.getActivity(), home.headerGridView, position);
    }

    /** Adds top tasks like the seed's first one, so that the recommended list has more pages. */
    static void addTopTasks(StandInServer server, int count) {
        List<Map<String, Object>> tasks = server.state().seedList("tasks");
        Map<String, Object> first = tasks.get(0);
        for (int i = 1; i <= count; i++) {
            Map<String, Object> task = new LinkedHashMap<>(first);
            task.put("TaskTId", "top" + i);
            task.put("TaskTemName", "推荐任务" + i);
            tasks.add(task);
        }
        server.renewCalls();
    }
}
