package com.zenlevo.untung.http.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.activity.LoanDetailsActivity;
import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.activity.MainActivity;
import com.zenlevo.untung.activity.MyPreferentialActivity;
import com.zenlevo.untung.activity.WebViewActivity;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.MyWebBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.StubServer;

/** Job 1: a push message is reported, shown, and its tap reported and opened. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private void receive(String type, String info) {
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("title", "Pinjaman " + type).addData("body", "Isi").addData("push_type", type)
                .addData("push_info", info).build());
    }

    private Notification shown() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.get(all.size() - 1);
    }

    /** The activity the shown notification's tap opens. */
    private Intent opens(Class<?> screen) {
        Intent intent = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private List<JsonObject> reports(String pushId) {
        return server.store.rows("push-reports", pushId);
    }

    @Test
    public void messageIsReportedShownAndItsTapReportedAndOpened() throws Exception {
        receive("1", "{\"push_id\":\"77\",\"click_action\":\"http://127.0.0.1/promo\"}");
        TestServer.await(() -> reports("77").size() == 1);
        assertEquals(1, reports("77").get(0).get("type").getAsInt());
        assertEquals("Pinjaman 1", shown().extras.getString(Notification.EXTRA_TITLE));

        PendingIntent tap = shown().contentIntent;
        assertTrue(shadowOf(tap).isBroadcast());
        tap.send();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> reports("77").size() == 2);
        assertEquals(2, reports("77").get(1).get("type").getAsInt());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/promo", page.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapsNamingAProductOpenItsDetailsOverTheMainScreen() throws Exception {
        receive("1", "{\"push_id\":\"81\",\"click_action\":\"app://open?page=1&pid=1001\"}");
        tapOpensDetails("81", "1001");
        receive("2", "{\"push_id\":\"82\",\"pid\":\"1002\",\"product_type\":\"1\",\"click_action\":\"http://127.0.0.1/promo\"}");
        tapOpensDetails("82", "1002");
    }

    private void tapOpensDetails(String pushId, String pid) throws Exception {
        shown().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> reports(pushId).size() == 2);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(LoanDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(pid, details.getStringExtra("pid"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTypeOpensItsPageAndLoggedOutUsersLogInFirst() {
        receive("2", "{\"push_id\":\"78\",\"pid\":\"12\",\"product_type\":\"1\",\"click_action\":\"\"}");
        TestServer.await(() -> reports("78").size() == 1);
        assertEquals("12", opens(NotificationBroadcastReceiver.class).getStringExtra("pid"));
        receive("6", "{\"click_action\":\"http://127.0.0.1/loan\",\"appid\":\"5\"}");
        opens(LoginActivity.class);
        receive("8", "{}");
        opens(LoginActivity.class);
        receive("7", "{\"appid\":\"12\"}");
        assertEquals("12", opens(LoanDetailsActivity.class).getStringExtra("pid"));

        TestServer.login(server, "081234567890");
        receive("6", "{\"click_action\":\"http://127.0.0.1/loan\",\"appid\":\"5\"}");
        assertEquals("5", ((MyWebBean) opens(ButuhWebActivity.class).getSerializableExtra("myWebBean")).getAppId());
        receive("8", "{}");
        opens(MyPreferentialActivity.class);
    }
}
