/*
 * Enters MainActivity through StartActivity and walks the second tab, the task hall, over its
 * official, cooperation and personal kinds. hallView finds the visible child fragment of
 * main.fragments.get(1), hallPage the current page of that fragment's bodyViewPager, and rows that
 * page's texts; rows is empty while no page exists, so waitFor can poll it early. Each list is
 * tied to its kind and type by checking which titles appear in it and which do not.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.App.App;
import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.Main.StartActivity;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import standin.Host;

public class TaskHallTest extends AppTest {

    @Test
    public void eachKindAndTypeListsItsTasksAndARowOpensTheTask() {
        StartActivity splash = Host.open(StartActivity.class, new Intent());
        // A new App instance is used only to read what is stored under 1.0taskStyles; the wait
        // ends once that value is present.
        App app = new App();
        assertTrue(Host.waitFor(() -> app.getString("1.0taskStyles") != null));
        // The clock moves 2000 ms forward before the next started screen is taken as MainActivity.
        Host.pass(2000);
        MainActivity main = (MainActivity) Host.next(splash);
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(1).performClick();

        // official tasks, all types; then one type's tab
        assertTrue(Host.waitFor(() -> rows(main).contains("注册商城新用户")));
        assertTrue(Host.texts(hallView(main)).containsAll(List.of("全部", "注册", "下载", "分享", "问卷")));
        assertTrue(rows(main).contains("下载体验理财应用"));
        assertFalse(rows(main).contains("合作商家会员注册"));
        // Tapping a type label must reload the list with that type only, so a title from the
        // all-types list has to be gone.
        Screens.shown(hallView(main), "问卷").performClick();
        assertTrue(Host.waitFor(() -> rows(main).contains("填写手机使用习惯问卷")));
        assertFalse(rows(main).contains("注册商城新用户"));

        main.findViewById(R.id.cooperateTaskBtn).performClick();
        assertTrue(Host.waitFor(() -> rows(main).contains("合作商家会员注册")));
        // A cooperation row shows its reward, points and remaining count as separate texts.
        assertTrue(rows(main).containsAll(List.of("￥5", "积分30", "剩余数量：80")));
        assertFalse(rows(main).contains("注册商城新用户"));

        // personal tasks: one page, no type tabs; pulling up asks for page 2, which has none
        main.findViewById(R.id.personalTaskBtn).performClick();
        assertTrue(Host.waitFor(() -> rows(main).contains("帮忙给小店写好评")));
        assertFalse(Host.texts(hallView(main)).contains("全部"));
        PullToRefreshListView list = (PullToRefreshListView) hallPage(main);
        Screens.pull(list, false);
        assertTrue(Host.waitFor(() -> !list.isRefreshing()));
        // A count of exactly 1 means the empty second page neither duplicated nor dropped the row
        // already shown.
        assertEquals(1, Collections.frequency(rows(main), "帮忙给小店写好评"));

        Screens.tapRow(list, "帮忙给小店写好评");
        OnLineTaskDetailVc detail = (OnLineTaskDetailVc) Host.next(main);
        assertTrue(TaskScreens.waitForText(detail, "任务名称:帮忙给小店写好评"));
    }

    /** The shown kind's fragment (official, cooperation or personal). */
    private static View hallView(MainActivity main) {
        // getFragments can hold null entries, hence the check; the first visible child is the kind
        // shown, and null comes back when none is visible.
        for (Fragment child : main.fragments.get(1).getChildFragmentManager().getFragments()) {
            if (child != null && child.isVisible()) {
                return child.getView();
            }
        }
        return null;
    }

    /** The list of the type tab shown now. */
    private static View hallPage(MainActivity main) {
        View kind = hallView(main);
        ViewPager pager = (ViewPager) kind.findViewById(R.id.bodyViewPager);
        // Throws if hallView found nothing; an empty pager gives null so rows can answer with an
        // empty list.
        return pager.getChildCount() == 0 ? null : TaskScreens.currentPage(pager);
    }

    /** The texts of the list shown now. */
    private static List<String> rows(MainActivity main) {
        View page = hallPage(main);
        return page == null ? Collections.emptyList() : Host.texts(page);
    }
}
