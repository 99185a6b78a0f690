package com.example.pengtao.tuiguangplatform.MyTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.TaskScreens;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;

import org.junit.Test;

import standin.Host;

public class ContinueTaskTest extends AppTest {

    @Test
    public void aReceivedTaskGoesOnWithItsDownloadAndQuestionnaireStepsUntilDone() {
        logIn(demoPhone, demoPassword);
        TaskScreens.start(TaskScreens.openTask("6"));
        MainActivity main = Host.open(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2).performClick();
        assertTrue(Host.waitFor(() -> MyTasksTest.rows(main).contains("合作游戏下载试玩")));
        Screens.tapRow(MyTasksTest.page(main), "合作游戏下载试玩");
        Activity detail = Host.next(main);
        assertTrue(TaskScreens.waitForText(detail, "继续任务"));
        tap(detail, R.id.startBtn);
        Activity step = Host.next(detail);
        assertTrue(step instanceof MyReceiveOnLineTaskStepVc);
        assertTrue(TaskScreens.waitForText(step, "下载"));

        // download: the link opens; once the game is installed the step passes
        TaskScreens.tapStepButton(step);
        assertEquals(server.baseUrl() + "/files/update.html", TaskScreens.opened(step).getDataString());
        assertTrue(TaskScreens.waitForText(step, "下载(下载中)"));
        TaskScreens.install("com.example.demo.game");
        Screens.leaveAndComeBack(step);
        assertTrue(TaskScreens.waitForText(step, "步骤2/2"));
        assertEquals("问卷", TaskScreens.stepButton(step));

        // questionnaire: the link opens and the step is handed in, which ends the task
        TaskScreens.tapStepButton(step);
        assertEquals(server.baseUrl() + "/files/activity1.html", TaskScreens.opened(step).getDataString());
        assertTrue(TaskScreens.waitForText(step, "问卷(待审核)"));
        step.finish();
        Screens.leaveAndComeBack(detail);
        assertTrue(TaskScreens.waitForText(detail, "完成"));
    }
}
