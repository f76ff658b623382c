/*
 * Robolectric tests drive the two sign-up screens, RegisterActivity and RegisterNewActivity,
 * through registration and password reset against a fresh StubServer, reading each verification
 * code from SmsInbox, which captures the lines printed to System.out. Each test opens a screen
 * whose "from_type" extra picks the flow, types code and password into the shared field ids, and
 * taps next. It then checks button states, toasts, the server's stored user and the locally saved
 * user in MySpUtils. setUp must run before any helper that counts codes, and tearDown puts
 * System.out back.
 */
package com.zenlevo.untung.activity;

import static com.zenlevo.untung.activity.LoginFlowTest.enabled;
import static com.zenlevo.untung.activity.LoginFlowTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.utils.MySpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Jobs 3 and 4 of the sign-in: registration and password reset, in both screens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    /**
     * Started anew for each test; the tests read its store to check the password and token the
     * screens sent.
     */
    private StubServer server;
    /**
     * Opened in setUp and closed in tearDown; until closed, everything printed goes through this
     * inbox.
     */
    private SmsInbox inbox;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        inbox = SmsInbox.open();
    }

    @After
    public void tearDown() {
        inbox.close();
    }

    /**
     * from_type selects the flow, "register" or "forget_pwd", as the title checks confirm, and
     * mobile prefills the phone field; setup() runs the lifecycle up to resumed.
     */
    private static RegisterActivity openRegister(String fromType, String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("from_type", fromType).putExtra("mobile", mobile);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /**
     * Unlike RegisterActivity, this screen needs no phone step: opening it must by itself produce
     * exactly one code for the number, so the helper waits for that before returning. code_length
     * 4 matches the 4-digit code asserted later.
     */
    private RegisterNewActivity openRegisterNew(String mobile, String fromType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterNewActivity.class)
                .putExtra("mobile", mobile).putExtra("is_voice", 1).putExtra("from_type", fromType).putExtra("code_length", 4);
        RegisterNewActivity activity = Robolectric.buildActivity(RegisterNewActivity.class, intent).setup().get();
        // Needs a number with no earlier code in this inbox; each test uses its own number, so the
        // count starts at zero.
        TestServer.await(() -> inbox.count(mobile) == 1);
        return activity;
    }

    /**
     * Both screens use the same ids for the code and password fields, so one helper serves both.
     */
    private static void enter(BaseActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.et_sms_password)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password_password)).setText(password);
    }

    /** The phone step: types the phone, taps next and waits for the code and password step. */
    private void phoneStep(RegisterActivity register, String mobile) {
        // The phone typed or prefilled earlier must already enable this button, otherwise no code
        // is sent and the wait never ends.
        tap(register.findViewById(R.id.tv_next_phone));
        TestServer.await(() -> inbox.count(mobile) == 1);
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_sms).getVisibility());
        assertEquals(mobile, ((TextView) register.findViewById(R.id.tv_phone_passwrd)).getText().toString());
    }

    /**
     * A finishing activity is the only success signal awaited here; a failed submit leaves the
     * test waiting.
     */
    private static void submit(BaseActivity activity) {
        tap(activity.findViewById(R.id.tv_next_password));
        TestServer.await(activity::isFinishing);
    }

    @Test
    public void registerActivityRegistersANewPhone() {
        // A number unique to this test, so the inbox count and the server's user lookup see only
        // this flow.
        String mobile = "081200001101";
        RegisterActivity register = openRegister("register", "");
        assertEquals("Daftar", ((TextView) register.findViewById(R.id.gedfdhytuyu)).getText().toString());
        EditText phone = register.findViewById(R.id.et_phone_phone);
        phone.setText("08123");
        // "08123" has 5 digits and keeps next disabled; the 12-digit number enables it.
        assertFalse(enabled(register.findViewById(R.id.tv_next_phone))); // phone under 6 digits
        phone.setText(mobile);
        assertTrue(enabled(register.findViewById(R.id.tv_next_phone)));
        phoneStep(register, mobile);
        String code = inbox.code(mobile);
        assertEquals(6, code.length());

        // Each enter breaks one rule while keeping the others valid: a 5-character code, a
        // 7-character password, a 17-character password. Only the 6-digit code with the
        // 8-character "rahasia1" enables next.
        View next = register.findViewById(R.id.tv_next_password);
        enter(register, code.substring(1), "rahasia12");
        assertFalse(enabled(next)); // code shorter than 6
        enter(register, code, "rahasia");
        assertFalse(enabled(next)); // password under 8
        enter(register, code, "rahasia1234567890");
        assertFalse(enabled(next)); // password over 16
        enter(register, code, "rahasia1");
        assertTrue(enabled(next));
        submit(register);
        assertEquals(mobile, MySpUtils.getInstance().getUserInfo().getMobile());
        // The token reaches the server after the sign-up itself, so it is awaited rather than read
        // at once.
        TestServer.await(() -> server.store.userByMobile(mobile).has("fcm_token"));
        assertEquals("rahasia1", server.store.userByMobile(mobile).get("password").getAsString());

        // the phone is taken now
        MySpUtils.getInstance().cleanUser();
        // The local user is cleared first so the screen opens signed out; with the number
        // prefilled, one tap should be refused with the already-registered toast.
        RegisterActivity again = openRegister("register", mobile);
        tap(again.findViewById(R.id.tv_next_phone));
        TestServer.await(() -> "Nomor ponsel sudah terdaftar, silakan masuk".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerNewActivityRegistersTheCheckedPhone() {
        String mobile = "081200001201";
        RegisterNewActivity register = openRegisterNew(mobile, RegisterNewActivity.param_register);
        String code = inbox.code(mobile);
        assertEquals(4, code.length());
        TextView error = register.findViewById(R.id.tv_register_error);
        // Swaps only the last digit for a different one, e.g. "4830" becomes "4831", so the length
        // stays 4 and the code is certainly wrong.
        enter(register, code.substring(0, 3) + (code.charAt(3) == '0' ? '1' : '0'), "rahasia1");
        tap(register.findViewById(R.id.tv_next_password));
        TestServer.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Kode verifikasi salah", error.getText().toString());
        assertEquals(View.GONE, register.findViewById(R.id.tv_new_tips).getVisibility());

        // Typing again must hide the error before any new request.
        enter(register, code, "rahasia1");
        assertEquals(View.GONE, error.getVisibility());
        submit(register);
        assertEquals(mobile, MySpUtils.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void registerActivityResetsThePasswordForASignInAfter() {
        String mobile = "081200001301";
        // This number was never signed in on the server, so the reset flow refuses it with the
        // not-registered toast.
        RegisterActivity unknown = openRegister("forget_pwd", "081200001399");
        tap(unknown.findViewById(R.id.tv_next_phone));
        TestServer.await(() -> "Nomor ponsel belum terdaftar".equals(ShadowToast.getTextOfLatestToast()));

        // Creates the account on the server, then the local user is cleared so the reset starts
        // signed out.
        TestServer.login(server, mobile);
        MySpUtils.getInstance().cleanUser();
        RegisterActivity reset = openRegister("forget_pwd", mobile);
        assertEquals("Lupa kata sandi", ((TextView) reset.findViewById(R.id.gedfdhytuyu)).getText().toString());
        phoneStep(reset, mobile);
        enter(reset, inbox.code(mobile), "baru12345");
        submit(reset);
        assertEquals("Pergantian password berhasil, silahkan login kembali", ShadowToast.getTextOfLatestToast());
        assertEquals("baru12345", server.store.userByMobile(mobile).get("password").getAsString());
        // The reset in this screen leaves no saved user, unlike RegisterNewActivity, whose reset
        // ends signed in as checked at the end of the file.
        assertNull(MySpUtils.getInstance().getUserInfo());
    }

    @Test
    public void registerNewActivityResetsThePasswordAndSignsIn() {
        String mobile = "081200001401";
        TestServer.login(server, mobile);
        MySpUtils.getInstance().cleanUser();
        RegisterNewActivity reset = openRegisterNew(mobile, RegisterNewActivity.param_forget_pwd);
        enter(reset, inbox.code(mobile), "baru12345");
        submit(reset);
        assertEquals("baru12345", server.store.userByMobile(mobile).get("password").getAsString());
        assertEquals(mobile, MySpUtils.getInstance().getUserInfo().getMobile());
    }
}
