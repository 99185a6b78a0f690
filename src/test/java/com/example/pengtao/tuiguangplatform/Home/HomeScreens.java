package com.example.pengtao.tuiguangplatform.Home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Host;
import standin.StandInServer;

/**
 * What the home tab's tests do as a user: open the app on the home tab, pull a list down or up,
 * tap a row or a shortcut.
 */
final class HomeScreens {

    private HomeScreens() {
    }

    /** MainActivity on its home tab, once the first task page has come. */
    static HomeFragment openHome() {
        MainActivity main = Host.open(MainActivity.class, new Intent());
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        Host.waitFor(() -> rowCount(home.listView) > 0);
        return home;
    }

    /** The rows of the list below its headers. */
    static int rowCount(PullToRefreshListView list) {
        ListView listView = list.getRefreshableView();
        return listView.getAdapter() == null ? 0
                : listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
    }

    /** The row view at index (below the headers), scrolled into view. */
    static View row(PullToRefreshListView list, int index) {
        ListView listView = list.getRefreshableView();
        int position = listView.getHeaderViewsCount() + index;
        laidOut(listView);
        for (int i = 0; i < 100 && position < listView.getFirstVisiblePosition(); i++) {
            listView.scrollListBy(-50);
        }
        for (int i = 0; i < 100 && position > listView.getLastVisiblePosition(); i++) {
            listView.scrollListBy(50);
        }
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    /** Lets the frames come until the view's layout is done. */
    static void laidOut(View view) {
        Host.waitFor(() -> !view.isLayoutRequested());
    }

    static void tapRow(PullToRefreshListView list, int index) {
        ListView listView = list.getRefreshableView();
        View row = row(list, index);
        int position = listView.getHeaderViewsCount() + index;
        listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
    }

    /** Taps a shortcut of the home grid and opens the screen it starts. */
    static Activity openShortcut(HomeFragment home, int position) {
        AdapterView<?> grid = home.headerGridView;
        grid.performItemClick(grid.getChildAt(position), position, position);
        return Host.next(home.getActivity());
    }

    /** Drags the list down from its top, or up at its end, and waits until the reload is over. */
    static void pull(PullToRefreshListView list, boolean down) {
        // to the top of the list, or to its end
        laidOut(list);
        for (int i = 0; i < 100; i++) {
            list.getRefreshableView().scrollListBy(down ? -200 : 200);
        }
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        float step = down ? 1 : -1;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, x, y + step * 20 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 420, MotionEvent.ACTION_UP, x, y + step * 400, 0));
        Host.pass(50);
        Host.waitFor(() -> !list.isRefreshing());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The next screen the activity started, without opening it. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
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
