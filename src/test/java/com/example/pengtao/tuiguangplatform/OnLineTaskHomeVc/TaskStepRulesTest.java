/*
 * Most tests log in as the demo user, take a task with TaskScreens.start and then act on
 * OnLineTaskStepVc, reading results from toasts, the step button's text and the pager's current
 * item. Failures are made by changing server state during a test: renewUserCode gives the user a
 * new code so the one the app holds goes out of date. seedSteps edits, followed by
 * server.renewCalls, change a task's steps before its detail is opened.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskStepVc;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** The rules the task steps rest on: order, a full upload, BeginTask's answers, the install check. */
public class TaskStepRulesTest extends AppTest {

    @Test
    public void stepsGoInOrderAndAnUploadNeedsEveryFieldAndPictureAndCanBeTriedAgain() throws Exception {
        logIn(demoPhone, demoPassword);
        Activity step = TaskScreens.start(TaskScreens.openTask("1"));
        assertTrue(TaskScreens.waitForText(step, "注册"));

        // Moving the pager past the unfinished first step is refused: a toast appears and the
        // pager stays on item 0.
        TaskScreens.pager(step).setCurrentItem(1);
        assertEquals("请按顺序完成任务步骤", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TaskScreens.currentItem(step));

        TaskScreens.tapStepButton(step);
        assertTrue(TaskScreens.waitForText(step, "步骤2/2"));
        // Empty inputs are checked in order: first the phone field's message, then, once it is
        // filled, the screenshot's; the button keeps the upload label throughout.
        TaskScreens.tapStepButton(step);
        assertEquals("注册手机号不能为空", ShadowToast.getTextOfLatestToast());
        TaskScreens.fillFields(step, "13900000000");
        TaskScreens.tapStepButton(step);
        assertEquals("注册成功截图不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("上传信息", TaskScreens.stepButton(step));

        // the user logged in on another phone meanwhile: the upload fails and can be tried again
        TaskScreens.pickImage(step, 0, Screens.image("shot", 0x000000));
        // With the app's code now out of date the upload is refused; after the failure toast the
        // latest dialog must be closed and the button ready for another try.
        server.state().renewUserCode(server.state().userByPhone(demoPhone));
        TaskScreens.tapStepButton(step);
        assertTrue(Host.waitFor(() -> "信息上传失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传信息", TaskScreens.stepButton(step));
    }

    @Test
    public void beginTaskAlreadyTakenStillOpensTheStepsAndAnExpiredOrUnknownLoginAsksToLogIn() {
        logIn(demoPhone, demoPassword);
        // Both details are opened before the task is taken, so the second one's start runs for a
        // task this user already holds.
        OnLineTaskDetailVc first = TaskScreens.openTask("5");
        OnLineTaskDetailVc second = TaskScreens.openTask("5");
        assertTrue(TaskScreens.start(first) instanceof OnLineTaskStepVc);
        // the second screen still offers to start: BeginTask answers 224 and the steps open
        assertTrue(Host.texts(second).contains("开始任务"));
        assertTrue(TaskScreens.start(second) instanceof OnLineTaskStepVc);

        // the user logged in on another phone: BeginTask answers 11
        server.state().renewUserCode(server.state().userByPhone(demoPhone));
        OnLineTaskDetailVc third = TaskScreens.openTask("3");
        tap(third, R.id.startBtn);
        // An out-of-date code must log the user out and show the expired-login dialog.
        assertTrue(Host.waitFor(() -> !UserInfor.getInstance().isLogin()));
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的登陆已过期,请重新登陆"));

        // a code the server never gave: BeginTask answers 13
        logIn(demoPhone, demoPassword);
        // Replaces the code on the server's user record with a newly made one, so the code the app
        // logged in with belongs to no one there.
        server.state().userByPhone(demoPhone).put("UserCode", server.state().newUserCode());
        OnLineTaskDetailVc fourth = TaskScreens.openTask("4");
        tap(fourth, R.id.startBtn);
        assertTrue(Host.waitFor(() -> !UserInfor.getInstance().isLogin()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("您还没有登录,现在登录?"));
        // leftBtn on this dialog must lead to LoginVc.
        dialog.findViewById(R.id.leftBtn).performClick();
        assertTrue(Host.next(fourth) instanceof LoginVc);
    }

    @Test
    public void aDownloadStepPassesOnlyOnceItsAppIsInstalled() {
        logIn(demoPhone, demoPassword);
        Activity step = TaskScreens.start(TaskScreens.openTask("2"));
        assertTrue(TaskScreens.waitForText(step, "下载"));
        TaskScreens.tapStepButton(step);
        Intent link = TaskScreens.opened(step);
        // The step opens its link in a browser intent and then its button shows the downloading
        // mark.
        assertEquals(server.baseUrl() + "/files/update.html", link.getDataString());
        assertTrue(TaskScreens.waitForText(step, "下载(下载中)"));

        // Without the app installed, leaving and coming back keeps the step downloading, and
        // moving on to item 1 is still refused.
        Screens.leaveAndComeBack(step);
        assertEquals("下载(下载中)", TaskScreens.stepButton(step));
        TaskScreens.pager(step).setCurrentItem(1);
        assertEquals(0, TaskScreens.currentItem(step));

        // install adds the package to Robolectric's package manager; coming back must then hand
        // the step in and show step 2 of 2.
        TaskScreens.install("com.example.demo.licai");
        Screens.leaveAndComeBack(step);
        assertTrue(TaskScreens.waitForText(step, "步骤2/2"));
        assertEquals("上传信息", TaskScreens.stepButton(step));

        // an app already on the phone cannot be downloaded for the task
        TaskScreens.install("com.example.demo.game");
        Activity other = TaskScreens.start(TaskScreens.openTask("6"));
        assertTrue(TaskScreens.waitForText(other, "下载"));
        TaskScreens.tapStepButton(other);
        assertEquals("您已安装此软件，不能再次下载", ShadowToast.getTextOfLatestToast());
        assertNull(TaskScreens.opened(other));
        assertEquals("下载", TaskScreens.stepButton(other));
    }

    @Test
    public void aDownloadTheServerDidNotTakeDoesNotOpenItsLink() {
        logIn(demoPhone, demoPassword);
        Activity step = TaskScreens.start(TaskScreens.openTask("2"));
        assertTrue(TaskScreens.waitForText(step, "下载"));
        // once installed the app could not be reported, and the step could not be tried again
        loseNetwork("SubmitDoTaskStep");
        TaskScreens.tapDownloadNotTaken(step);
    }

    @Test
    public void aShareStepWithNothingSetUpStillOpensTheShareSheet() {
        // Removing InnerObj from the first step of task 3 leaves the share step with nothing set
        // up; renewCalls runs before login so the app gets the changed task.
        TaskScreens.seedSteps(server, "3").get(0).remove("InnerObj");
        server.renewCalls();
        logIn(demoPhone, demoPassword);
        Activity step = TaskScreens.start(TaskScreens.openTask("3"));
        assertTrue(TaskScreens.waitForText(step, "分享"));
        TaskScreens.tapStepButton(step);
        // Item 0 of the share sheet is chosen, and the step screen must still finish.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Host.waitFor(step::isFinishing));
    }

    @Test
    public void aTaskWithoutStepsShowsNoPageAndCanBeLeftAndComeBackTo() {
        // Clearing the list gives task 4 zero steps; start is tapped directly because
        // TaskScreens.start would wait for pager pages that never come.
        TaskScreens.seedSteps(server, "4").clear();
        server.renewCalls();
        logIn(demoPhone, demoPassword);
        OnLineTaskDetailVc detail = TaskScreens.openTask("4");
        detail.findViewById(R.id.startBtn).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null));
        Activity step = Host.next(detail);
        // The counter reads 0/0, and after leaving and coming back the pager still holds no pages.
        assertTrue(TaskScreens.waitForText(step, "步骤0/0"));
        Screens.leaveAndComeBack(step);
        assertEquals(0, TaskScreens.pager(step).getChildCount());
    }
}
