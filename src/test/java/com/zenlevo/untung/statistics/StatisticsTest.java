package com.zenlevo.untung.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.landavan.acstatistics.dao.GreenDaoController;
import com.landavan.acstatistics.dao.MySQLiteOpenHelper;
import com.landavan.acstatistics.dao.bean.PushBean;
import com.landavan.acstatistics.dao.gen.DaoMaster;
import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.activity.MainActivity;
import com.zenlevo.untung.activity.MyLoanDetailsAcitivity;
import com.zenlevo.untung.activity.mine.MineActivity;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import stub.server.StubServer;

/** Job 2: page times are kept in PUSH_BEAN, uploaded, and cleared once the server took them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        GreenDaoController.getInstance().clearAll();
    }

    private static List<PushBean> rows() {
        return GreenDaoController.getInstance().searchAll();
    }

    /** Opens the main screen, which asks for the upload, and runs the service until it stops itself. */
    private static void upload() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(BDStatisticsService.class.getName(), started.getComponent().getClassName());
        ServiceController<BDStatisticsService> service = Robolectric.buildService(BDStatisticsService.class, started).create().startCommand(0, 1);
        TestServer.await(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void pageVisitIsRecordedUploadedAndClearedOnlyWhenTheServerTookIt() {
        TestServer.login(server, "081234567890");
        Activity page = Robolectric.buildActivity(MyLoanDetailsAcitivity.class).setup().pause().get();
        assertEquals(1, rows().size());
        assertEquals(2, rows().get(0).getModular());
        assertEquals(5, rows().get(0).getPage());

        AtomicInteger uploads = (AtomicInteger) server.store.shared.get("statistics-uploads");
        int before = uploads.get();
        upload();
        assertEquals(before + 1, uploads.get());
        assertTrue(rows().isEmpty());

        BDStatisticHelper.addUserInfo(100, 160);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1))).build());
        try {
            upload();
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
        assertEquals(before + 1, uploads.get());
        assertEquals(1, rows().size());
        assertEquals(60, rows().get(0).getDuration());
    }

    @Test
    public void eventEndCompletesTheStartedEventAndListPagesKeepNoLeaveWay() {
        BDStatisticHelper.uploadEventStart("{\"modular\":1,\"page\":2,\"start_time\":\"100\"}");
        BDStatisticHelper.uploadEventEnd("{\"leave_by\":1,\"end_time\":\"145\",\"product_num\":\"3\"}");
        BDStatisticHelper.uploadEventStart("{\"modular\":2,\"page\":5,\"start_time\":\"200\"}");
        BDStatisticHelper.uploadEventEnd("{\"leave_by\":1,\"end_time\":\"230\"}");
        PushBean detail = rows().get(0);
        assertEquals(1, detail.getLeave_by());
        assertEquals(45, detail.getDuration());
        assertEquals("3", detail.getProduct_num());
        assertEquals(0, rows().get(1).getLeave_by());
        assertEquals(30, rows().get(1).getDuration());
    }

    @Test
    public void limitTestTimeAndThePageEventsFromTheBridgeGoWithTheNextUpload() {
        TestServer.login(server, "081234567891");
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        mine.findViewById(R.id.user_item_edit).performClick();
        ActivityController<ButuhWebActivity> limit = Robolectric.buildActivity(ButuhWebActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
        ButuhWebActivity.Bridge bridge = (ButuhWebActivity.Bridge) shadowOf((WebView) limit.get().findViewById(R.id.webview))
                .getJavascriptInterface(ButuhWebActivity.BRIDGE);
        bridge.uploadEventStart("{\"modular\":1,\"page\":10,\"start_time\":\"100\"}");
        bridge.uploadEventEnd("{\"leave_by\":2,\"end_time\":\"130\"}");
        assertEquals(1, rows().size());
        assertEquals(30, rows().get(0).getDuration());
        limit.pause();
        assertEquals(2, rows().size());
        assertEquals(10, rows().get(1).getPage());
        assertEquals(1, rows().get(1).getModular());

        AtomicInteger uploads = (AtomicInteger) server.store.shared.get("statistics-uploads");
        int before = uploads.get();
        upload();
        assertEquals(before + 1, uploads.get());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void upgradeKeepsTheRowsOfAnOlderTable() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE PUSH_BEAN (MODULAR INTEGER NOT NULL, PAGE INTEGER NOT NULL, START_TIME TEXT,"
                + " END_TIME TEXT, DURATION INTEGER NOT NULL, PACKAGE_ID INTEGER NOT NULL, LEAVE_BY INTEGER NOT NULL)");
        db.execSQL("INSERT INTO PUSH_BEAN VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{3, 8, "10", "25", 15, 7, 1});
        new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), null, null).onUpgrade(new StandardDatabase(db), 0, DaoMaster.SCHEMA_VERSION);
        List<PushBean> kept = new DaoMaster(db).newSession().getPushBeanDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals(8, kept.get(0).getPage());
        assertEquals(15, kept.get(0).getDuration());
        assertEquals(0, kept.get(0).getProduct_position());
    }
}

