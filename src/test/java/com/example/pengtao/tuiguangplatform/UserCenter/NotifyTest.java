/*
 * Robolectric tests of the notification centre and its detail screen. The first test sends twelve
 * broadcasts shaped like JPush's notification-received intent to the application. It then opens
 * the centre from user-centre menu row (3, 0) and expects ten rows, and twelve after one pull. It
 * then opens two rows to check the detail texts. The second test builds the detail screen from an
 * intent carrying the title, time and body keys, then recreates it.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import static com.example.pengtao.tuiguangplatform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses.NotifyCenterVc;
import com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses.NotifyDetailVc;
import com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses.NotifyItemModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import standin.Host;

/** Pushed notifications are stored, listed newest first with paging, and opened. */
public class NotifyTest extends AppTest {

    @Test
    public void pushedNotificationsAreListedPageByPageAndOpen() {
        for (int i = 1; i <= 12; i++) {
            // Only the twelfth push has a DetailMsg extra; the rest send an empty JSON object. So
            // the detail of 通知12 is expected to show 详细内容, while 通知11 falls back to its alert text
            // 内容11.
            push("通知" + i, "内容" + i, i == 12 ? "{\"DetailMsg\":\"详细内容\"}" : "{}");
        }

        NotifyCenterVc centre = (NotifyCenterVc) UserCentreMenu.row(UserCentreMenu.open(), 3, 0);
        PullToRefreshListView pullView = (PullToRefreshListView) centre.findViewById(R.id.bodyListView);
        ListView list = pullView.getRefreshableView();
        // The first page stops at ten of the twelve rows; the pull below must bring the other two,
        // 10 + 2 = 12.
        assertTrue(Host.waitFor(() -> Screens.rowCount(pullView) == 10));
        Screens.pull(pullView, false);
        assertTrue(Host.waitFor(() -> Screens.rowCount(pullView) == 12));

        NotifyDetailVc newest = open(centre, list, "通知12");
        assertEquals("通知12", text(newest, R.id.titleLabel));
        assertEquals("详细内容", text(newest, R.id.bodyLabel));
        // The time label must have the form of 2026-12-17 10:00:00: four-digit year, then two
        // digits for each other field.
        assertTrue(text(newest, R.id.timeLabel).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        NotifyDetailVc plain = open(centre, list, "通知11");
        assertEquals("内容11", text(plain, R.id.bodyLabel));
    }

    @Test
    public void detailKeepsItsTextsWhenRecreated() {
        Intent intent = new Intent().putExtra(NotifyItemModel.titleKey, "通知").putExtra(NotifyItemModel.timeKey, "2026-12-17 10:00:00")
                .putExtra(NotifyItemModel.bodyKey, "内容");
        // recreate() destroys and rebuilds the activity as a configuration change does, so the
        // texts must come back from the intent extras or saved state.
        NotifyDetailVc detail = Robolectric.buildActivity(NotifyDetailVc.class, intent).setup().recreate().get();
        assertEquals("通知", text(detail, R.id.titleLabel));
        assertEquals("内容", text(detail, R.id.bodyLabel));
    }

    /** JPush delivers a notification to the app. */
    private static void push(String title, String alert, String extrasJson) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_ALERT, alert)
                .putExtra(JPushInterface.EXTRA_EXTRA, extrasJson);
        // The broadcast reaches whatever the app registers for ACTION_NOTIFICATION_RECEIVED;
        // Host.pass(10) lets a short pause run before the next push.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Host.pass(10);
    }

    /** Taps the row with this title and opens the detail screen it starts. */
    private static NotifyDetailVc open(NotifyCenterVc centre, ListView list, String title) {
        Screens.tapRow(list, title);
        // Host.next gives the activity the tap started from the centre; the cast fails if the row
        // starts any other screen.
        return (NotifyDetailVc) Host.next(centre);
    }
}
