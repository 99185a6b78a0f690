package com.example.pengtao.tuiguangplatform.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses.FixAlipayVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses.GetMyMoneyVc;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Host;

public class MoneyTest extends AppTest {

    @Test
    public void bindAlipayThenWithdrawFromTheBalance() {
        Map<String, String> user = server.state().userByPhone(demoPhone);
        server.state().money(user, 100, "完成任务");
        logIn(demoPhone, demoPassword);
        MainActivity main = UserCentreMenu.open();

        GetMyMoneyVc money = (GetMyMoneyVc) UserCentreMenu.row(main, 0, 0);
        assertEquals("￥100", text(money, R.id.yueLabel));
        assertEquals("您还未绑定支付宝", text(money, R.id.acountLabel));
        assertTrue(text(money, R.id.ruleLabel).startsWith("提现规则"));

        tap(money, R.id.accountBtn);
        FixAlipayVc alipay = (FixAlipayVc) Host.next(money);
        type(alipay, R.id.alipayNameView, "张三");
        type(alipay, R.id.accountView, "zhangsan@example.com");
        tap(alipay, R.id.sureBtn);
        assertTrue(Host.waitFor(alipay::isFinishing));
        assertEquals("zhangsan@example.com", user.get("AliLog"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(money);
        assertEquals("张三", text(money, R.id.acountLabel));

        type(money, R.id.inputView, "30");
        tap(money, R.id.sureBtn);
        assertTrue(Host.waitFor(money::isFinishing));
        assertEquals("申请成功，请耐心等待！", ShadowToast.getTextOfLatestToast());
        assertEquals("70", user.get("UserOwnNowMoney"));
        assertEquals("30", user.get("PayingMoney"));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
