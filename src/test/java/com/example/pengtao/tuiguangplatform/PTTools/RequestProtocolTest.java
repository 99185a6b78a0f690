/*
 * Sends the version request as the app does and checks the decoded answer against the server's
 * seed. The callback stores into one-element arrays because an anonymous class can only capture
 * effectively final locals, and the test then waits until either array is set.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Host;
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
        // One server serves the whole class and is set up before any test runs.
        server = Host.server();
    }

    @Test
    public void versionComesBackDecryptedFromTheSeed() {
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
        // If nothing arrives both stay null: the error check passes and assertNotNull reports the
        // missing answer.
        Host.waitFor(() -> answer[0] != null || error[0] != null);
        assertEquals(null, error[0]);
        assertNotNull("no answer within 30 s", answer[0]);

        PTResponseObject obj = new PTResponseObject(answer[0]);
        assertEquals(0, obj.getCode());
        assertTrue(obj.getData() instanceof Map);
        Map<?, ?> data = (Map<?, ?>) obj.getData();
        Map<?, ?> version = (Map<?, ?>) server.state().seed.get("version");
        // AVer is compared through State.str, matching the seed's value in string form; AUrl comes
        // back with the server's base URL in front of the seed's path.
        assertEquals(State.str(version.get("AVer")), data.get("AVer"));
        assertEquals(version.get("AContent"), data.get("AContent"));
        assertEquals(server.baseUrl() + version.get("AUrl"), data.get("AUrl"));
    }
}
