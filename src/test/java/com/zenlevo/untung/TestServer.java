package com.zenlevo.untung;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.zenlevo.untung.http.UrlAdress;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.utils.MySpUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stub.server.StubServer;

/** Test helper: the server stand-in in-process, the app pointed at it, and waiting for its answers. */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    /** The server (started once per test JVM, on a free port); the app's setting points at it. */
    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        MySpUtils.getInstance().putData(UrlAdress.SERVER_URL, server.url());
        // ButterKnife drops clicks while its static gate is shut; a test that ends right after a tap
        // leaves it shut (Robolectric drops the queued re-opening), so each test starts with it open
        try {
            Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A user of the server with this phone, stored as the app's signed-in user. */
    public static UserInfoBean login(StubServer server, String mobile) {
        JsonObject user = server.store.userByMobile(mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", String.valueOf(server.store.nextId()));
            user.addProperty("mobile", mobile);
            user.addProperty("password", "secret123");
            user.addProperty("nickname", "User " + mobile.substring(mobile.length() - 4));
            user.addProperty("head_img", "");
            user.addProperty("edit_pwd", 0);
            server.store.users.put(user.get("uid").getAsString(), user);
        }
        UserInfoBean bean = new com.google.gson.Gson().fromJson(user, UserInfoBean.class);
        MySpUtils.getInstance().setUserInfo(bean);
        return bean;
    }
}
