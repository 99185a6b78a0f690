package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Host;
import standin.StandInServer;

/**
 * What the tests of the task screens do on them: wait for a text, find the page a pager shows and
 * the step button, fields and image slots on it, pick an image through the picker, install an app.
 */
public final class TaskScreens {

    private TaskScreens() {
    }

    /** Opens a task's detail as the task hall's rows do, and waits until it shows the task. */
    public static OnLineTaskDetailVc openTask(String taskTId) {
        OnLineTaskDetailVc detail = Host.open(OnLineTaskDetailVc.class, new Intent().putExtra("TaskTId", taskTId));
        Host.waitFor(() -> Host.texts(detail.findViewById(R.id.taskNameLabel)).size() > 0);
        return detail;
    }

    /** Waits until the view shows the text (network answers included). */
    public static boolean waitForText(View view, String text) {
        return Host.waitFor(() -> Host.texts(view).contains(text));
    }

    public static boolean waitForText(Activity screen, String text) {
        return waitForText(screen.getWindow().getDecorView(), text);
    }

    /**
     * The page a pager shows now: the one at its scroll position, once the pager is laid out and
     * its scroll has stopped. The scroll moves on when the pager is drawn, which Robolectric does
     * not do by itself; its computeScroll is what a drawing frame calls. Pages are placed from the
     * one the pager first lays out, so the page shown need not lie at its index times the width.
     */
    public static View currentPage(ViewPager pager) {
        int scrolled = -1;
        for (int i = 0; i < 60 && (pager.isLayoutRequested() || pager.getScrollX() != scrolled
                || Screens.pageAt(pager, scrolled) == null); i++) {
            scrolled = pager.getScrollX();
            Host.pass(16);
            pager.computeScroll();
        }
        View page = Screens.pageAt(pager, pager.getScrollX());
        if (page == null) {
            throw new AssertionError("no page shown at " + pager.getScrollX());
        }
        return page;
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
        return Screens.text(currentPage(screen), R.id.doTaskBtn);
    }

    /** Taps the step button on the page shown now and lets its answers come. */
    public static void tapStepButton(Activity screen) {
        currentPage(screen).findViewById(R.id.doTaskBtn).performClick();
        Host.settle(500);
    }

    /**
     * Taps the download step shown now while its report is lost: no link opens, the user is told,
     * and the step stays to be tried again.
     */
    public static void tapDownloadNotTaken(Activity screen) {
        shadowOf(screen).clearNextStartedActivities();
        tapStepButton(screen);
        assertNull(opened(screen));
        assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", stepButton(screen));
    }

    /** Types into the text fields of the upload step shown now, in their order. */
    public static void fillFields(Activity screen, String... values) {
        ViewGroup rows = (ViewGroup) currentPage(screen).findViewById(R.id.postTextBgView);
        for (int i = 0; i < values.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.bodyEditView)).setText(values[i]);
        }
    }

    /** Taps an image slot of the step shown now and picks the image in the picker it opens. */
    public static void pickImage(Activity screen, int slot, String image) {
        shadowOf(screen).clearNextStartedActivities();
        Screens.tapRow((AdapterView<?>) currentPage(screen).findViewById(R.id.userImgGridView), slot);
        Screens.handBackFromPicker(screen, Activity.RESULT_OK, image);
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
        Host.waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Activity step = Host.next(detail);
        Host.waitFor(() -> pager(step).getChildCount() > 0);
        return step;
    }

    /** The steps of the seed's task under this id, for a test to change before it takes the task. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> seedSteps(StandInServer server, String taskTId) {
        for (Map<String, Object> task : server.state().seedList("tasks")) {
            if (taskTId.equals(task.get("TaskTId"))) {
                return (List<Map<String, Object>>) task.get("TaskSteps");
            }
        }
        throw new AssertionError("no task " + taskTId);
    }
}
