package com.zenlevo.untung.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.http.bean.UserGuidBean;
import com.zenlevo.untung.utils.MySpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.ApiError;
import stub.server.StubServer;

/** The app's HTTP path against the server stand-in: the encrypted round trip and the error codes. */
@RunWith(RobolectricTestRunner.class)
public class HttpProtocolTest {

    @Test
    public void encryptedRequestAndAnswerRoundTrip() {
        StubServer server = TestServer.start();
        AtomicReference<Map<String, Object>> seen = new AtomicReference<>();
        server.route("test/echo", call -> {
            Map<String, Object> echo = new HashMap<>();
            echo.put("guid", call.str("amount") + "/" + call.str("app_package"));
            return echo;
        });
        AtomicReference<String> guid = new AtomicReference<>();
        Map<String, Object> params = new HashMap<>();
        params.put("amount", "1500000");
        HttpUtils.doRequest("test/echo", params, new HttpCallback<UserGuidBean>() {
            @Override
            public void success(UserGuidBean data) {
                guid.set(data.getGuid());
            }

            @Override
            public void error(Throwable e, String message, int code) {
                guid.set("error " + code);
            }
        });
        TestServer.await(() -> guid.get() != null);
        assertEquals("1500000/com.kredit.eksklusif", guid.get());
        assertNull(seen.get());
    }

    @Test
    public void serverErrorCodesReachErrorAndLogoutClearsTheUser() {
        StubServer server = TestServer.start();
        server.route("test/refuse", call -> {
            throw new ApiError(Integer.parseInt(call.str("code")), "refused " + call.str("code"));
        });
        TestServer.login(server, "081200001111");

        assertEquals("7001 refused 7001", failingCall("7001"));
        assertTrue(MySpUtils.getInstance().getUserInfo() != null);

        assertEquals("9010 refused 9010", failingCall("9010"));
        assertNull(MySpUtils.getInstance().getUserInfo());
    }

    @Test
    public void dataIsReadAsTheGivenTypeAndDataThatDoesNotFitIsAFailure() {
        StubServer server = TestServer.start();
        server.route("test/data", call -> call.params.get("data"));
        Map<String, Object> guid = new HashMap<>();
        guid.put("guid", "g-1");
        // a callback given its type reads the data as that type
        assertEquals("g-1", dataCall(guid, new Outcome<Object>(UserGuidBean.class) { }));
        // data of another shape than the one expected goes to error, not to success with nothing
        assertEquals("error -100", dataCall("not a guid", new Outcome<UserGuidBean>() { }));
    }

    private abstract static class Outcome<T> extends HttpCallback<T> {
        final AtomicReference<String> result = new AtomicReference<>();

        Outcome() {
        }

        Outcome(Type type) {
            super(type);
        }

        @Override
        public void success(T data) {
            result.set(data instanceof UserGuidBean ? ((UserGuidBean) data).getGuid() : String.valueOf(data));
        }

        @Override
        public void error(Throwable e, String message, int code) {
            result.set("error " + code);
        }
    }

    private static String dataCall(Object data, Outcome<?> outcome) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        HttpUtils.doRequest("test/data", params, outcome);
        TestServer.await(() -> outcome.result.get() != null);
        return outcome.result.get();
    }

    private static String failingCall(String code) {
        AtomicReference<String> result = new AtomicReference<>();
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        HttpUtils.doRequest("test/refuse", params, new HttpCallback<Object>() {
            @Override
            public void success(Object data) {
                result.set("success");
            }

            @Override
            public void error(Throwable e, String message, int errorCode) {
                result.set(errorCode + " " + message);
            }
        });
        TestServer.await(() -> result.get() != null);
        return result.get();
    }
}
