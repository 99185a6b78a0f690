package com.example.pengtao.tuiguangplatform.UserCenter;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

/**
 * Reads the rows of the pulled lists of the money, points, shop and invite screens through their
 * own adapters, and pulls them as the user does (as the home tab's HomeScreens does).
 */
final class RowReader {
    private RowReader() {
    }

    /** The list a ViewPager shows as page `index` (pages lie side by side, one pager width apart). */
    static PullToRefreshListView page(ViewPager pager, int index) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof PullToRefreshListView && child.getLeft() == index * pager.getWidth()) {
                return (PullToRefreshListView) child;
            }
        }
        return null;
    }

    static int count(PullToRefreshAdapterViewBase<? extends AbsListView> list) {
        return adapter(list).getCount();
    }

    /** The texts that row `position` shows, as the list's adapter draws it. */
    static List<String> row(PullToRefreshAdapterViewBase<? extends AbsListView> list, int position) {
        List<String> texts = new ArrayList<>();
        collect(adapter(list).getView(position, null, list.getRefreshableView()), texts);
        return texts;
    }

    /** Drags the list down from its top, or up at its end, and waits until the load is over. */
    static void pull(PullToRefreshAdapterViewBase<? extends AbsListView> list, boolean down) {
        if (!down) {
            // the last row (a footer such as the list's loading view cannot be selected)
            AbsListView view = list.getRefreshableView();
            int footers = view instanceof ListView ? ((ListView) view).getFooterViewsCount() : 0;
            view.setSelection(view.getCount() - 1 - footers);
            Host.pass(50);
        }
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        float step = down ? 1 : -1;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_MOVE, x, y + step * 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_MOVE, x, y + step * 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, x, y + step * 600, 0));
        Host.pass(50);
        Host.waitFor(() -> !list.isRefreshing());
    }

    private static Adapter adapter(PullToRefreshAdapterViewBase<? extends AbsListView> list) {
        Adapter adapter = list.getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
