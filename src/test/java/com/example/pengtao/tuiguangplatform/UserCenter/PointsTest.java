/*
 * Checks the point record screen opened from the user-centre header's jiFenBtn. Eleven records of
 * +50 and one spend of −200 are seeded. The header totals are checked first. Then the income tab
 * is paged, with ten rows at first and eleven after a pull. Then the spending tab is reached by
 * swiping to it, back, and to it again inside synchronized(server). It must end up showing its
 * single record exactly once.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.PointInforClass.MyPointDetailListVc;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Map;

import standin.Host;

public class PointsTest extends AppTest {

    @Test
    public void pointRecordsShowTheTotalsAndPageThroughBothTabs() {
        Map<String, String> user = server.state().userByPhone(demoPhone);
        for (int i = 1; i <= 11; i++) {
            // The seeded totals are 11 × 50 = 550 earned; the spend below takes 200, leaving 350.
            server.state().points(user, 50, "签到" + i);
        }
        server.state().points(user, -200, "兑换充电宝 x1");
        logIn(demoPhone, demoPassword);
        MainActivity main = UserCentreMenu.open();

        MyPointDetailListVc records = (MyPointDetailListVc) UserCentreMenu.header(main, R.id.jiFenBtn);
        assertEquals("550", Screens.text(records, R.id.totalPointLabel));
        assertEquals("350", Screens.text(records, R.id.nowPointLabel));
        assertEquals("200", Screens.text(records, R.id.usePointLabel));

        ViewPager pager = (ViewPager) records.findViewById(R.id.viewPager);
        PullToRefreshListView income = (PullToRefreshListView) Screens.page(pager, 0);
        assertTrue(Host.waitFor(() -> Screens.rowCount(income) == 10));
        // The newest income record, 签到11, is on top, with its amount signed as +50.
        assertEquals("签到11", Screens.rowTexts(income, 0).get(0));
        assertEquals("+50", Screens.rowTexts(income, 0).get(2));
        Screens.pull(income, false);
        assertEquals(11, Screens.rowCount(income));

        // Two visits to the spending tab ask for its records twice; the test later expects one
        // row, so the second answer must not add the record again.
        synchronized (server) {
            // on a slow network: a swipe to spending, back, and to it again before its answer comes
            pager.setCurrentItem(1);
            Host.settle(300);
            pager.setCurrentItem(0);
            Host.settle(300);
            pager.setCurrentItem(1);
            Host.settle(300);
        }
        // The radio group follows the pager: on page 1 the payMoney button must be checked.
        assertEquals(R.id.payMoney, ((RadioGroup) records.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        PullToRefreshListView spending = (PullToRefreshListView) Screens.page(pager, 1);
        assertTrue(Host.waitFor(() -> Screens.rowCount(spending) == 1));
        // Settling again after the first row appears shows that a late answer adds no duplicate
        // row.
        Host.settle(500);
        assertEquals(1, Screens.rowCount(spending));
        assertEquals("兑换充电宝 x1", Screens.rowTexts(spending, 0).get(0));
        assertEquals("-200", Screens.rowTexts(spending, 0).get(2));
    }
}
