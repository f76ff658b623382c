package com.zenlevo.untung.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.MyDns;
import com.zenlevo.untung.http.UrlAdress;
import com.zenlevo.untung.http.bean.CheckHostBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import stub.server.StubServer;

/** Job 3: the install report with the stored location, the host report of a failed request, the DNS switch. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReportsTest {

    private StubServer server;
    private final MySpUtils sp = MySpUtils.getInstance();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void locationIsStoredAndSentWithTheInstallReport() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        sp.putData(MySpUtils.GUID, "guid-of-the-install-test");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LocationUtils(activity, sp).getLocation();
        assertEquals("-6.2", sp.getValueByKey(MySpUtils.LATITUDE, ""));

        Robolectric.buildService(InstallService.class, new Intent(app, InstallService.class)).create().startCommand(0, 1);
        TestServer.await(() -> sp.getValueByKey(MySpUtils.INSTALL_TIMES, 0) == 1);
        List<JsonObject> installs = server.store.rows("installs", "guid-of-the-install-test");
        assertEquals("-6.2", installs.get(0).get("latitude").getAsString());
        assertEquals("106.8", installs.get(0).get("longitude").getAsString());
    }

    @Test
    public void failedRequestLeavesAHostReport() {
        sp.putData(UrlAdress.SERVER_URL, "http://127.0.0.1:1/");
        HttpUtils.doRequest("untung-push-report/data", new HashMap<>(), new HttpCallback<Object>() {
            @Override
            public void success(Object o) {
            }

            @Override
            public void error(Throwable e, String message, int code) {
            }
        });
        TestServer.await(() -> sp.getHostInfo() != null);
        CheckHostBean host = sp.getHostInfo();
        assertEquals("127.0.0.1", host.getHost());
        assertEquals("127.0.0.1", host.getHost_ip());
        assertTrue(host.getParse_message(), host.getParse_message().contains("ConnectException"));
    }

    @Test
    public void dnsSwitchResolvesEveryHostToOneFixedAddress() throws Exception {
        sp.putData(MySpUtils.DNS, true);
        assertEquals(new MyDns().lookup("a.untung.invalid"), new MyDns().lookup("b.untung.invalid"));
        sp.putData(MySpUtils.DNS, false);
        assertThrows(UnknownHostException.class, () -> new MyDns().lookup("a.untung.invalid"));
    }
}
