package com.zenlevo.untung.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.LoanDetailsResultBean;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.http.bean.PreferentialBean;
import com.zenlevo.untung.utils.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/**
 * Loan details: the figures for an amount and a term, the voucher for a loan and the apply button.
 * Product 1001 of the server's data: amounts 500.000/1.000.000/1.500.000, terms 14/30 days, 0,08 %
 * a day, 8 % fee; a new user has one voucher for it (Rp 50.000 off the interest).
 */
@RunWith(RobolectricTestRunner.class)
public class LoanDetailsFlowTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    static ActivityController<LoanDetailsActivity> open(String pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanDetailsActivity.class)
                .putExtra("pid", pid).putExtra("position", 3);
        ActivityController<LoanDetailsActivity> controller = Robolectric.buildActivity(LoanDetailsActivity.class, intent).setup();
        TestServer.await(() -> controller.get().tvTotalMoney.getText().length() > 0);
        return controller;
    }

    /** received, interest, total to repay as shown */
    static String figures(LoanDetailsActivity loan) {
        return loan.tvCurrentMoney.getText() + " " + loan.tvCurrentInterest.getText() + " " + loan.tvTotalMoney.getText();
    }

    static void awaitFigures(LoanDetailsActivity loan, String expected) {
        TestServer.await(() -> expected.equals(figures(loan)));
    }

    /**
     * A tap as a user makes it, long after the one before: the click guards are static and outlive
     * the test's clock (ActivityUtil's time of the last click, on the wall clock, and ButterKnife's
     * flag, whose post a test may have left undone), so they are set to "long ago" first.
     */
    static void tap(View view) {
        try {
            Field last = ActivityUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Turns the picker of the open sheet to a row and confirms, as a user does. */
    private static void pick(int row) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        NumberPicker wheel = (NumberPicker) ((ViewGroup) sheet.findViewById(R.id.view_character_picker)).getChildAt(0);
        wheel.setValue(row);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, row);
        sheet.findViewById(R.id.tv_commit_choose).performClick();
    }

    @Test
    public void amountAndTermRecomputeTheFigures() {
        TestServer.login(server, "081234567001");
        LoanDetailsActivity loan = open("1001").get();
        assertEquals("Produk 01", loan.txt_contents.getText().toString());
        assertEquals("500.000", loan.tvPriceLoan.getText().toString());
        assertEquals("14", loan.tvTimeLoan.getText().toString());
        awaitFigures(loan, "460.000 5.600 505.600");
        assertEquals(2, loan.recyclerviewLoan.getAdapter().getItemCount());

        tap(loan.tvPriceLoan);
        pick(2);
        assertEquals("1.500.000", loan.tvPriceLoan.getText().toString());
        awaitFigures(loan, "1.380.000 16.800 1.516.800");

        tap(loan.tvTimeLoan);
        pick(1);
        assertEquals("30", loan.tvTimeLoan.getText().toString());
        awaitFigures(loan, "1.380.000 36.000 1.536.000");
    }

    /** Opens the voucher list from the details, taps a row (or "don't use") and comes back. */
    private static void chooseVoucher(ActivityController<LoanDetailsActivity> details, boolean dropIt) {
        LoanDetailsActivity loan = details.get();
        tap(loan.llChooseCoupon);
        Intent started = shadowOf(loan).getNextStartedActivityForResult().intent;
        assertEquals(PreferentialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("appid"));
        details.pause().stop();
        PreferentialActivity vouchers = Robolectric.buildActivity(PreferentialActivity.class, started).setup().get();
        TestServer.await(() -> vouchers.recyclerView.getChildCount() == 1);
        if (dropIt) {
            assertEquals(View.VISIBLE, vouchers.layoutUnuseCoupon.getVisibility());
            vouchers.layoutUnuseCoupon.performClick();
        } else {
            assertEquals(View.GONE, vouchers.layoutUnuseCoupon.getVisibility());
            RecyclerView.ViewHolder row = vouchers.recyclerView.findViewHolderForAdapterPosition(0);
            assertEquals("Rp 50.000", ((TextView) row.itemView.findViewById(R.id.tv_price_choise_coupon)).getText().toString());
            row.itemView.findViewById(R.id.fl_choose).performClick();
        }
        assertTrue(vouchers.isFinishing());
        shadowOf(loan).receiveResult(started, shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
        details.restart().start().resume();
    }

    @Test
    public void aChosenVoucherTakesItsAmountOffTheInterestUntilDropped() {
        TestServer.login(server, "081234567002");
        ActivityController<LoanDetailsActivity> details = open("1001");
        LoanDetailsActivity loan = details.get();
        awaitFigures(loan, "460.000 5.600 505.600");
        assertEquals(View.VISIBLE, loan.llChooseCoupon.getVisibility());
        assertEquals(View.GONE, loan.tvCouponDescription.getVisibility());

        chooseVoucher(details, false);
        awaitFigures(loan, "460.000 0 500.000");
        TestServer.await(() -> loan.tvCouponDescription.getVisibility() == View.VISIBLE);
        assertEquals("Voucher bunga -Rp 50.000", loan.tvCouponDescription.getText().toString());

        chooseVoucher(details, true);
        awaitFigures(loan, "460.000 5.600 505.600");
        TestServer.await(() -> loan.tvCouponDescription.getVisibility() == View.GONE);
    }

    @Test
    public void theButtonFollowsLoanAppCode() {
        // logged out: the login screen first
        LoanDetailsActivity guest = open("1001").get();
        tap(guest.tvOptionLoan);
        ShadowActivity.IntentForResult login = shadowOf(guest).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1000, login.requestCode);
        shadowOf(guest).clearNextStartedActivities();

        // code 1: the loan page with the chosen loan and the permissions it needs
        TestServer.login(server, "081234567003");
        LoanDetailsActivity loan = open("1001").get();
        awaitFigures(loan, "460.000 5.600 505.600");
        assertEquals("Ajukan sekarang", loan.tvOptionLoan.getText().toString());
        tap(loan.tvOptionLoan);
        Intent web = shadowOf(loan).getNextStartedActivity();
        assertEquals(ButuhWebActivity.class.getName(), web.getComponent().getClassName());
        MyWebBean bean = (MyWebBean) web.getSerializableExtra("myWebBean");
        assertEquals("500000 14 Produk 01 1001 0.08 5600 505600 460000 3",
                bean.getAmount() + " " + bean.getTerm() + " " + bean.getProductName() + " " + bean.getAppId() + " "
                        + bean.getInterest_rate() + " " + bean.getInterest_total_amount() + " " + bean.getRepay_total_amount()
                        + " " + bean.getActual_amount() + " " + bean.getPosition());
        assertEquals(Collections.singletonList("android.permission.CAMERA"), web.getSerializableExtra("config"));

        // a locked step (the face check before applying) only tells the user to go in order
        RecyclerView.ViewHolder locked = loan.recyclerviewLoan.findViewHolderForAdapterPosition(1);
        tap(locked.itemView);
        assertEquals("Silahkan lengkapi informasi mengikuti urutannya", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loan).getNextStartedActivity());

        // code 0: a product with a loan still open shows the server's message, amount and term fixed
        LoanDetailsActivity active = open("1003").get();
        assertEquals("2.000.000", active.tvPriceLoan.getText().toString());
        tap(active.tvOptionLoan);
        assertEquals("Anda masih punya pinjaman aktif di produk ini", ShadowToast.getTextOfLatestToast());
        tap(active.tvPriceLoan);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || latest.findViewById(R.id.view_character_picker) == null); // no picker
    }

    /** An answer of the server through the app's HttpUtils: the data, or "code message". */
    abstract static class Answer<T> extends HttpCallback<T> {
        T data;
        String failure;
        boolean done;

        @Override
        public void success(T t) {
            data = t;
            done = true;
        }

        @Override
        public void error(Throwable e, String message, int code) {
            failure = code + " " + message;
            done = true;
        }

        Answer<T> ask(String path, Object... params) {
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < params.length; i += 2) {
                map.put((String) params[i], params[i + 1]);
            }
            HttpUtils.doApiRequest(path, map, this);
            TestServer.await(() -> done);
            return this;
        }
    }

    private static String figures(String pid, String amount, String term) {
        Answer<LoanDetailsResultBean> answer = new Answer<LoanDetailsResultBean>() {
        }.ask("untung-loans/credit-list", "appid", pid, "application_amount", amount, "application_term", term);
        LoanDetailsResultBean bean = answer.data;
        return bean == null ? answer.failure
                : bean.getActual_amount() + " " + bean.getInterest_total_amount() + " " + bean.getRepay_total_amount() + " " + bean.getProduct_rate();
    }

    private static String select(String what, String pid, String couponId) {
        return new Answer<Object>() {
        }.ask("untung-coupons/" + what, "appid", pid, "coupon_id", couponId).failure;
    }

    @Test
    public void figureRules() {
        // interest = amount x rate % x days, received = amount less the fee, total = amount + interest
        assertEquals("2640000 216000 3216000 0.12", figures("1003", "3000000", "60"));
        // a chosen voucher takes its amount off the interest, never below 0
        TestServer.login(server, "081234567004");
        List<PreferentialBean> forThisOne = new Answer<List<PreferentialBean>>() {
        }.ask("untung-coupons/get", "appid", "1003").data;
        assertEquals(1, forThisOne.size()); // the general one: the others are for 1002, used, expired or not yet valid
        assertNull(select("selects", "1003", forThisOne.get(0).getCoupon_id()));
        assertEquals("2640000 166000 3166000 0.12", figures("1003", "3000000", "60"));
        assertEquals("460000 5600 505600 0.08", figures("1001", "500000", "14")); // chosen for 1003 only
        assertNull(select("selects", "1001", forThisOne.get(0).getCoupon_id())); // moves it
        assertEquals("460000 0 500000 0.08", figures("1001", "500000", "14"));
        assertEquals("1203 Voucher ini tidak dipilih untuk produk ini", select("cancels", "1003", forThisOne.get(0).getCoupon_id()));
        // a product's voucher only for that product
        List<PreferentialBean> for1002 = new Answer<List<PreferentialBean>>() {
        }.ask("untung-coupons/get", "appid", "1002").data;
        assertEquals(2, for1002.size());
        assertEquals("1202 Voucher tidak bisa dipakai untuk produk ini", select("selects", "1003", for1002.get(1).getCoupon_id()));
        // only the product's own amounts and terms
        assertEquals("1002 Jumlah pinjaman tidak valid", figures("1001", "700000", "14"));
        assertEquals("1003 Tenor tidak tersedia", figures("1001", "500000", "60"));
        assertEquals("1001 Produk tidak ditemukan", figures("1005", "500000", "7"));
    }
}
