package com.example.pengtao.tuiguangplatform.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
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
            server.state().points(user, 50, "签到" + i);
        }
        server.state().points(user, -200, "兑换充电宝 x1");
        logIn(demoPhone, demoPassword);
        MainActivity main = UserCentreMenu.open();

        MyPointDetailListVc records = (MyPointDetailListVc) UserCentreMenu.header(main, R.id.jiFenBtn);
        assertEquals("550", ((TextView) records.findViewById(R.id.totalPointLabel)).getText().toString());
        assertEquals("350", ((TextView) records.findViewById(R.id.nowPointLabel)).getText().toString());
        assertEquals("200", ((TextView) records.findViewById(R.id.usePointLabel)).getText().toString());

        ViewPager pager = (ViewPager) records.findViewById(R.id.viewPager);
        PullToRefreshListView income = RowReader.page(pager, 0);
        assertTrue(Host.waitFor(() -> RowReader.count(income) == 10));
        assertEquals("签到11", RowReader.row(income, 0).get(0));
        assertEquals("+50", RowReader.row(income, 0).get(2));
        RowReader.pull(income, false);
        assertEquals(11, RowReader.count(income));

        pager.setCurrentItem(1);
        Host.settle(300);
        assertEquals(R.id.payMoney, ((RadioGroup) records.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        PullToRefreshListView spending = RowReader.page(pager, 1);
        assertTrue(Host.waitFor(() -> RowReader.count(spending) == 1));
        assertEquals("兑换充电宝 x1", RowReader.row(spending, 0).get(0));
        assertEquals("-200", RowReader.row(spending, 0).get(2));
    }
}
