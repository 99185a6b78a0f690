/*
 * Exercises the screens where the demo user sees the tasks they published, reviews pending
 * submissions for one of them and looks back at handled ones. Submissions are made outside the UI
 * through MakeTaskTools.handIn, which creates a fresh user per call and hands in the task's step,
 * and addTask adds copies of task 8 to the server's seed so the ended tab has rows. Passing and
 * rejecting are checked on screen and on the server: the submitter's balance in its state and the
 * submitter's task lists through MakeTaskTools.taskIds. The last test only has to finish without
 * errors while screens close mid-request.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses;

import static com.example.pengtao.tuiguangplatform.Screens.shown;
import static com.example.pengtao.tuiguangplatform.Screens.showsRow;
import static com.example.pengtao.tuiguangplatform.Screens.tapRow;
import static com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakeTaskTools.call;
import static com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakeTaskTools.handIn;
import static com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakeTaskTools.para;
import static com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakeTaskTools.taskIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.DealMyHaveMakeTaskVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.MYHaveDealedTaskListVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.MyHaveDealedTaskUserInfor;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.MyHaveMakeTaskVc;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.Host;

/**
 * The user's published tasks, reviewing what others handed in for one of them, and the
 * submissions already handled; the seed's task "8" is the demo user's.
 */
public class ReviewTaskTest extends AppTest {
    /**
     * Name of the seed's task 8, used to find its row in the lists.
     */
    private static final String task8 = "帮忙给小店写好评";

    @Test
    public void myTasksListsTasksInProgressAndEndedAndOpensTheirScreens() {
        // Its end time lies in the past, so it shows only under the ended tab.
        addTask("81", "已结束的任务", "20", "2000-01-01 00:00");
        logIn(demoPhone, demoPassword);
        MyHaveMakeTaskVc mine = Host.open(MyHaveMakeTaskVc.class, new Intent());
        // the rows are drawn as each tab's page arrives, untouched
        assertTrue(Host.waitFor(() -> Host.texts(mine).contains(task8)));
        // The in-progress tab shows task 8's remaining count and end time as seeded.
        assertTrue(showsRow(mine, "剩余数量：20"));
        assertTrue(showsRow(mine, "结束时间：2099-12-31 23:59"));
        assertFalse(showsRow(mine, "已结束的任务"));

        // The ended tab lists task 81; its row opens the handled-submissions list for that id.
        tap(mine, R.id.endBtn);
        assertTrue(Host.waitFor(() -> Host.texts(mine).contains("已结束的任务")));
        tapRow(mine, "已结束的任务");
        Activity ended = Host.next(mine);
        assertTrue(ended instanceof MYHaveDealedTaskListVc);
        assertEquals("81", ended.getIntent().getStringExtra("TaskTId"));

        // Back on the in-progress tab, task 8 opens the review screen; with no submissions yet its
        // counter reads 0/0.
        tap(mine, R.id.waitBtn);
        tapRow(mine, task8);
        Activity deal = Host.next(mine);
        assertTrue(deal instanceof DealMyHaveMakeTaskVc);
        assertEquals("8", deal.getIntent().getStringExtra("TaskTId"));
        assertTrue(Host.waitFor(() -> shown(deal, "0/0") != null));
        // dealDoneBtn shows the handled submissions, with a passed total of 0.
        tap(deal, R.id.dealDoneBtn);
        assertTrue(Host.waitFor(() -> shown(deal, "总计通过数量:0") != null));
    }

    @Test
    public void passAndRejectReachTheServerAndTheSubmittersTasks() throws Exception {
        // Two fresh users each take task 8 and hand in its step; their accounts show as 用户0001 and
        // 用户0002, in that order.
        String[] wang = handIn(server, "8", "13900000001", "小王");
        String[] li = handIn(server, "8", "13900000002", "小李");
        logIn(demoPhone, demoPassword);
        MyHaveMakeTaskVc mine = Host.open(MyHaveMakeTaskVc.class, new Intent());
        tapRow(mine, task8);
        Activity deal = Host.next(mine);
        // 1/2 is the first of two pending submissions; its page shows Wang's nickname answer and
        // the screenshot row.
        assertTrue(Host.waitFor(() -> shown(deal, "1/2") != null));
        assertTrue(Host.texts(deal).contains("账号昵称"));
        assertTrue(Host.texts(deal).contains("小王"));
        assertTrue(showsRow(deal, "好评截图"));

        // Passing pays the submitter: Wang's balance becomes 1 on the server and the task moves to
        // his finished list, while the counter drops to 1/1.
        page(deal, "用户昵称：用户0001").findViewById(R.id.passBtn).performClick();
        assertTrue(Host.waitFor(() -> shown(deal, "1/1") != null));
        assertTrue(Host.waitFor(() -> "1".equals(server.state().userByPhone("13900000001").get("UserOwnNowMoney"))));
        assertTrue(taskIds(wang[0], "GetFinishedTask").contains(wang[1]));

        // Rejecting opens a dialog for the reason; leftBtn confirms it with the text entered.
        page(deal, "用户昵称：用户0002").findViewById(R.id.rejectBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rejectEditView)).setText("截图看不清");
        dialog.findViewById(R.id.leftBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Host.waitFor(() -> shown(deal, "0/0") != null));
        // Li's task moves to his sent-back list and his balance stays 0.
        assertTrue(Host.waitFor(() -> taskIds(li[0], "GetApproveBackTask").contains(li[1])));
        assertEquals("0", server.state().userByPhone("13900000002").get("UserOwnNowMoney"));

        // The handled side now counts one pass and lists Wang's account.
        tap(deal, R.id.dealDoneBtn);
        assertTrue(Host.waitFor(() -> shown(deal, "总计通过数量:1") != null));
        assertTrue(Host.waitFor(() -> showsRow(deal, "用户0001")));
    }

    @Test
    public void handledSubmissionsAreListedAndOneShown() throws Exception {
        // Count 2 with an end time far ahead: the two hand-ins below take the whole count, and the
        // task then appears under the ended tab.
        addTask("82", "已领完的任务", "2", "2099-12-31 23:59");
        String[] wang = handIn(server, "82", "13900000001", "小王");
        String[] li = handIn(server, "82", "13900000002", "小李");
        String demoCode = server.state().userByPhone(demoPhone).get("UserCode");
        // The demo user passes Wang's and sends back Li's submission by direct calls, so only the
        // handled screens are under test.
        call("PersonApproalTask", para("UserCode", demoCode, "TaskId", wang[1]));
        call("PersonBackTask", para("UserCode", demoCode, "TaskId", li[1], "TaskInStepId", li[2], "TIStepReason", "截图看不清"));

        logIn(demoPhone, demoPassword);
        MyHaveMakeTaskVc mine = Host.open(MyHaveMakeTaskVc.class, new Intent());
        tap(mine, R.id.endBtn);
        tapRow(mine, "已领完的任务");
        Activity handled = Host.next(mine);
        // The handled list opens on the passed side, with a total of one.
        assertTrue(Host.waitFor(() -> shown(handled, "总计通过数量:1") != null));
        assertTrue(showsRow(handled, "任务状态：通过"));
        tapRow(handled, "用户0001");
        Activity one = Host.next(handled);
        assertTrue(one instanceof MyHaveDealedTaskUserInfor);
        Host.settle(200);
        List<String> texts = Host.texts(one);
        assertTrue(texts.contains("用户昵称：用户0001"));
        assertTrue(texts.contains("账号昵称"));
        assertTrue(texts.contains("小王"));
        assertTrue(texts.contains("好评截图"));
        assertTrue(texts.contains("任务状态:通过"));

        // Here rejectBtn switches the list to the sent-back side, with the reason on each row.
        tap(handled, R.id.rejectBtn);
        assertTrue(Host.waitFor(() -> shown(handled, "总计驳回数量:1") != null));
        assertTrue(showsRow(handled, "驳回原因：截图看不清"));
        tapRow(handled, "用户0002");
        one = Host.next(handled);
        Host.settle(200);
        assertTrue(Host.texts(one).contains("任务状态:驳回"));
        assertTrue(Host.texts(one).contains("驳回原因：截图看不清"));
    }

    @Test
    public void rejectNeedsAReasonAndCancelKeepsTheSubmission() throws Exception {
        String[] wang = handIn(server, "8", "13900000001", "小王");
        logIn(demoPhone, demoPassword);
        // The review screen is opened directly with the task id, skipping the list.
        Activity deal = Host.open(DealMyHaveMakeTaskVc.class, new Intent().putExtra("TaskTId", "8"));
        assertTrue(Host.waitFor(() -> shown(deal, "1/1") != null));
        page(deal, "用户昵称：用户0001").findViewById(R.id.rejectBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty and an all-space reason are both refused: confirming leaves the dialog open.
        for (String reason : new String[]{"", "   "}) {
            ((EditText) dialog.findViewById(R.id.rejectEditView)).setText(reason);
            dialog.findViewById(R.id.leftBtn).performClick();
            assertTrue(dialog.isShowing());
        }
        // rightBtn closes the dialog without sending anything, so the submission stays pending at
        // 1/1 and in Wang's awaiting-review list.
        dialog.findViewById(R.id.rightBtn).performClick();
        assertFalse(dialog.isShowing());
        Host.settle(300);
        assertTrue(Host.texts(deal).contains("1/1"));
        assertTrue(taskIds(wang[0], "GetApprovingTask").contains(wang[1]));
    }

    @Test
    public void leavingBeforeTheSubmissionsComeOrRightAfterTheLastIsPassedIsQuiet() throws Exception {
        logIn(demoPhone, demoPassword);
        Intent intent = new Intent().putExtra("TaskTId", "8");
        // the screen is left before its submissions arrive
        synchronized (server) {
            // The whole lifecycle runs while this thread holds the server object's monitor; the
            // settle afterwards gives whatever the screen requested time to come back after it is
            // destroyed.
            Robolectric.buildActivity(DealMyHaveMakeTaskVc.class, intent).setup().pause().stop().destroy();
        }
        Host.settle(500);

        // it is left within the half second after the last submission is passed
        handIn(server, "8", "13900000001", "小王");
        ActivityController<DealMyHaveMakeTaskVc> deal = Robolectric.buildActivity(DealMyHaveMakeTaskVc.class, intent).setup();
        assertTrue(Host.waitFor(() -> shown(deal.get(), "1/1") != null));
        page(deal.get(), "用户昵称：用户0001").findViewById(R.id.passBtn).performClick();
        // The screen is destroyed right after the pass, and the second-long settle outlasts the
        // half second named above. Neither part asserts anything; the test fails only if something
        // throws.
        deal.pause().stop().destroy();
        Host.settle(1000);
    }

    /** A copy of the seed's task "8" under another id, name, count and end time. */
    @SuppressWarnings("unchecked")
    private void addTask(String id, String name, String count, String endTime) {
        // Works on the seed list in place; the copy is appended once task 8 is found.
        List<Map<String, Object>> tasks = (List<Map<String, Object>>) server.state().seed.get("tasks");
        Gson gson = new Gson();
        for (Map<String, Object> seedTask : tasks) {
            if ("8".equals(seedTask.get("TaskTId"))) {
                // A JSON round trip through Gson gives a deep copy, so changing its fields leaves
                // task 8 untouched.
                Map<String, Object> task = gson.fromJson(gson.toJson(seedTask), Map.class);
                task.put("TaskTId", id);
                task.put("TaskTemName", name);
                task.put("TaskTemNum", count);
                task.put("TaskTemEndTime", endTime);
                tasks.add(task);
                // Only the first match is copied; without a task 8 nothing is added.
                break;
            }
        }
        server.renewCalls();
    }

    /** The pending submission's page (a child of the pager) that shows this text. */
    private static View page(Activity deal, String text) {
        // Climbs from the view showing the text to the page held directly by the ViewPager, where
        // that submission's buttons are. The text must be shown inside a pager page, or the climb
        // reaches a null parent and fails.
        View view = shown(deal, text);
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
