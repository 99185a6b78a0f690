package com.example.pengtao.tuiguangplatform.PTTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.State;
import standin.StandInServer;

/**
 * A request made the app's own way (PTPostObject envelope through PTHttpManager) reaches the
 * stand-in server, and the answer decodes through PTResponseObject into the seed's values.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestProtocolTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // URLUitls reads hostIp once, when the class is first used.
        System.setProperty("hostIp", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void versionComesBackDecryptedFromTheSeed() throws Exception {
        final String[] answer = new String[1];
        final Exception[] error = new Exception[1];
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl(URLUitls.useraction),
                new PTPostObject().getResult(URLUitls.getAngdoridVerMap), new ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        error[0] = e;
                    }

                    @Override
                    public void onResponse(String response) {
                        answer[0] = response;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && error[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(null, error[0]);
        assertNotNull("no answer within 10 s", answer[0]);

        PTResponseObject obj = new PTResponseObject(answer[0]);
        assertEquals(0, obj.getCode());
        assertTrue(obj.getData() instanceof Map);
        Map<?, ?> data = (Map<?, ?>) obj.getData();
        Map<?, ?> version = (Map<?, ?>) server.state().seed.get("version");
        assertEquals(State.str(version.get("AVer")), data.get("AVer"));
        assertEquals(version.get("AContent"), data.get("AContent"));
        assertEquals(server.baseUrl() + version.get("AUrl"), data.get("AUrl"));
    }
}
