/*
 * Opens each shortcut of the home tab's header grid by its position and checks the screen it
 * starts against the server's data. Position 0 is activities, 1 is invite, 2 is rankings, 3 is the
 * points zone and 4 is join-us. RobHomeVc is also checked, opened on its own. Each test starts
 * from the reset server state and logged-out user that AppTest sets up. Tests that need a user log
 * in first or change the server state before the screen asks for it. Lists fill from asynchronous
 * answers, so their row counts are awaited rather than read at once.
 */
package com.example.pengtao.tuiguangplatform.Home;

import static com.example.pengtao.tuiguangplatform.Home.HomeScreens.openHome;
import static com.example.pengtao.tuiguangplatform.Home.HomeScreens.openShortcut;
import static com.example.pengtao.tuiguangplatform.Screens.pull;
import static com.example.pengtao.tuiguangplatform.Screens.row;
import static com.example.pengtao.tuiguangplatform.Screens.rowCount;
import static com.example.pengtao.tuiguangplatform.Screens.started;
import static com.example.pengtao.tuiguangplatform.Screens.tapRow;
import static com.example.pengtao.tuiguangplatform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Base.WebViewBaseActivity;
import com.example.pengtao.tuiguangplatform.Home.ActivityClasses.ActivityHomeVc;
import com.example.pengtao.tuiguangplatform.Home.BestTaskClasses.BestTaskActivity;
import com.example.pengtao.tuiguangplatform.Home.InvateClasses.InvateVc;
import com.example.pengtao.tuiguangplatform.Home.JoinUsClasses.JoinUsHomeVc;
import com.example.pengtao.tuiguangplatform.Home.RankClasses.RankHomeVc;
import com.example.pengtao.tuiguangplatform.Home.RobClasses.RobHomeVc;
import com.example.pengtao.tuiguangplatform.Models.QQModel;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import standin.Host;

/** The screens of the home tab's shortcuts, and RobHomeVc. */
public class HomeShortcutsTest extends AppTest {

    @Test
    public void activitiesAreListedAndATapOpensTheActivityPage() {
        // Grid position 0 is the activities shortcut; openShortcut taps that cell and returns the
        // activity it started.
        Activity activities = openShortcut(openHome(), 0);
        assertTrue(activities instanceof ActivityHomeVc);
        PullToRefreshListView list = (PullToRefreshListView) activities.findViewById(R.id.bodyListView);
        Host.pass(500);
        // Wrapping waitFor in assertTrue turns a condition that never comes true into a failure,
        // instead of going on with a half-filled list.
        assertTrue(Host.waitFor(() -> rowCount(list) == 2));
        assertEquals("邀请好友赚奖励", text(row(list, 1), R.id.titleLabel));
        // The time label joins the start and end dates with " - ".
        assertEquals("2016-06-01 - 2026-12-31", text(row(list, 1), R.id.timeLabel));
        // A pull-up asks for the next page, which is empty: the rows stay as they are.
        pull(list, false);
        // The settle gives the empty answer time to arrive, so the count below is read after the
        // page came and not before it was asked for.
        Host.settle(500);
        assertEquals(2, rowCount(list));

        // A tap on the second activity starts WebViewBaseActivity. Its URL is the server's base
        // URL plus the activity's file path, so the expected value follows whatever baseUrl the
        // server has.
        tapRow(list, 1);
        Intent web = started(activities);
        assertEquals(WebViewBaseActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/files/activity2.html", web.getStringExtra(WebViewBaseActivity.urlKey));
    }

    @Test
    public void inviteShowsTheRuleAndTheUsersCodeAndSharesThroughThePanel() {
        // The invite screen shows the logged-in user's name and code, so the demo user must be
        // logged in before home is opened.
        logIn(demoPhone, demoPassword);
        Activity invite = openShortcut(openHome(), 1);
        assertTrue(invite instanceof InvateVc);
        assertTrue(text(invite, R.id.invitFriendLabel).startsWith("把您的邀请码分享给好友。"));
        assertEquals("演示用户", text(invite, R.id.userNickNameLabel));
        // The code is read from the server state, not written out here, so the assertion follows
        // whatever code the user record holds.
        String code = server.state().userByPhone(demoPhone).get("CallOtherCode");
        assertEquals("我的邀请码:" + code, text(invite, R.id.rightInforLabel));

        // The share panel is an AlertDialog with five items, QQ first. Clicking item 0 and
        // settling only checks that choosing QQ runs without throwing.
        tap(invite, R.id.invitFriendBtn);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        ShadowAlertDialog shadow = shadowOf(panel);
        assertEquals(5, shadow.getItems().length);
        assertEquals("QQ", shadow.getItems()[0].toString());
        shadow.clickOnItem(0);
        Host.settle(100);
    }

    @Test
    public void rankingsOrderTheUsersByMoneyAndByPoints() {
        // The money and points are chosen so the two rankings differ. By money the order is 50
        // then 20; by points it is 300 then 10. The demo user comes last in the money ranking.
        addUser("13800000001", "小明", "50", "10");
        addUser("13800000002", "小红", "20", "300");
        // a user who never gave a sex: the row has no Sex field
        server.state().userByPhone("13800000002").remove("Sex");
        Activity rank = openShortcut(openHome(), 2);
        assertTrue(rank instanceof RankHomeVc);
        ListView list = (ListView) rank.findViewById(R.id.bodyListView);
        Host.pass(500);
        // RankHomeVc uses a plain ListView, so rows are counted as laid-out children. The three
        // rows are the demo user plus the two users added above.
        assertTrue(Host.waitFor(() -> list.getChildCount() == 3));
        assertEquals("小明", text(list.getChildAt(0), R.id.titleLabel));
        assertEquals("赚取佣金50元", text(list.getChildAt(0), R.id.desLabel));
        assertEquals("小红", text(list.getChildAt(1), R.id.titleLabel));
        assertEquals("演示用户", text(list.getChildAt(2), R.id.titleLabel));

        // The points ranking reloads asynchronously, so the test waits on the first row's name
        // rather than reading the rows at once.
        rank.findViewById(R.id.pointRankBtn).performClick();
        assertTrue(Host.waitFor(() -> "小红".equals(text(list.getChildAt(0), R.id.titleLabel))));
        assertEquals("赚取积分300", text(list.getChildAt(0), R.id.desLabel));
        assertEquals("小明", text(list.getChildAt(1), R.id.titleLabel));
        assertEquals("赚取积分10", text(list.getChildAt(1), R.id.desLabel));
    }

    @Test
    public void pointsZonePagesTheTaskHallAndATapOpensTheTask() {
        // Eight extra top tasks make the hall longer than one page. The first page shows 10 rows,
        // and the pull-up adds the remaining 6, giving 16. The last one added, "推荐任务8", ends up at
        // row 15.
        HomeScreens.addTopTasks(server, 8);
        Activity zone = openShortcut(openHome(), 3);
        assertTrue(zone instanceof BestTaskActivity);
        PullToRefreshListView list = (PullToRefreshListView) zone.findViewById(R.id.bodyListView);
        Host.pass(500);
        assertTrue(Host.waitFor(() -> rowCount(list) == 10));
        pull(list, false);
        assertEquals(16, rowCount(list));
        assertEquals("推荐任务8", text(row(list, 15), R.id.titleLabel));

        // Row 7 holds the task whose TaskTId is "8"; the detail screen receives that id as a
        // string extra.
        tapRow(list, 7);
        Intent detail = started(zone);
        assertEquals(OnLineTaskDetailVc.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("TaskTId"));
    }

    @Test
    public void joinUsShowsTheQQNumbersAndOpensAChatOrSaysQQIsMissing() throws Exception {
        // the QQ numbers as a fresh app process loads them (the singleton outlives earlier tests)
        Field qqModel = QQModel.class.getDeclaredField("self");
        qqModel.setAccessible(true);
        qqModel.set(null, null);
        HomeFragment home = openHome();
        // The QQ numbers arrive asynchronously after home opens, so join-us is opened only once
        // the model holds them.
        assertTrue(Host.waitFor(() -> QQModel.getInstance().getBusiness() != null));
        Activity joinUs = openShortcut(home, 4);
        assertTrue(joinUs instanceof JoinUsHomeVc);
        assertEquals("800100201", text(joinUs, R.id.firstLabel));
        assertEquals("800100203", text(joinUs, R.id.secondLabel));
        assertEquals("800100200", text(joinUs, R.id.thirdLabel));

        // With checkActivities on, Robolectric resolves started intents against the installed
        // activities. The first tap therefore finds no QQ and shows the missing-QQ toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(joinUs, R.id.firstBtn);
        assertEquals("您手机未安装QQ", ShadowToast.getTextOfLatestToast());

        // This registers a QQ activity whose filter matches VIEW, DEFAULT and the mqqwpa scheme.
        // The second tap then resolves and starts a chat intent carrying the second number as uin.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        IntentFilter chats = new IntentFilter(Intent.ACTION_VIEW);
        chats.addCategory(Intent.CATEGORY_DEFAULT);
        chats.addDataScheme("mqqwpa");
        shadowOf(joinUs.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(joinUs.getPackageManager()).addIntentFilterForActivity(qq, chats);
        tap(joinUs, R.id.secondBtn);
        Intent chat = started(joinUs);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800100203&version=1", chat.getDataString());
    }

    @Test
    public void robScreenOpensWithItsList() {
        // RobHomeVc is opened directly, without the home tab, and its 100 rows are counted right
        // after opening, with no wait.
        RobHomeVc rob = Host.open(RobHomeVc.class, new Intent());
        PullToRefreshListView list = (PullToRefreshListView) rob.findViewById(R.id.bodyListView);
        assertEquals(100, rowCount(list));
        View first = row(list, 0);
        // A row shows either the friend label or the add-friend button. Their visibilities differ,
        // so the two are never both shown or both hidden.
        assertNotEquals(first.findViewById(R.id.friendLabel).getVisibility(),
                first.findViewById(R.id.addFriendBtn).getVisibility());
    }

    /**
     * Creates a user in the server state with the given phone and password "123456", then sets the
     * name, money and points the rankings read. The values are stored as strings.
     */
    private void addUser(String phone, String name, String money, String points) {
        Map<String, String> user = server.state().newUser(phone, "123456", null);
        user.put("UserShowName", name);
        user.put("UserOwnMoney", money);
        user.put("UserOwnIntegral", points);
    }
}
