package com.example.pengtao.tuiguangplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wq.photo.PhotoPickActivity;
import com.wq.photo.widget.PickConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.Host;

/**
 * What the tests of every area do on the app's screens: read a text, find a shown text or a pager's
 * page, count, read, tap and pull the rows of a list, leave a screen and come back, and pick a
 * photo through the picker. What a screen shows as a whole is Host.texts.
 */
public final class Screens {

    private Screens() {
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The visible TextView under root that shows this text, or null. */
    public static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View shown(Activity screen, String text) {
        return shown(screen.getWindow().getDecorView(), text);
    }

    /** The views of this type under root (root included), in the order they are drawn. */
    public static <T> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** Lets the frames come until the view's layout is done. */
    public static void laidOut(View view) {
        Host.waitFor(() -> !view.isLayoutRequested());
    }

    /** The page a pager holds at index (pages lie side by side, one pager width apart). */
    public static View page(ViewPager pager, int index) {
        View page = pageAt(pager, index * pager.getWidth());
        if (page == null) {
            throw new AssertionError("no page " + index);
        }
        return page;
    }

    /** The page a pager has laid out with its left edge here, or null. */
    public static View pageAt(ViewPager pager, int left) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == left) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The next screen the activity started, without opening it. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The rows of a pulled list (below its headers, above its footers), as its adapter has them. */
    public static int rowCount(PullToRefreshAdapterViewBase<? extends AbsListView> list) {
        Adapter adapter = adapter(list);
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The texts that row `index` (below the headers) shows, as the list's adapter draws it. */
    public static List<String> rowTexts(PullToRefreshAdapterViewBase<? extends AbsListView> list, int index) {
        return Host.texts(adapter(list).getView(index, null, list.getRefreshableView()));
    }

    private static Adapter adapter(PullToRefreshAdapterViewBase<? extends AbsListView> list) {
        Adapter adapter = list.getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * The view of row `position` of a list (headers counted) or of a grid's cell, brought into view.
     * Some lists ask for layout on each frame, so a few frames pass here instead of a wait for it.
     */
    public static View row(AdapterView<?> list, int position) {
        Host.pass(50);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            Host.pass(50);
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The view of row `index` below a pulled list's headers, brought into view. */
    public static View row(PullToRefreshListView list, int index) {
        ListView rows = list.getRefreshableView();
        return row(rows, rows.getHeaderViewsCount() + index);
    }

    /** Taps row `position` of a list (headers counted) or a grid's cell, as a finger on it would. */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = row(list, position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Host.settle(100);
    }

    /** Taps row `index` below a pulled list's headers. */
    public static void tapRow(PullToRefreshListView list, int index) {
        ListView rows = list.getRefreshableView();
        tapRow(rows, rows.getHeaderViewsCount() + index);
    }

    /** Taps row `position` and opens the screen it starts, if any. */
    public static Activity openRow(Activity screen, AdapterView<?> list, int position) {
        tapRow(list, position);
        return Host.next(screen);
    }

    /** Whether a shown list under root has a row showing `text`, as the list's adapter draws its rows. */
    public static boolean showsRow(View root, String text) {
        return rowShowing(root, text) != null;
    }

    public static boolean showsRow(Activity screen, String text) {
        return showsRow(screen.getWindow().getDecorView(), text);
    }

    /** Waits for a row of a shown list under root that shows `text`, brings it into view and taps it. */
    public static void tapRow(View root, String text) {
        assertTrue("no row " + text, Host.waitFor(() -> showsRow(root, text)));
        Object[] found = rowShowing(root, text);
        tapRow((AbsListView) found[0], (Integer) found[1]);
    }

    public static void tapRow(Activity screen, String text) {
        tapRow(screen.getWindow().getDecorView(), text);
    }

    /** {list, position} of the first shown list's row under root that shows `text`, or null. */
    private static Object[] rowShowing(View root, String text) {
        for (AbsListView list : views(root, AbsListView.class)) {
            Adapter adapter = list.getAdapter();
            if (!list.isShown() || adapter == null) {
                continue;
            }
            for (int position = 0; position < adapter.getCount(); position++) {
                if (Host.texts(adapter.getView(position, null, list)).contains(text)) {
                    return new Object[]{list, position};
                }
            }
        }
        return null;
    }

    /** Drags a pulled list down from its top, or up at its end, and waits until the load is over. */
    public static void pull(PullToRefreshAdapterViewBase<? extends AbsListView> list, boolean down) {
        Host.waitFor(() -> !list.isRefreshing());
        // to the first row, or to the last one (a footer such as the list's loading view cannot be selected)
        AbsListView rows = list.getRefreshableView();
        int footers = rows instanceof ListView ? ((ListView) rows).getFooterViewsCount() : 0;
        rows.setSelection(down ? 0 : rows.getCount() - 1 - footers);
        Host.pass(50);
        drag(list, list.getWidth() / 2f, list.getHeight() / 2f, down ? 400 : -400);
        Host.pass(50);
        Host.waitFor(() -> !list.isRefreshing());
    }

    /** A finger goes down on the view at (x, y) and drags it by dy, in 20 moves 20 ms apart, then lifts. */
    public static void drag(View view, float x, float y, float dy) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 420, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The user leaves the screen (to a browser, say) and comes back to it (pause, then resume). */
    public static void leaveAndComeBack(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Host.settle(500);
    }

    /** A real small PNG file of one colour, as a photo on the device; answers its path. */
    public static String image(String name, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        File file = File.createTempFile(name, ".png");
        file.deleteOnExit();
        ImageIO.write(img, "png", file);
        return file.getPath();
    }

    /**
     * Opens the photo picker the screen has just started and hands its result back with this file:
     * RESULT_OK as a pick does, RESULT_CANCELED as leaving it does.
     */
    public static void handBackFromPicker(Activity screen, int resultCode, String path) {
        assertEquals(PickConfig.PICK_REQUEST_CODE, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        Activity picker = Host.next(screen);
        assertTrue(picker instanceof PhotoPickActivity);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        picker.setResult(resultCode, new Intent().putStringArrayListExtra("data", paths));
        picker.finish();
        Host.back(picker);
        // The picked file is compressed on a thread of the screen.
        Host.settle(500);
    }
}
