package com.example.pengtao.tuiguangplatform;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okio.Buffer;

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

    /** Requests still open belong to this test's screens alone; the network is back. */
    @After
    public void cancelOpenRequests() {
        PTHttpManager.getInstance().cancel();
        lostCalls.clear();
    }

    /** The server calls (ajaxMethod names) that fail as on a lost network; "" stands for all. */
    private static final Set<String> lostCalls = ConcurrentHashMap.newKeySet();

    private static final Interceptor lostNetwork = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            if (!lostCalls.isEmpty()) {
                Buffer body = new Buffer();
                if (chain.request().body() != null) {
                    chain.request().body().writeTo(body);
                }
                String sent = body.readUtf8();
                for (String method : lostCalls) {
                    if (method.isEmpty() || sent.contains("ajaxMethod=" + method + "&")
                            || sent.endsWith("ajaxMethod=" + method) || sent.contains("\r\n\r\n" + method + "\r\n")) {
                        throw new IOException();
                    }
                }
            }
            return chain.proceed(chain.request());
        }
    };

    /**
     * Until the test ends, the named server calls (all calls when none is named) fail as on a lost
     * network: OkHttp's failure, an IOException that carries no message.
     */
    protected static void loseNetwork(String... ajaxMethods) {
        OkHttpClient client = ReflectionHelpers.getField(OkHttpClientManager.getInstance(), "client");
        if (!client.interceptors().contains(lostNetwork)) {
            client.interceptors().add(lostNetwork);
        }
        lostCalls.addAll(ajaxMethods.length == 0 ? Arrays.asList("") : Arrays.asList(ajaxMethods));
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
