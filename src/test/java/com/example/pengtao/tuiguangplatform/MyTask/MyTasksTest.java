/*
 * Drives the third tab of MainActivity (fragment index 2, picked by the third radio button of
 * tabs_rg), first as a guest and then as a logged-in user. Both tests read the tab's list through
 * page and rows, which find the bodyViewPager inside that fragment's view and return the page it
 * shows now. rows answers with an empty list until the fragment has a view and the pager has
 * pages, so a waitFor on it can poll before the tab is built.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.TaskScreens;
import com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses.ShowBigImageVC;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import standin.Host;

public class MyTasksTest extends AppTest {

    @Test
    public void aGuestIsAskedToLogInAndATakenTaskIsListedUnderItsState() {
        // No one is logged in yet, so the third tab must first show the log-in prompt row, and its
        // button must lead to LoginVc.
        MainActivity main = Host.open(MainActivity.class, new Intent());
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tabs_rg);
        tabs.getChildAt(2).performClick();
        assertTrue(Host.waitFor(() -> rows(main).contains("您还未登陆,现在登录？")));
        Screens.shown(page(main), "立即登录").performClick();
        assertTrue(Host.next(main) instanceof LoginVc);

        logIn(demoPhone, demoPassword);
        // Only the taking of task 2 matters here; the step screen that start returns is not used.
        TaskScreens.start(TaskScreens.openTask("2"));
        // Leaving the tab and selecting it again is how the test gets the list read afresh, now
        // with the taken task in it.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        assertTrue(Host.waitFor(() -> rows(main).contains("下载体验理财应用")));
        // The taken task is under the state the list first shows; waitForDealBtn switches to a
        // state holding none of the user's tasks, shown as the empty-list row, and continueBtn
        // returns to the first state.
        main.findViewById(R.id.waitForDealBtn).performClick();
        assertTrue(Host.waitFor(() -> rows(main).contains("当前类型没有任何任务,看一看其他类型的任务吧！")));
        main.findViewById(R.id.continueBtn).performClick();

        Screens.tapRow(page(main), "下载体验理财应用");
        Activity detail = Host.next(main);
        assertTrue(detail instanceof MyReceivedOnLineTaskDetailVc);
        assertTrue(TaskScreens.waitForText(detail, "继续任务"));
        assertTrue(Host.texts(detail).contains("任务名称:下载体验理财应用"));
        // Page 1 of the detail's pager holds the step's example images; tapping grid cell 0 must
        // open ShowBigImageVC with exactly one URL, built from the server's base URL.
        TaskScreens.pager(detail).setCurrentItem(1);
        Screens.tapRow((AdapterView<?>) TaskScreens.currentPage(detail).findViewById(R.id.publishGridView), 0);
        Activity viewer = Host.next(detail);
        assertTrue(viewer instanceof ShowBigImageVC);
        assertEquals(Collections.singletonList(server.baseUrl() + "/files/banner2.png"),
                viewer.getIntent().getSerializableExtra(ShowBigImageVC.urlListKey));
    }

    @Test
    public void leavingRightAfterThePageShowsOrTheTabComesBackDoesNotCrash() {
        logIn(demoPhone, demoPassword);
        MainActivity main = Host.open(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2).performClick();
        String none = "当前类型没有任何任务,看一看其他类型的任务吧！";
        // rejectBtn also shows the empty-list row, so the same text is awaited twice to know each
        // state has loaded.
        assertTrue(Host.waitFor(() -> rows(main).contains(none)));
        main.findViewById(R.id.rejectBtn).performClick();
        assertTrue(Host.waitFor(() -> rows(main).contains(none)));
        // back on the loaded page, and the tab comes back after a look at another app; the user
        // then closes the app at once, before the page's and the tab's checks run
        main.findViewById(R.id.continueBtn).performClick();
        // These lifecycle calls go straight through Instrumentation, so pause, resume, pause, stop
        // and destroy run back to back with no time passing; only settle then lets posted work
        // run.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main);
        host.callActivityOnResume(main);
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        host.callActivityOnDestroy(main);
        Host.settle(600);
        // After destroy the tab fragment must have no view, and reaching this line means nothing
        // run during the 600 ms settle threw.
        assertNull(main.fragments.get(2).getView());
    }

    /** The list of the my-tasks tab's page shown now. */
    static View page(MainActivity main) {
        ViewPager pager = (ViewPager) main.fragments.get(2).getView().findViewById(R.id.bodyViewPager);
        return TaskScreens.currentPage(pager);
    }

    /** The texts of that list, none while the tab is not built yet. */
    static List<String> rows(MainActivity main) {
        View tab = main.fragments.get(2).getView();
        // With no child pages, currentPage would end in an AssertionError after its polling; an
        // empty list instead lets waitFor keep trying.
        if (tab == null || ((ViewPager) tab.findViewById(R.id.bodyViewPager)).getChildCount() == 0) {
            return Collections.emptyList();
        }
        return Host.texts(page(main));
    }
}
