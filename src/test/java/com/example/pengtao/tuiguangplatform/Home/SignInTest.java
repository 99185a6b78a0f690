/*
 * Checks signing in from the home tab's sign button, using the sign screen's labels, its calendar
 * grid and the server's sign records and points. A logged-out tap goes through LoginVc before
 * SignHomeVc opens. A sign the server already holds for today is refused without adding points.
 * Helpers add sign records straight into the server state and find today's cell in the month grid.
 */
package com.example.pengtao.tuiguangplatform.Home;

import static com.example.pengtao.tuiguangplatform.Home.HomeScreens.openHome;
import static com.example.pengtao.tuiguangplatform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Home.SignInClasses.SignHomeVc;
import com.example.pengtao.tuiguangplatform.Home.SignInClasses.SignRuleVc;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Host;

/** Signing in from the home tab. */
public class SignInTest extends AppTest {

    @Test
    public void signButtonLogsInFirstThenSignsTodayAndShowsTheRules() {
        HomeFragment home = openHome();
        // While logged out, the sign button opens LoginVc first. Once login succeeds and that
        // screen is left, SignHomeVc is the next activity started from home.
        home.qiandaoBtn.performClick();
        Activity login = Host.next(home.getActivity());
        assertTrue(login instanceof LoginVc);
        type(login, R.id.nameEditView, demoPhone);
        type(login, R.id.pwEditView, demoPassword);
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(Host.waitFor(() -> UserInfor.getInstance().isLogin()));
        Host.pass(500);
        Host.back(login);

        Activity sign = Host.next(home.getActivity());
        assertTrue(sign instanceof SignHomeVc);
        // The labels fill once the sign data arrives, so a non-empty day label marks the screen as
        // loaded.
        assertTrue(Host.waitFor(() -> text(sign, R.id.continueDayLabel).length() > 0));
        assertEquals("签到", text(sign, R.id.signStateLabel));
        assertEquals("连续0天", text(sign, R.id.continueDayLabel));

        // A successful sign gives 5 points. The streak becomes 1 day and the user's points on the
        // server go from 0 to 5.
        tap(sign, R.id.signBgBtn);
        assertTrue(Host.waitFor(() -> "已签到".equals(text(sign, R.id.signStateLabel))));
        assertEquals("连续1天", text(sign, R.id.continueDayLabel));
        assertEquals("您本月签到获得5积分,继续努力哦！", text(sign, R.id.totalPointLabel));
        assertEquals("5", server.state().userByPhone(demoPhone).get("UserOwnIntegral"));
        // Today's cell shows the day of the month and, once signed, its point marker.
        View today = todayCell(sign);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), text(today, R.id.bodyTextView));
        assertEquals(View.VISIBLE, today.findViewById(R.id.signPointView).getVisibility());

        tap(sign, R.id.signRuleBtn);
        Activity rule = Host.next(sign);
        assertTrue(rule instanceof SignRuleVc);
        assertEquals("签到规则", text(rule, R.id.titleLabel));
        assertTrue(text(rule, R.id.ruleLabel).startsWith("每天可签到一次。"));
    }

    @Test
    public void signingWhenAlreadySignedIsRefusedAndAddsNoPoints() {
        logIn(demoPhone, demoPassword);
        HomeFragment home = openHome();
        home.qiandaoBtn.performClick();
        Activity sign = Host.next(home.getActivity());
        assertTrue(sign instanceof SignHomeVc);
        assertTrue(Host.waitFor(() -> text(sign, R.id.continueDayLabel).length() > 0));
        assertEquals("签到", text(sign, R.id.signStateLabel));

        // yesterday and, after the screen loaded, today on another phone
        addSign(-1);
        // Today's record is added after the screen loaded, so the screen still shows "签到" while
        // the server already holds today's sign.
        addSign(0);
        tap(sign, R.id.signBgBtn);
        assertTrue(Host.waitFor(() -> "您今天已经签到".equals(ShadowToast.getTextOfLatestToast())));
        // The refused tap adds no sign record, so there are still two, and the user's points stay
        // at 0.
        assertEquals(2, server.state().signs.size());
        assertEquals("0", server.state().userByPhone(demoPhone).get("UserOwnIntegral"));

        // opened again, the screen shows it and a tap signs no more
        ShadowToast.reset();
        Activity again = Host.open(SignHomeVc.class, sign.getIntent());
        assertTrue(Host.waitFor(() -> text(again, R.id.continueDayLabel).length() > 0));
        assertEquals("已签到", text(again, R.id.signStateLabel));
        // Yesterday and today are consecutive, which gives a streak of 2 days.
        assertEquals("连续2天", text(again, R.id.continueDayLabel));
        tap(again, R.id.signBgBtn);
        assertEquals("您今天已经签到", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.state().signs.size());
    }

    /** A sign record of the demo user, days from today. */
    private void addSign(int days) {
        // Calendar.add handles month and year borders, so -1 on the 1st gives the last day of the
        // previous month. The date is written as yyyy-MM-dd in the default time zone.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        Map<String, String> sign = new LinkedHashMap<>();
        sign.put("UserId", server.state().userByPhone(demoPhone).get("UserId"));
        sign.put("Date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        sign.put("SignValue", "5");
        server.state().signs.add(sign);
    }

    /** Today's cell: after a blank for each weekday before the month's first day. */
    private static View todayCell(Activity sign) {
        // The grid starts with one blank per weekday before the 1st, counted from Sunday. For
        // example, if the 1st is a Wednesday (DAY_OF_WEEK 4), there are 3 blanks, and the 10th is
        // child 3 + 10 - 1 = 12.
        Calendar first = Calendar.getInstance();
        int today = first.get(Calendar.DAY_OF_MONTH);
        first.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        GridView grid = (GridView) sign.findViewById(R.id.bodyGridView);
        // The grid is laid out first so that its children exist when getChildAt is called.
        Screens.laidOut(grid);
        return grid.getChildAt(blanks + today - 1);
    }
}
