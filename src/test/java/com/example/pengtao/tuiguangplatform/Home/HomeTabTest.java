/*
 * Checks the home tab of MainActivity, which HomeScreens.openHome opens only once the first task
 * page has come. Banner and row taps are judged by the intent they start. Paging is driven by
 * pulls on the list after the server state is changed and renewCalls is called. A last test
 * destroys the app while the server is held, so that answers arrive after the views are gone.
 */
package com.example.pengtao.tuiguangplatform.Home;

import static com.example.pengtao.tuiguangplatform.Home.HomeScreens.openHome;
import static com.example.pengtao.tuiguangplatform.Screens.pull;
import static com.example.pengtao.tuiguangplatform.Screens.row;
import static com.example.pengtao.tuiguangplatform.Screens.rowCount;
import static com.example.pengtao.tuiguangplatform.Screens.started;
import static com.example.pengtao.tuiguangplatform.Screens.tapRow;
import static com.example.pengtao.tuiguangplatform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Base.WebViewBaseActivity;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import standin.Host;

/** The home tab's banners and recommended tasks. */
public class HomeTabTest extends AppTest {

    @Test
    public void bannersAndTaskRowsOpenTaskDetailOrTheWebPage() {
        HomeFragment home = openHome();
        Activity main = home.getActivity();
        ViewPager banners = home.headerViewPager;
        // The seed gives four banners and four recommended rows; the fourth row is the game
        // download task.
        assertTrue(Host.waitFor(() -> banners.getAdapter().getCount() == 4));
        assertEquals(4, rowCount(home.listView));
        assertEquals("合作游戏下载试玩", text(row(home.listView, 3), R.id.titleLabel));

        // Banner 0 opens a web page, while banner 1 opens a task detail with TaskTId "1".
        // bannerPage selects each page first so that its view exists.
        bannerPage(banners, 0).performClick();
        Intent web = started(main);
        assertEquals(WebViewBaseActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/files/activity1.html", web.getStringExtra(WebViewBaseActivity.urlKey));

        bannerPage(banners, 1).performClick();
        Intent bannerTask = started(main);
        assertEquals(OnLineTaskDetailVc.class.getName(), bannerTask.getComponent().getClassName());
        assertEquals("1", bannerTask.getStringExtra("TaskTId"));

        // Row 3 is the task with TaskTId "6".
        tapRow(home.listView, 3);
        Intent rowTask = started(main);
        assertEquals(OnLineTaskDetailVc.class.getName(), rowTask.getComponent().getClassName());
        assertEquals("6", rowTask.getStringExtra("TaskTId"));
    }

    @Test
    public void pagingGoesOnAfterAReloadAndEmptyPagesKeepOrClearTheList() {
        // The 4 seeded top tasks plus 8 added make 12. That is 10 rows on page 1 and 2 on page 2.
        HomeScreens.addTopTasks(server, 8);
        HomeFragment home = openHome();
        assertEquals(10, rowCount(home.listView));

        // A pull-down reload between pages checks that a later pull-up still asks for page 2, so
        // the list grows from 10 to 12 and not further.
        pull(home.listView, true);
        assertEquals(10, rowCount(home.listView));
        pull(home.listView, false);
        assertEquals(12, rowCount(home.listView));
        assertEquals("推荐任务8", text(row(home.listView, 11), R.id.titleLabel));

        // page 3 is empty (152): the rows stay
        pull(home.listView, false);
        assertEquals(12, rowCount(home.listView));

        // no top task left: the reloaded first page is empty and clears the list
        for (Map<String, Object> task : server.state().seedList("tasks")) {
            // Clearing every task's top flag leaves no recommended task. renewCalls makes the
            // server answer from the changed state.
            task.put("TaskTemTop", "0");
        }
        server.renewCalls();
        pull(home.listView, true);
        assertEquals(0, rowCount(home.listView));
    }

    @Test
    public void aTaskRowShowsItsPriceOrElseOnlyItsPoints() {
        HomeFragment home = openHome();
        // Row 0 has a price, shown as "￥2". Row 2 has none, so its label falls back to its points,
        // "积分20".
        assertEquals("￥2", text(row(home.listView, 0), R.id.priceLabel));
        assertEquals("积分20", text(row(home.listView, 2), R.id.priceLabel));
    }

    @Test
    public void answersThatComeAfterTheAppClosedAreDropped() {
        // The server's lock is held while MainActivity is built and destroyed. This keeps the
        // banner and task answers back until after destroy, which the settle below depends on.
        synchronized (server) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            main.pause().stop().destroy();
        }
        // the banners and the first task page answer now, to a home tab without its views: no crash
        Host.settle(2000);
    }

    /** The banner page at position, shown so that the pager holds its view. */
    private static View bannerPage(ViewPager banners, int position) {
        // Switching without smooth scrolling, then letting 50 ms pass, makes the pager create the
        // page's view so that Screens.page can return it.
        banners.setCurrentItem(position, false);
        Host.pass(50);
        return Screens.page(banners, position);
    }
}
