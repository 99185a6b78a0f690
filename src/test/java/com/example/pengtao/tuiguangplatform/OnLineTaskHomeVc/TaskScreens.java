package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.Host;

/**
 * What the tests of the task screens do on them: read the texts of a view, tap a list row by its
 * title, find the page a pager shows and the step button, fields and image slots on it, pick an
 * image through the picker, install an app, and leave and come back to a screen.
 */
public final class TaskScreens {

    private TaskScreens() {
    }

    /** Opens a task's detail as the task hall's rows do, and waits until it shows the task. */
    public static OnLineTaskDetailVc openTask(String taskTId) {
        OnLineTaskDetailVc detail = Host.open(OnLineTaskDetailVc.class, new Intent().putExtra("TaskTId", taskTId));
        await(() -> texts(detail.findViewById(R.id.taskNameLabel)).size() > 0);
        return detail;
    }

    /** Host.waitFor for up to 30 s: a loaded machine answers slowly. */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 3; i++) {
            if (Host.waitFor(condition)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the view shows the text (network answers included). */
    public static boolean waitForText(View view, String text) {
        return await(() -> texts(view).contains(text));
    }

    public static boolean waitForText(Activity screen, String text) {
        return waitForText(screen.getWindow().getDecorView(), text);
    }

    /** The texts of the visible TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the list row under root that shows this title, as a finger on it would. */
    public static void tapRow(View root, String title) {
        View row = shown(root, title);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Host.settle(100);
    }

    /** Taps the cell of a grid (image slots, sample images). */
    public static void tapCell(View page, int gridId, int position) {
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Host.settle(100);
    }

    /**
     * The page a pager shows now. The pager's scroll to it moves on when it is drawn, which
     * Robolectric does not do by itself; its computeScroll is what a drawing frame calls.
     */
    public static View currentPage(ViewPager pager) {
        for (int i = 0; i < 60 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            Host.pass(16);
            pager.computeScroll();
        }
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    public static ViewPager pager(Activity screen) {
        return (ViewPager) screen.findViewById(R.id.bodyViewPager);
    }

    public static int currentItem(Activity screen) {
        return pager(screen).getCurrentItem();
    }

    public static View currentPage(Activity screen) {
        return currentPage(pager(screen));
    }

    /** The text of the step button on the page shown now. */
    public static String stepButton(Activity screen) {
        return ((TextView) currentPage(screen).findViewById(R.id.doTaskBtn)).getText().toString();
    }

    /** Taps the step button on the page shown now and lets its answers come. */
    public static void tapStepButton(Activity screen) {
        currentPage(screen).findViewById(R.id.doTaskBtn).performClick();
        Host.settle(500);
    }

    /** Types into the text fields of the upload step shown now, in their order. */
    public static void fillFields(Activity screen, String... values) {
        ViewGroup rows = (ViewGroup) currentPage(screen).findViewById(R.id.postTextBgView);
        for (int i = 0; i < values.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.bodyEditView)).setText(values[i]);
        }
    }

    /** Taps an image slot of the step shown now and picks the image in the picker it opens. */
    public static void pickImage(Activity screen, int slot, File image) {
        shadowOf(screen).clearNextStartedActivities();
        tapCell(currentPage(screen), R.id.userImgGridView, slot);
        Activity picker = Host.next(screen);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getPath());
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        picker.finish();
        Host.back(picker);
        Host.settle(300);
    }

    /** A small PNG in the app's cache, as a photo on the device. */
    public static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The user installs an app (as the download step's link leads to). */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The screen the activity started last (a browser's link, say), or null; forgets the ones before. */
    public static Intent opened(Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).peekNextStartedActivityForResult();
        shadowOf(screen).clearNextStartedActivities();
        return started == null ? null : started.intent;
    }

    /** Taps start on a task's detail and waits for the step screen it opens. */
    public static Activity start(Activity detail) {
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.startBtn).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Activity step = Host.next(detail);
        await(() -> pager(step).getChildCount() > 0);
        return step;
    }

    /** The user leaves the screen (to a browser, say) and comes back to it. */
    public static void leaveAndComeBack(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Host.settle(500);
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
}
