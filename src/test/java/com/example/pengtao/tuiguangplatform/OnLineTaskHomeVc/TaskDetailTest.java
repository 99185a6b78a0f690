/*
 * Opens task 5's detail as a guest and checks its header texts, the first and third step pages,
 * scrolling inside a tall page, the big-image viewer and where start leads. The step counter in
 * the header follows the pager, so setCurrentItem(2) must turn it to the third of three.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses.ShowBigImageVC;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import standin.Host;

public class TaskDetailTest extends AppTest {

    @Test
    public void showsTheTaskAStepAPageItsImagesBigAndStartAsksAGuestToLogIn() {
        OnLineTaskDetailVc detail = TaskScreens.openTask("5");
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("任务名称:合作商家会员注册", "任务类型:注册",
                "奖励金额:5元", "奖励积分:0", "步骤1/3", "开始任务")));
        assertTrue(Host.texts(TaskScreens.currentPage(detail)).contains("点击下方按钮打开商家会员注册页面完成注册。"));

        TaskScreens.pager(detail).setCurrentItem(2);
        View page = TaskScreens.currentPage(detail);
        assertTrue(Host.texts(detail).contains("步骤3/3"));
        assertTrue(Host.texts(page).containsAll(Arrays.asList(
                "填写会员账号和昵称，并参照示例图上传会员页面和分享成功的截图。", "会员页面示例", "分享成功示例")));

        // The step is taller than the page: a finger drag up the pager scrolls it.
        assertTrue(((ViewGroup) page).getChildAt(0).getHeight() > page.getHeight());
        // The drag is given to the pager, not the page, so this checks that a vertical drag
        // reaches the page's own scrolling instead of being kept by the pager.
        Screens.drag(TaskScreens.pager(detail), 100, 150, -120);
        assertTrue(page.getScrollY() > 0);

        // Tapping the second example image must open the viewer with every example URL of the
        // page, positioned at index 1, the tapped one.
        Screens.tapRow((AdapterView<?>) page.findViewById(R.id.publishGridView), 1);
        Activity viewer = Host.next(detail);
        assertTrue(viewer instanceof ShowBigImageVC);
        List<String> urls = Arrays.asList(server.baseUrl() + "/files/good2.png", server.baseUrl() + "/files/good3.png");
        assertEquals(urls, viewer.getIntent().getSerializableExtra(ShowBigImageVC.urlListKey));
        assertEquals(1, TaskScreens.currentItem(viewer));

        // With no login, start leads to LoginVc rather than a step screen.
        tap(detail, R.id.startBtn);
        assertTrue(Host.next(detail) instanceof LoginVc);
    }
}
