package com.example.pengtao.tuiguangplatform;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;
import standin.StandInServer;

/**
 * Base of the app's tests: a fresh stand-in server state and a logged-out user before each test,
 * and the user's own ways of typing, tapping and logging in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String demoPhone = "13800000000";
    public static final String demoPassword = "123456";

    protected StandInServer server;

    @Before
    public void freshState() throws Exception {
        server = Host.server();
        server.reset();
        UserInfor.getInstance().setUserData(null);
    }

    /** Requests still open belong to this test's screens alone. */
    @After
    public void cancelOpenRequests() {
        PTHttpManager.getInstance().cancel();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
        Host.settle(300);
    }

    /** Logs in through LoginVc as the user would, and waits until the app holds the user. */
    protected static void logIn(String phone, String password) {
        LoginVc login = Host.open(LoginVc.class, new Intent());
        type(login, R.id.nameEditView, phone);
        type(login, R.id.pwEditView, password);
        login.findViewById(R.id.loginBtn).performClick();
        Host.waitFor(() -> UserInfor.getInstance().isLogin());
    }
}
