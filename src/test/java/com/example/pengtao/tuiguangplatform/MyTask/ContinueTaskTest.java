/*
 * Checks going on with a received task from the my-tasks tab, with each step screen judged by its
 * button texts and the intents it starts. Tests log in, take a task on its detail screen and find
 * it on the tab under its state. They then follow the download and questionnaire steps, or edge
 * cases: a failed step report, a share step without setup, and a task with no steps. TaskScreens
 * changes the server's steps and installs packages, and leaving and coming back makes screens
 * reload.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.TaskScreens;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

public class ContinueTaskTest extends AppTest {

    @Test
    public void aReceivedTaskGoesOnWithItsDownloadAndQuestionnaireStepsUntilDone() {
        logIn(demoPhone, demoPassword);
        // Starting task 6 on its detail makes it a received task, so it shows up on the my-tasks
        // tab.
        TaskScreens.start(TaskScreens.openTask("6"));
        MainActivity main = Host.open(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2).performClick();
        assertTrue(Host.waitFor(() -> MyTasksTest.rows(main).contains("合作游戏下载试玩")));
        Screens.tapRow(MyTasksTest.page(main), "合作游戏下载试玩");
        Activity detail;
        // While the server's lock is held, the detail screen's task has not loaded, so a tap on
        // start opens nothing.
        synchronized (server) {
            detail = Host.next(main);
            // start tapped before the task has loaded does nothing
            tap(detail, R.id.startBtn);
            assertNull(Host.next(detail));
        }
        // The start button changes to "继续任务" once the task has loaded, and a tap then opens the
        // step screen.
        assertTrue(TaskScreens.waitForText(detail, "继续任务"));
        tap(detail, R.id.startBtn);
        Activity step = Host.next(detail);
        assertTrue(step instanceof MyReceiveOnLineTaskStepVc);
        assertTrue(TaskScreens.waitForText(step, "下载"));

        // download: the link opens; once the game is installed the step passes
        TaskScreens.tapStepButton(step);
        assertEquals(server.baseUrl() + "/files/update.html", TaskScreens.opened(step).getDataString());
        assertTrue(TaskScreens.waitForText(step, "下载(下载中)"));
        // Installing the game's package and coming back makes the step screen check again. The
        // download step passes, moving on to step 2 of 2.
        TaskScreens.install("com.example.demo.game");
        Screens.leaveAndComeBack(step);
        assertTrue(TaskScreens.waitForText(step, "步骤2/2"));
        assertEquals("问卷", TaskScreens.stepButton(step));

        // questionnaire: the link opens and the step is handed in, which ends the task
        TaskScreens.tapStepButton(step);
        assertEquals(server.baseUrl() + "/files/activity1.html", TaskScreens.opened(step).getDataString());
        assertTrue(TaskScreens.waitForText(step, "问卷(待审核)"));
        // Closing the step screen and coming back to the detail reloads it, which now shows the
        // task as done.
        step.finish();
        Screens.leaveAndComeBack(detail);
        assertTrue(TaskScreens.waitForText(detail, "完成"));
    }

    @Test
    public void aDownloadTheServerDidNotTakeDoesNotOpenItsLink() {
        Activity step = continueTask("6", R.id.continueBtn, "合作游戏下载试玩");
        assertTrue(TaskScreens.waitForText(step, "下载"));
        // once installed the app could not be reported, and the step could not be tried again
        loseNetwork("SubmitDoTaskStep");
        TaskScreens.tapDownloadNotTaken(step);
    }

    @Test
    public void aShareStepWithNothingSetUpStillOpensTheShareSheet() {
        // Removing InnerObj from task 3's first step leaves the share step with nothing set up.
        TaskScreens.seedSteps(server, "3").get(0).remove("InnerObj");
        Activity step = continueTask("3", R.id.continueBtn, "分享活动到朋友圈");
        assertTrue(TaskScreens.waitForText(step, "分享"));
        TaskScreens.tapStepButton(step);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(TaskScreens.waitForText(step, "分享(待审核)"));
    }

    @Test
    public void aTaskWithoutStepsShowsNoPageAndCanBeLeftAndComeBackTo() {
        // Clearing task 4's steps leaves a task with no steps; the title fills but the pager gets
        // no pages, even after coming back.
        TaskScreens.seedSteps(server, "4").clear();
        Activity step = continueTask("4", R.id.waitForDealBtn, "填写手机使用习惯问卷");
        assertTrue(Host.waitFor(() -> Screens.text(step, R.id.nvTitleLabel).length() > 0));
        Screens.leaveAndComeBack(step);
        assertEquals(0, TaskScreens.pager(step).getChildCount());
    }

    /**
     * The user takes the task on its detail (leaving the step screen that opens closed), finds it on
     * the my-tasks tab's page of that state, and goes on with it from there: the step screen.
     */
    private Activity continueTask(String taskTId, int statePage, String name) {
        // renewCalls comes first so that steps changed in the server state before this call are
        // what the server answers with.
        server.renewCalls();
        logIn(demoPhone, demoPassword);
        OnLineTaskDetailVc task = TaskScreens.openTask(taskTId);
        task.findViewById(R.id.startBtn).performClick();
        // Starting the task opens a screen for a result. That screen is left unopened, and the
        // test goes to MainActivity.
        assertTrue(Host.waitFor(() -> shadowOf(task).peekNextStartedActivityForResult() != null));
        MainActivity main = Host.open(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2).performClick();
        // The state page buttons appear once the tab's content is shown, so the test waits for the
        // one it needs before tapping it.
        assertTrue(Host.waitFor(() -> main.findViewById(statePage) != null));
        main.findViewById(statePage).performClick();
        Screens.tapRow(MyTasksTest.page(main), name);
        Activity detail = Host.next(main);
        assertTrue(TaskScreens.waitForText(detail, "任务名称:" + name));
        tap(detail, R.id.startBtn);
        return Host.next(detail);
    }
}
