/*
 * Credits or debits the demo user's balance through server.state().money, logs in and opens the
 * money screens from the user centre. The tests check both what the screens show and what changed
 * in the user map the server keeps. One test binds Alipay and withdraws; one checks the totals and
 * pages through the income and spending tabs; one covers the refusals of both forms.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import static com.example.pengtao.tuiguangplatform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses.FixAlipayVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses.GetMyMoneyVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses.MyMoneyDetailListVc;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Host;

public class MoneyTest extends AppTest {

    @Test
    public void bindAlipayThenWithdrawFromTheBalance() {
        Map<String, String> user = server.state().userByPhone(demoPhone);
        // A single credit of 100 becomes the balance the withdrawal screen shows as "￥100".
        server.state().money(user, 100, "完成任务");
        logIn(demoPhone, demoPassword);
        MainActivity main = UserCentreMenu.open();

        GetMyMoneyVc money = (GetMyMoneyVc) UserCentreMenu.row(main, 0, 0);
        assertEquals("￥100", text(money, R.id.yueLabel));
        assertEquals("您还未绑定支付宝", text(money, R.id.acountLabel));
        assertTrue(text(money, R.id.ruleLabel).startsWith("提现规则"));

        tap(money, R.id.accountBtn);
        FixAlipayVc alipay = (FixAlipayVc) Host.next(money);
        assertEquals("支付宝绑定", text(alipay, R.id.titleLabel));
        assertEquals("确认绑定", text(alipay, R.id.sureBtn));
        type(alipay, R.id.alipayNameView, "张三");
        type(alipay, R.id.accountView, "zhangsan@example.com");
        tap(alipay, R.id.sureBtn);
        assertTrue(Host.waitFor(alipay::isFinishing));
        // The map is the server's own, so the bound account is visible here as soon as the edit
        // screen finishes.
        assertEquals("zhangsan@example.com", user.get("AliLog"));
        // back on the withdrawal screen, which reads the user map again as it resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(money);
        assertEquals("张三", text(money, R.id.acountLabel));
        tap(money, R.id.accountBtn);
        FixAlipayVc bound = (FixAlipayVc) Host.next(money);
        // With an account bound, the same button opens the screen in edit mode: a different title
        // and button text, and the bound account filled in.
        assertEquals("支付宝修改", text(bound, R.id.titleLabel));
        assertEquals("确认修改", text(bound, R.id.sureBtn));
        assertEquals("zhangsan@example.com", text(bound, R.id.accountView));
        // Closes the edit screen unchanged, returning to the withdrawal screen.
        bound.finish();

        type(money, R.id.inputView, "30");
        tap(money, R.id.sureBtn);
        assertTrue(Host.waitFor(money::isFinishing));
        assertEquals("申请成功，请耐心等待！", ShadowToast.getTextOfLatestToast());
        // 100 − 30 leaves 70 as the balance, and the 30 withdrawn is held as PayingMoney.
        assertEquals("70", user.get("UserOwnNowMoney"));
        assertEquals("30", user.get("PayingMoney"));
    }

    @Test
    public void moneyRecordsShowTheTotalsAndPageThroughBothTabs() {
        Map<String, String> user = server.state().userByPhone(demoPhone);
        for (int i = 1; i <= 12; i++) {
            // The first credit is 1.5 and the other eleven are 10 each: 1.5 + 110 gives the total
            // of 111.5.
            server.state().money(user, i == 1 ? 1.5 : 10, "任务奖励" + i);
        }
        // Two withdrawals of 20 and 30 leave 111.5 − 50 = 61.5. With 30 marked as paying, the
        // screen shows 20 withdrawn and 30 in progress.
        server.state().money(user, -20, "提现到支付宝");
        server.state().money(user, -30, "提现到支付宝");
        user.put("PayingMoney", "30");
        logIn(demoPhone, demoPassword);
        MainActivity main = UserCentreMenu.open();

        MyMoneyDetailListVc records = (MyMoneyDetailListVc) UserCentreMenu.header(main, R.id.yueBtn);
        assertEquals("￥111.5", text(records, R.id.totalMoneyLabel));
        assertEquals("61.5", text(records, R.id.yueLabel));
        assertEquals("20", text(records, R.id.getMoneyLabel));
        assertEquals("30", text(records, R.id.gettingLabel));

        ViewPager pager = (ViewPager) records.findViewById(R.id.viewPager);
        // Page 0 of the pager is the income list.
        PullToRefreshListView income = (PullToRefreshListView) Screens.page(pager, 0);
        assertTrue(Host.waitFor(() -> Screens.rowCount(income) == 10));
        // Rows come newest first, so row 0 is the twelfth credit. Its text 0 is the note and text
        // 2 the signed amount.
        assertEquals("任务奖励12", Screens.rowTexts(income, 0).get(0));
        assertEquals("+10", Screens.rowTexts(income, 0).get(2));
        // The first page holds ten rows, and one pull up at the end loads the last two: 10 + 2 =
        // 12. Row 11 is the 1.5 credit.
        Screens.pull(income, false);
        assertEquals(12, Screens.rowCount(income));
        assertEquals("任务奖励1", Screens.rowTexts(income, 11).get(0));
        assertEquals("+1.5", Screens.rowTexts(income, 11).get(2));

        synchronized (server) {
            // on a slow network: to the spending tab, back, and to it again before its answer comes
            tap(records, R.id.payMoney);
            tap(records, R.id.incomeMoney);
            tap(records, R.id.payMoney);
        }
        // After the three taps, the pager must end on the spending page.
        assertEquals(1, pager.getCurrentItem());
        PullToRefreshListView spending = (PullToRefreshListView) Screens.page(pager, 1);
        assertTrue(Host.waitFor(() -> Screens.rowCount(spending) == 2));
        // The spending tab was requested twice, so the rows are counted again after settling. They
        // must still be 2, not repeated.
        Host.settle(500);
        assertEquals(2, Screens.rowCount(spending));
        // Newest first again: the 30 withdrawal comes before the 20 one.
        assertEquals("-30", Screens.rowTexts(spending, 0).get(2));
        assertEquals("-20", Screens.rowTexts(spending, 1).get(2));
    }

    @Test
    public void withdrawalAndAlipayFormsCheckTheirFieldsAndShowARefusal() {
        Map<String, String> user = server.state().userByPhone(demoPhone);
        server.state().money(user, 100, "完成任务");
        logIn(demoPhone, demoPassword);
        GetMyMoneyVc money = (GetMyMoneyVc) UserCentreMenu.row(UserCentreMenu.open(), 0, 0);

        // An empty amount and a missing Alipay account are refused by the screen itself. The
        // balance stays at 100, showing that nothing was sent.
        tap(money, R.id.sureBtn);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(money, R.id.inputView, "30");
        tap(money, R.id.sureBtn);
        assertEquals("您还没有上传您的支付宝信息", ShadowToast.getTextOfLatestToast());
        assertEquals("100", user.get("UserOwnNowMoney"));

        tap(money, R.id.accountBtn);
        FixAlipayVc alipay = (FixAlipayVc) Host.next(money);
        // A name of only spaces is refused like an empty one.
        type(alipay, R.id.alipayNameView, "  ");
        tap(alipay, R.id.sureBtn);
        assertEquals("请输入支付宝名称", ShadowToast.getTextOfLatestToast());
        type(alipay, R.id.alipayNameView, "张三");
        tap(alipay, R.id.sureBtn);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        // Refused forms send nothing, so AliLog is still empty on the server.
        assertEquals("", user.get("AliLog"));
        type(alipay, R.id.accountView, "zhangsan@example.com");
        tap(alipay, R.id.sureBtn);
        assertTrue(Host.waitFor(alipay::isFinishing));

        // 300 is more than the balance of 100. The server refuses it with 余额不足, so the toast is
        // awaited.
        type(money, R.id.inputView, "300");
        tap(money, R.id.sureBtn);
        assertTrue(Host.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        // After 600 ms of passed time the screen is still open and the balance is unchanged: a
        // refused withdrawal neither closes the screen nor debits anything.
        Host.pass(600);
        assertFalse(money.isFinishing());
        assertEquals("100", user.get("UserOwnNowMoney"));
    }
}
