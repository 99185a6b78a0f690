/*
 * Tests of the point shop, driven through the user centre, with the fake server's state seeded and
 * then read back. The first test gives the demo user 500 points and opens the shop from menu row
 * (2, 0). It checks the first good's cell and detail, then orders two with a picked area and
 * checks points, stock and the stored order. The second test submits the order form again and
 * again to meet each missing-field refusal in turn, and ends on a refusal for too few points.
 * goods, detail and pickArea share this path: wait for the first page, open a cell, then drive the
 * area picker until it closes.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import static com.example.pengtao.tuiguangplatform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses.GoodDetailVc;
import com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses.GoodOrderVc;
import com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses.PointShopHomeVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.CitySelectVc;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Host;

public class PointShopTest extends AppTest {

    @Test
    public void orderAGoodFromTheShopWithTheAreaPicked() {
        Map<String, String> user = server.state().userByPhone(demoPhone);
        // 500 points cover two goods at 200 each: 500 − 2 × 200 = 100, the balance checked after
        // the order.
        server.state().points(user, 500, "完成任务");
        logIn(demoPhone, demoPassword);
        MainActivity main = UserCentreMenu.open();

        PointShopHomeVc shop = (PointShopHomeVc) UserCentreMenu.row(main, 2, 0);
        PullToRefreshGridView grid = goods(shop);
        assertEquals("充电宝", Screens.rowTexts(grid, 0).get(0));
        assertEquals("积分200", Screens.rowTexts(grid, 0).get(1));
        assertEquals("剩余数量10", Screens.rowTexts(grid, 0).get(2));

        GoodDetailVc detail = detail(shop, 0);
        assertEquals("充电宝", text(detail, R.id.goodTitle));
        assertEquals("剩余10件", text(detail, R.id.countLabel));
        assertEquals("兑换后7个工作日内发货", text(detail, R.id.ruleLabel));

        tap(detail, R.id.duiHuanBtn);
        GoodOrderVc order = (GoodOrderVc) Host.next(detail);
        // The form starts at one item; one tap on addBtn makes it two, so the total is 2 × 200 =
        // 400.
        tap(order, R.id.addBtn);
        assertEquals("400", text(order, R.id.totalPriceLabel));
        type(order, R.id.userNameLabel, "李四");
        type(order, R.id.userPhoneLabel, "13900000000");
        pickArea(order);
        // The area is read back from the form rather than written out here, so the stored address
        // can be checked as area + detail address whatever the picker's first entries are.
        String area = text(order, R.id.addressLabel);
        type(order, R.id.detailAddressLabel, "科技路1号");
        tap(order, R.id.postBtn);
        // The form closing itself is the sign that the server accepted the order.
        assertTrue(Host.waitFor(order::isFinishing));
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());

        assertEquals("100", user.get("UserOwnNowIntegral"));
        // Good "1" starts with 10 in stock; after ordering 2 it must hold 10 − 2 = 8.
        assertEquals(Integer.valueOf(8), server.state().goodsStock.get("1"));
        Map<String, String> kept = server.state().orders.get(0);
        assertEquals("2", kept.get("Num"));
        assertEquals(area + "科技路1号", kept.get("GoodAddT"));
        assertEquals("李四", kept.get("ManName"));
    }

    @Test
    public void theOrderFormChecksItsFieldsKeepsAtLeastOneAndShowsARefusal() {
        Map<String, String> user = server.state().userByPhone(demoPhone);
        // The user's saved area is emptied before login, and the test expects the area refusal
        // until pickArea has run.
        user.put("AddressT", "");
        // 100 points are below one good's price of 200, so the last submit must be refused with
        // 积分不足.
        server.state().points(user, 100, "完成任务");
        logIn(demoPhone, demoPassword);
        PointShopHomeVc shop = (PointShopHomeVc) UserCentreMenu.row(UserCentreMenu.open(), 2, 0);
        goods(shop);
        GoodDetailVc detail = detail(shop, 0);
        tap(detail, R.id.duiHuanBtn);
        GoodOrderVc order = (GoodOrderVc) Host.next(detail);

        // The count is already 1, and reduceBtn must not go below it; the total stays at 1 × 200 =
        // 200.
        tap(order, R.id.reduceBtn);
        assertEquals("1", text(order, R.id.countLabel));
        assertEquals("200", text(order, R.id.totalPriceLabel));

        // The fields are checked in the order name, phone, area, detail address, and each submit
        // shows the first one still missing. None of these submits may store an order.
        tap(order, R.id.postBtn);
        assertEquals("请输入收货人名称", ShadowToast.getTextOfLatestToast());
        type(order, R.id.userNameLabel, "李四");
        tap(order, R.id.postBtn);
        assertEquals("请输入收货人联系方式", ShadowToast.getTextOfLatestToast());
        type(order, R.id.userPhoneLabel, "13900000000");
        tap(order, R.id.postBtn);
        assertEquals("请选择收货人地址", ShadowToast.getTextOfLatestToast());
        pickArea(order);
        tap(order, R.id.postBtn);
        assertEquals("请输入收货人详细地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().orders.isEmpty());

        type(order, R.id.detailAddressLabel, "科技路1号");
        tap(order, R.id.postBtn);
        assertTrue(Host.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal, 600 more of Host's time pass to show the form does not close late.
        // The points and orders stay unchanged.
        Host.pass(600);
        assertFalse(order.isFinishing());
        assertTrue(server.state().orders.isEmpty());
        assertEquals("100", user.get("UserOwnNowIntegral"));
    }

    /** The shop's grid once its first page has come by itself. */
    private static PullToRefreshGridView goods(PointShopHomeVc shop) {
        PullToRefreshGridView grid = (PullToRefreshGridView) shop.findViewById(R.id.bodyGridView);
        // After the pass, the wait requires exactly three cells before the grid is returned.
        Host.pass(500);
        assertTrue(Host.waitFor(() -> Screens.rowCount(grid) == 3));
        return grid;
    }

    private static GoodDetailVc detail(PointShopHomeVc shop, int position) {
        // The cell tap goes to the GridView inside the pull-to-refresh wrapper; openRow returns
        // the screen that tap starts.
        GridView cells = ((PullToRefreshGridView) shop.findViewById(R.id.bodyGridView)).getRefreshableView();
        return (GoodDetailVc) Screens.openRow(shop, cells, position);
    }

    /** Taps the area row and picks the first area of each level in CitySelectVc. */
    private static void pickArea(GoodOrderVc order) {
        tap(order, R.id.addressBtn);
        CitySelectVc city = (CitySelectVc) Host.next(order);
        // Each pick adds a ListView on top of bodyView, so the last child is the current level.
        // The loop taps that level's first row until CitySelectVc finishes itself after the last
        // level.
        while (!city.isFinishing()) {
            RelativeLayout levels = (RelativeLayout) city.findViewById(R.id.bodyView);
            ListView level = (ListView) levels.getChildAt(levels.getChildCount() - 1);
            Screens.tapRow(level, 0);
            Host.settle(300);
        }
        // Going back from the finished picker hands the chosen area to the order form.
        Host.back(city);
    }
}
