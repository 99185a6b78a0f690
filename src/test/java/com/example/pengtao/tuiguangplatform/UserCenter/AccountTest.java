/*
 * Each test reaches the account screens either through UserCentreMenu or directly with Host.open.
 * It types and taps with the AppTest helpers and reads or changes the server's user maps through
 * server.state(), both to set up a case and to verify its effect. Answers from the server are
 * awaited with Host.waitFor or Host.settle, while refusals from a screen's own checks are asserted
 * right after the tap. The tests share process-wide state: the UserInfor login singleton, the
 * static JPush alias and the latest toast and dialog.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import static com.example.pengtao.tuiguangplatform.Screens.text;
import static com.example.pengtao.tuiguangplatform.UserCenter.AccountSteps.smsCode;
import static com.example.pengtao.tuiguangplatform.UserCenter.UserCentreMenu.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.RegistRuleVc;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.RegisterVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses.MyMoneyDetailListVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MyInvateFriendClasses.MyInvateVc;
import com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses.NotifyCenterVc;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc.ModifyForgetPwVc;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc.ModifyRemenberPwVc;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import standin.Host;

/**
 * The user centre, logging in, registering and resetting a forgotten password; then the refusals they
 * check and the expired (11) and unknown (13) session answers.
 */
public class AccountTest extends AppTest {

    @Test
    public void userCentreGatesEntriesAndShowsTheServersFreshHeader() {
        // While logged out, the balance button and the entry at (4, 0) lead to the login screen,
        // while the entry at (3, 0) opens notifications without a login. After the login below,
        // the same two gated entries open the money records and the invite list instead.
        MainActivity loggedOut = UserCentreMenu.open();
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.unLoginBgView).getVisibility());
        assertEquals(LoginVc.class, startedBy(loggedOut, R.id.yueBtn));
        assertEquals(LoginVc.class, startedBy(loggedOut, 4, 0));
        assertEquals(NotifyCenterVc.class, startedBy(loggedOut, 3, 0));

        logIn(demoPhone, demoPassword);
        // The balance is changed on the server after the login answer. Seeing "88.5" on the label
        // therefore proves that opening the user centre fetched the user again.
        server.state().userByPhone(demoPhone).put("UserOwnNowMoney", "88.5");
        MainActivity main = UserCentreMenu.open();
        assertTrue(Host.waitFor(() -> "88.5".equals(text(main, R.id.yueLabel))));
        assertEquals(View.VISIBLE, main.findViewById(R.id.userInforBgView).getVisibility());
        assertEquals("演示用户", text(main, R.id.nameLabel));
        assertEquals(MyMoneyDetailListVc.class, startedBy(main, R.id.yueBtn));
        assertEquals(MyInvateVc.class, startedBy(main, 4, 0));
    }

    @Test
    public void logInFromTheUserCentre() throws Exception {
        // The field is static, hence the null receiver. Clearing it first makes the later check of
        // demoPhone prove that this login set the alias.
        jpushAlias().set(null, null);
        MainActivity main = UserCentreMenu.open();
        LoginVc login = (LoginVc) UserCentreMenu.header(main, R.id.loginBtn);
        type(login, R.id.nameEditView, demoPhone);
        type(login, R.id.pwEditView, demoPassword);
        tap(login, R.id.loginBtn);
        assertTrue(Host.waitFor(() -> UserInfor.getInstance().isLogin()));
        // Passes half a second so that the screen's delayed finish has run before isFinishing and
        // the result code are read.
        Host.pass(500);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(server.state().userByPhone(demoPhone).get("UserCode"),
                UserInfor.getInstance().getUserDataForKey("UserCode"));
        assertEquals(demoPhone, jpushAlias().get(null));

        // The new name exists only on the server. It reaches the label only after the pause and
        // resume, which shows that the user centre refreshes when it resumes.
        server.state().userByPhone(demoPhone).put("UserShowName", "新名字");
        Screens.leaveAndComeBack(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.userInforBgView).getVisibility());
        assertTrue(Host.waitFor(() -> "新名字".equals(text(main, R.id.nameLabel))));
    }

    @Test
    public void registerWithAnSmsCodeAndAnInviter() throws Exception {
        MainActivity main = UserCentreMenu.open();
        RegisterVc register = (RegisterVc) UserCentreMenu.header(main, R.id.registBtn);
        tap(register, R.id.netRuleBtn);
        Activity rule = Host.next(register);
        assertTrue(rule instanceof RegistRuleVc);
        assertTrue(text(rule, R.id.ruleLabel).length() > 0);

        String phone = "13912345678";
        type(register, R.id.phoneEditView, phone);
        tap(register, R.id.verifyBtn);
        // The verify button becomes a countdown. The pattern accepts "还剩120s" and "还剩119s", in
        // case one tick passes before the text is read.
        assertTrue(Host.waitFor(() -> text(register, R.id.verifyBtn).matches("还剩1(19|20)s")));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // The demo user's invite code is typed as the inviter. After registration it must appear
        // as the new user's InviterCode.
        String inviter = server.state().userByPhone(demoPhone).get("CallOtherCode");
        type(register, R.id.verifyEditView, smsCode(server, "register", phone));
        type(register, R.id.pwEditView, "abc123");
        type(register, R.id.callOtherCodeView, inviter);
        ((CheckBox) register.findViewById(R.id.agressBtn)).setChecked(true);
        tap(register, R.id.zhuceBtn);
        assertTrue(Host.waitFor(() -> UserInfor.getInstance().isLogin()));
        Host.pass(500);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // The new user's map exists only if the server accepted the registration. The password,
        // the inviter and the code kept by UserInfor are all checked against it.
        Map<String, String> user = server.state().userByPhone(phone);
        assertEquals("abc123", user.get("PassWord"));
        assertEquals(inviter, user.get("InviterCode"));
        assertEquals(user.get("UserCode"), UserInfor.getInstance().getUserDataForKey("UserCode"));
        assertEquals(phone, jpushAlias().get(null));
    }

    @Test
    public void resetAForgottenPasswordFromTheLoginScreen() {
        MainActivity main = UserCentreMenu.open();
        LoginVc login = (LoginVc) UserCentreMenu.header(main, R.id.loginBtn);
        tap(login, R.id.searchPwBtn);
        ModifyForgetPwVc reset = (ModifyForgetPwVc) Host.next(login);
        type(reset, R.id.phoneView, demoPhone);
        tap(reset, R.id.verifyBtn);
        // Only checks that the countdown started. The exact seconds were already covered by the
        // register test.
        assertTrue(Host.waitFor(() -> text(reset, R.id.verifyBtn).startsWith("还剩")));
        type(reset, R.id.verifyView, smsCode(server, "changepw", demoPhone));
        type(reset, R.id.pwView, "newpass");
        tap(reset, R.id.postBtn);
        assertTrue(Host.waitFor(() -> UserInfor.getInstance().isLogin()));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        Host.pass(500);
        assertTrue(reset.isFinishing());
        assertEquals("newpass", server.state().userByPhone(demoPhone).get("PassWord"));
    }

    @Test
    public void loginRegisterAndResetRefuseWhatTheirChecksOrTheServerRefuse() {
        LoginVc login = Host.open(LoginVc.class, new Intent());
        type(login, R.id.nameEditView, demoPhone);
        type(login, R.id.pwEditView, "wrong");
        tap(login, R.id.loginBtn);
        // A wrong password is refused by the server, so its toast is awaited. The screen stays
        // open and no login happens.
        assertTrue(Host.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserInfor.getInstance().isLogin());
        assertFalse(login.isFinishing());

        RegisterVc register = Host.open(RegisterVc.class, new Intent());
        type(register, R.id.phoneEditView, "12345678901");
        tap(register, R.id.verifyBtn);
        // The number fails the screen's own check, so no code request is sent, and the server
        // records no SMS code at all.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().smsCodes.isEmpty());
        String phone = "13912345678";
        type(register, R.id.phoneEditView, phone);
        type(register, R.id.pwEditView, "abc123");
        tap(register, R.id.zhuceBtn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // No code was ever sent to this phone, so any code is wrong. The screen still checks the
        // agreement box before asking the server.
        type(register, R.id.verifyEditView, "000000");
        tap(register, R.id.zhuceBtn);
        assertEquals("请认真阅读并遵守网络协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.agressBtn)).setChecked(true);
        tap(register, R.id.zhuceBtn);
        assertTrue(Host.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.state().userByPhone(phone));

        ModifyForgetPwVc reset = Host.open(ModifyForgetPwVc.class, new Intent());
        type(reset, R.id.phoneView, demoPhone);
        tap(reset, R.id.verifyBtn);
        assertTrue(Host.waitFor(() -> server.state().smsCodes.containsKey("changepw:" + demoPhone)));
        // Picks a code certain to differ from the one sent: if the sent code happens to be 000000,
        // 111111 is used.
        String wrongCode = "000000".equals(smsCode(server, "changepw", demoPhone)) ? "111111" : "000000";
        type(reset, R.id.verifyView, wrongCode);
        type(reset, R.id.pwView, "newpass");
        tap(reset, R.id.postBtn);
        // A refused reset must leave everything as it was: the screen open, the old password on
        // the server and no login.
        Host.settle(500);
        assertFalse(reset.isFinishing());
        assertEquals(demoPassword, server.state().userByPhone(demoPhone).get("PassWord"));
        assertFalse(UserInfor.getInstance().isLogin());
    }

    @Test
    public void anExpiredOrUnknownSessionLogsOutWithItsDialog() {
        logIn(demoPhone, demoPassword);
        // the same user logs in on another phone: this one's UserCode expires (11)
        server.state().renewUserCode(server.state().userByPhone(demoPhone));
        MainActivity main = UserCentreMenu.open();
        assertTrue(Host.waitFor(() -> !UserInfor.getInstance().isLogin()));
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals("您的登陆已过期,请重新登陆", ((TextView) expired.findViewById(R.id.titleLabel)).getText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.unLoginBgView).getVisibility());
        // The dialog's left button starts the login screen for a result under
        // PTDialogProfig.LoginRequestCode, as the next lines read from the shadow.
        expired.findViewById(R.id.leftBtn).performClick();
        ShadowActivity.IntentForResult relogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginVc.class.getName(), relogin.intent.getComponent().getClassName());
        assertEquals(PTDialogProfig.LoginRequestCode, relogin.requestCode);

        logIn(demoPhone, demoPassword);
        // the server has forgotten every session (13)
        server.reset();
        // After the reset, the password change is sent with a session the server no longer knows.
        // The app logs out and shows the not-logged-in dialog. The null toast shows that no toast
        // was raised in this test.
        ModifyRemenberPwVc change = Host.open(ModifyRemenberPwVc.class, new Intent());
        type(change, R.id.oldPwView, demoPassword);
        type(change, R.id.pwEditView, "newpass");
        type(change, R.id.verifyPwView, "newpass");
        tap(change, R.id.modifyBtn);
        assertTrue(Host.waitFor(() -> !UserInfor.getInstance().isLogin()));
        Dialog notLoggedIn = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录,现在登录?", ((TextView) notLoggedIn.findViewById(R.id.titleLabel)).getText());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheAppBeforeTheUserCentreRefreshAnswers() {
        logIn(demoPhone, demoPassword);
        server.state().userByPhone(demoPhone).put("UserOwnNowMoney", "88.5");
        MainActivity main = UserCentreMenu.open();
        assertTrue(Host.waitFor(() -> "88.5".equals(text(main, R.id.yueLabel))));
        server.state().renewUserCode(server.state().userByPhone(demoPhone));
        // These lifecycle steps run inside a block synchronized on server, the same way MoneyTest
        // makes taps happen before an answer comes. Here the activity is paused, resumed and
        // destroyed before the expired answer arrives.
        synchronized (server) {
            // the user comes back to the app and leaves it (back twice) before the expired (11) answer comes
            Screens.leaveAndComeBack(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        }
        // There is no assertion after this point: the test passes if the late answer reaching a
        // destroyed screen throws nothing while the frames settle.
        Host.settle(500);
    }

    /** The alias the app gave the JPush stand-in (which keeps it and nothing more). */
    private static Field jpushAlias() throws Exception {
        // Reads the private alias field of JPushInterface by reflection. setAccessible is needed
        // because the field is not public, and callers pass null as the receiver because the field
        // is static.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        return alias;
    }
}
