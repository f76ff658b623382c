/*
 * Follows a loan from the details screen into the loan web page and through the face check,
 * against a stub server with a user logged in during setUp. The first test reuses
 * LoanDetailsFlowTest's open and tap helpers and grants the camera permission the page asks for.
 * It reads the page and its apply step over HTTP with get, then plays the bridge call and the face
 * check's result back into the page. The other tests drive ButuhIdentyActivity directly.
 * openFaceCheck registers a front camera and waits for the countdown, frame builds preview images
 * for the camera view, and awaitReport waits on the server's bio-assay rows.
 */
package com.zenlevo.untung.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.landavan.acstatistics.dao.GreenDaoController;
import com.landavan.acstatistics.dao.bean.PushBean;
import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.http.api.ButuhIdentyActivity;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.api.widget.CameraSurfaceView;
import com.zenlevo.untung.utils.MySpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.List;

import stub.server.StubServer;

/** The loan page (apply there, the page asks for the face check and gets the photo) and the face check itself. */
@RunWith(RobolectricTestRunner.class)
public class LoanPageFlowTest {

    private StubServer server;
    /**
     * Id of the logged-in user, used in page urls and to read the server rows kept under it.
     */
    private String uid;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.login(server, "081234567020");
        uid = MySpUtils.getInstance().getUserInfo().getUid();
    }

    /**
     * Fetches a url from the stub server and decodes the whole body as UTF-8, blocking until it
     * has been read.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo's type is read from the file, as on a phone
    public void theLoanPageTakesTheApplicationAndGetsTheFaceCheckPhoto() throws Exception {
        LoanDetailsActivity loan = LoanDetailsFlowTest.open("1001").get();
        LoanDetailsFlowTest.tap(loan.tvOptionLoan);
        // The web screen is built from the very intent the details tap started, so it carries the
        // loan the details chose.
        ButuhWebActivity web = Robolectric.buildActivity(ButuhWebActivity.class, shadowOf(loan).getNextStartedActivity()).setup().get();
        assertEquals("Produk 01", ((TextView) web.findViewById(R.id.gedfdhytuyu)).getText().toString());
        WebView page = web.findViewById(R.id.webview);

        // the page waits for the permission it needs
        assertNull(shadowOf(page).getLastLoadedUrl());
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        // The screen asks for CAMERA alone, the one permission the details passed in its config
        // extra.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Robolectric does not answer permission requests by itself, so the test grants the
        // permission and then delivers the result as the system would.
        shadowOf(web).grantPermissions(Manifest.permission.CAMERA);
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        String url = shadowOf(page).getLastLoadedUrl();
        // The loaded url must begin with appid and userid and end with amount and term; the middle
        // is not checked.
        assertTrue(url, url.startsWith(server.url() + "loan/page?appid=1001&userid=" + uid + "&"));
        assertTrue(url, url.endsWith("&application_amount=500000&application_term=14"));
        // Rp 505.600 is the 500.000 principal plus 5.600 interest, which is 500.000 × 0,08 % × 14
        // days.
        assertTrue(get(url).contains("Total Rp 505.600"));

        // the application there becomes the user's order, in review until the face check
        String applied = get(server.url() + "loan/apply?appid=1001&userid=" + uid + "&application_amount=500000&application_term=14");
        // The apply answer calls the bridge's startFaceCheck from within the page.
        assertTrue(applied.contains("window.untung.startFaceCheck()"));
        List<JsonObject> orders = server.store.rows("orders", uid);
        // The newest row is the order this apply made; its fields are joined and compared in one
        // string.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("1001 500000 14 90", order.get("appid").getAsString() + " " + order.get("application_amount").getAsString()
                + " " + order.get("application_term").getAsString() + " " + order.get("status").getAsString());
        // A second apply for the same product is refused with the active-loan text.
        assertTrue(get(server.url() + "loan/apply?appid=1001&userid=" + uid + "&application_amount=500000&application_term=14")
                .contains("pinjaman aktif"));
        LoanDetailsActivity again = LoanDetailsFlowTest.open("1001").get();
        // With an order open, the details button shows a different label.
        assertEquals("Lanjutkan pengajuan", again.tvOptionLoan.getText().toString());

        // the page asks for the face check; its photo comes back to the page
        ((ButuhWebActivity.Bridge) shadowOf(page).getJavascriptInterface(ButuhWebActivity.BRIDGE)).startFaceCheck();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult check = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(ButuhIdentyActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals("1001", check.intent.getStringExtra("appid"));
        assertEquals(ButuhIdentyActivity.IDENTIFICATION_FINISH_CODE, check.requestCode);
        // Writes a real 120 by 160 JPEG so that the type read from the file is jpeg.
        File photo = new File(web.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(web).receiveResult(check.intent, Activity.RESULT_OK,
                new Intent().putExtra(ButuhIdentyActivity.IDENTIFICATION_FILEPATH, photo.getPath()));
        // The photo reaches the page asynchronously, hence the wait on the evaluated JavaScript.
        TestServer.await(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onFaceResult(\"") && js.endsWith("\",\"jpeg\")"));
        // Cuts the first argument out of onFaceResult and drops the escaped line breaks that
        // Base64.DEFAULT inserts, so the text decodes back to the file's bytes.
        String base64 = js.substring("onFaceResult(\"".length(), js.indexOf('"', "onFaceResult(\"".length())).replace("\\n", "");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.decode(base64, Base64.DEFAULT));

        // the face check's visit is kept with the product's id, term and rate, left by its photo
        List<PushBean> rows = GreenDaoController.getInstance().searchAll();
        // The last stored visit is the face check's own; its fields are joined and compared in one
        // string.
        PushBean visit = rows.get(rows.size() - 1);
        assertEquals("3 1001 14 0.08 1", visit.getPage() + " " + visit.getProduct_id() + " " + visit.getProduct_term()
                + " " + visit.getProduct_rate() + " " + visit.getLeave_by());

        // a photo file that is no picture reaches the page as no photo
        File broken = new File(web.getCacheDir(), "broken.jpg");
        // Text bytes under a .jpg name, from which no image type can be read.
        Files.write(broken.toPath(), "no picture".getBytes(StandardCharsets.UTF_8));
        shadowOf(web).receiveResult(check.intent, Activity.RESULT_OK,
                new Intent().putExtra(ButuhIdentyActivity.IDENTIFICATION_FILEPATH, broken.getPath()));
        // Both the data and the type then arrive as empty strings.
        TestServer.await(() -> "onFaceResult(\"\",\"\")".equals(shadowOf(page).getLastEvaluatedJavascript()));
    }

    /** An NV21 frame: a lit gradient (shift moves it) or, unlit, a covered camera. */
    private static byte[] frame(CameraSurfaceView camera, int shift, boolean lit) {
        int width = camera.getCameraWidth();
        int height = camera.getCameraHeight();
        // NV21 holds a luma plane of width×height bytes followed by interleaved chroma of half
        // that size, hence the 3/2.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            // Chroma bytes are 128, meaning no colour. Lit luma is column plus row plus shift,
            // wrapped to 0..255: column 10, row 2 and shift 64 give 76. Unlit luma is 16
            // everywhere.
            nv21[i] = (byte) (i >= width * height ? 128 : lit ? (i % width + i / width + shift) & 0xff : 16);
        }
        return nv21;
    }

    private ButuhIdentyActivity openFaceCheck() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Orientation 270 means the camera's image must be turned, which the photo-size check
        // later relies on.
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ButuhIdentyActivity.class).putExtra("appid", "1001");
        ButuhIdentyActivity face = Robolectric.buildActivity(ButuhIdentyActivity.class, intent).setup().get();
        // The pattern accepts only a positive whole number, so "0" or an empty label keeps the
        // wait going.
        TestServer.await(() -> time(face).matches("[1-9][0-9]*")); // counting down
        return face;
    }

    private static String tip(Activity face) {
        return ((TextView) face.findViewById(R.id.tv_tip)).getText().toString();
    }

    private static String time(Activity face) {
        return ((TextView) face.findViewById(R.id.tv_time)).getText().toString();
    }

    private static CameraSurfaceView camera(Activity face) {
        return (CameraSurfaceView) ((FrameLayout) face.findViewById(R.id.fl_preview)).getChildAt(0);
    }

    private void awaitReport(String message) {
        // The rows list is read inside synchronized (reports), so the emptiness check and the
        // last-element read happen as one step while the server may add to it.
        List<JsonObject> reports = server.store.rows("bio-assay", uid);
        TestServer.await(() -> {
            synchronized (reports) {
                return !reports.isEmpty() && message.equals(reports.get(reports.size() - 1).get("message").getAsString());
            }
        });
    }

    @Test
    public void theFaceCheckReturnsAnUprightPhotoAndReportsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ButuhIdentyActivity face = openFaceCheck();
        CameraSurfaceView camera = camera(face);

        // A lit frame counts as a face, and the tip then asks the user to blink.
        camera.onPreviewFrame(frame(camera, 0, true), null);
        ShadowLooper.idleMainLooper();
        assertEquals("Harap berkedip", tip(face));
        camera.onPreviewFrame(frame(camera, 0, true), null); // no motion yet
        ShadowLooper.idleMainLooper();
        assertFalse(face.isFinishing());
        // Shift 64 changes every luma value of the frame, which counts as the movement that
        // completes the check.
        camera.onPreviewFrame(frame(camera, 64, true), null);
        TestServer.await(face::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        Bitmap photo = BitmapFactory.decodeFile(shadowOf(face).getResultIntent().getStringExtra(ButuhIdentyActivity.IDENTIFICATION_FILEPATH));
        // The photo's width and height are the camera's height and width, so the image was turned
        // upright.
        assertEquals(camera.getCameraHeight() + "x" + camera.getCameraWidth(), photo.getWidth() + "x" + photo.getHeight());
        awaitReport("SUCCESS");
    }

    @Test
    public void aLostFaceOrTheTimeoutShowsTheErrorDialogWithRetry() {
        // no camera permission: the camera can't be used
        ButuhIdentyActivity denied = openFaceCheck();
        // Without the permission, an error dialog shows at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        denied.finish();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ButuhIdentyActivity face = openFaceCheck();
        CameraSurfaceView camera = camera(face);
        camera.onPreviewFrame(frame(camera, 0, true), null);
        camera.onPreviewFrame(frame(camera, 0, false), null); // the face is gone
        ShadowLooper.idleMainLooper();
        Dialog lost = ShadowDialog.getLatestDialog();
        assertTrue(lost.isShowing());
        // Losing the face stops the countdown at 0 and reports TRACKING_ERROR.
        assertEquals("0", time(face));
        awaitReport("TRACKING_ERROR");

        lost.findViewById(R.id.tv_right_comm_dialog).performClick(); // again
        assertFalse(lost.isShowing());
        // Retry restarts the countdown before the next frame is fed.
        TestServer.await(() -> time(face).matches("[1-9][0-9]*"));
        camera.onPreviewFrame(frame(camera, 0, true), null);
        ShadowLooper.idleMainLooper();
        assertEquals("Harap berkedip", tip(face));

        // Runs 31 seconds of looper time with no further frame, so the countdown runs out and a
        // new error dialog appears.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout != lost && timeout.isShowing());
        timeout.findViewById(R.id.tv_left_comm_dialog).performClick(); // leave
        // The left-hand button of the timeout dialog leaves the face check.
        assertTrue(face.isFinishing());
    }
}
