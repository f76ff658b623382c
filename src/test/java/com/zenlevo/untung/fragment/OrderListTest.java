/*
 * Robolectric tests check the order-list pages, MyLoanDetailsFragment instances keyed by their
 * "param_type" argument, both in MyLoanDetailsAcitivity and nested in MainActivity's orders tab,
 * against a fresh StubServer. newUser signs in a new account that gets the server's default
 * orders, and addOrder appends more rows to the server's store before a screen loads. page, list
 * and row find a page by type, lay out its RecyclerView so rows bind, and return a row. The tests
 * then read texts and badges and click buttons, checking which activity, URL or pager item each
 * jump leads to.
 */
package com.zenlevo.untung.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.activity.LoanDetailsActivity;
import com.zenlevo.untung.activity.MainActivity;
import com.zenlevo.untung.activity.MyLoanDetailsAcitivity;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.http.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** Job 1 of the account pages: the order lists, their badges and the jumps of their rows and buttons. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Started anew for each test; addOrder and the seeding flag write into its store directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** A new user of the server (with the orders and vouchers the server gives a new user), signed in. */
    public static UserInfoBean newUser(StubServer server) {
        // The prefix plus the store's next id gives every call a new number, so each call signs in
        // a different account.
        return TestServer.login(server, "08560" + server.store.nextId());
    }

    /** An order of Rp 500.000 of the user, as the loan page adds one. */
    private JsonObject addOrder(String uid, String orderNo, String appid, String term, String status) {
        // All values are strings, as the list and the web bean read them; the amount "500000" is
        // what the bean must carry in the position test.
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.addProperty("appid", appid);
        order.addProperty("application_amount", "500000");
        order.addProperty("application_term", term);
        order.addProperty("status", status);
        // Appended to the user's "orders" rows on the server, so only a load after this call shows
        // it.
        server.store.rows("orders", uid).add(order);
        return order;
    }

    /** The page that loads orders of this type (in the orders screen, or nested in the main screen's orders tab). */
    public static View page(FragmentActivity activity, String type) {
        // Top-level fragments plus the children of each, one level deep: the orders screen holds
        // its pages at the top, while the main screen nests them inside its orders tab.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            fragments.addAll(tab.getChildFragmentManager().getFragments());
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof MyLoanDetailsFragment && type.equals(fragment.getArguments().getString("param_type"))) {
                return fragment.getView();
            }
        }
        // Failing here, rather than returning null, stops a test whose page was never created.
        throw new AssertionError("no page of type " + type);
    }

    static RecyclerView list(FragmentActivity activity, String type) {
        return page(activity, type).findViewById(R.id.myloandetails_recyclerView);
    }

    /** Row index of a list, laid out as on a phone's screen. */
    public static View row(RecyclerView list, int index) {
        // A RecyclerView binds no rows until it has a size; a 1080 by 8000 exact layout leaves
        // room for every row in these tests. Without it, findViewHolderForAdapterPosition returns
        // null and the call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent started(Activity activity) {
        // Peeking waits without consuming the start, then getNextStartedActivity consumes it, so a
        // later call sees only the next start.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void ordersScreenOpensOnTheServersTabWithBadgesAndEachTabsOrders() {
        newUser(server);
        // defaultType 3 must open pager item 2, as asserted below, so the type is one above the
        // tab index.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLoanDetailsAcitivity.class)
                .putExtra("defaultType", 3);
        MyLoanDetailsAcitivity activity = Robolectric.buildActivity(MyLoanDetailsAcitivity.class, intent).setup().get();

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.myloan_viewpager)).getCurrentItem());
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_order);
        // The badge of tab 2 becoming visible marks the counts as loaded; then each of the 4 tabs
        // must show a count of 1.
        TestServer.await(() -> tabs.getMsgView(2).getVisibility() == View.VISIBLE);
        for (int tab = 0; tab < 4; tab++) {
            assertEquals("1", tabs.getMsgView(tab).getText().toString());
        }
        // the first load of a page already sends its type: the overdue page shows the overdue loan
        RecyclerView overdue = list(activity, "3");
        TestServer.await(() -> overdue.getAdapter().getItemCount() == 1);
        View row = row(overdue, 0);
        assertEquals("Produk 03", text(row, R.id.tv_name_my_loan));
        assertEquals("Terlambat", text(row, R.id.tv_status_my_loan));
        // The due text starts with "30" and the amount ends with Indonesian grouping, "2.000.000".
        assertTrue(text(row, R.id.tv_time_my_loan).startsWith("30"));
        assertTrue(text(row, R.id.tv_money_my_loan).endsWith("2.000.000"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_dot_my_loan).getVisibility());

        // type 3: the button opens the repayment page
        row.findViewById(R.id.tv_order_reloan).performClick();
        // The click starts the web page at once, so no wait is needed before reading the intent.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ButuhWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(((MyWebBean) web.getSerializableExtra("myWebBean")).getUrl().contains("repay=1"));

        // type 2: the repaid loan's button opens its product again
        ((ViewPager) activity.findViewById(R.id.myloan_viewpager)).setCurrentItem(0);
        RecyclerView repaid = list(activity, "1");
        TestServer.await(() -> repaid.getAdapter().getItemCount() == 1);
        row = row(repaid, 0);
        assertEquals("Pinjam lagi", text(row, R.id.tv_order_reloan));
        row.findViewById(R.id.tv_order_reloan).performClick();
        Intent loan = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanDetailsActivity.class.getName(), loan.getComponent().getClassName());
        assertEquals("1001", loan.getStringExtra("pid"));
    }

    @Test
    public void rowOpensItsOwnOrderPageWithItsOwnPosition() {
        String uid = newUser(server).getUid();
        // a second loan to repay, applied for just now (as the loan page makes it): the list's first row
        addOrder(uid, "NEW1", "1001", "14", "170").addProperty("created_at", System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLoanDetailsAcitivity.class)
                .putExtra("defaultType", 2);
        MyLoanDetailsAcitivity activity = Robolectric.buildActivity(MyLoanDetailsAcitivity.class, intent).setup().get();
        RecyclerView toRepay = list(activity, "2");
        TestServer.await(() -> toRepay.getAdapter().getItemCount() == 2);
        View first = row(toRepay, 0);
        // Binds row 1 after row 0, so the click below on row 0 comes after another row was bound;
        // the order number and amount must still be row 0's own.
        row(toRepay, 1);

        first.findViewById(R.id.mypinjaman_click).performClick();
        MyWebBean bean = (MyWebBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("myWebBean");
        // Row 0 must carry position 1 in the bean.
        assertEquals(1, bean.getOrderPosition());
        assertTrue(bean.getUrl().contains("order_no=NEW1"));
        assertEquals("500000", bean.getAmount());
    }

    @Test
    public void emptyListsButtonAndTypeOneGoToTheProductsTab() {
        String uid = newUser(server).getUid();
        // a user without loans: nothing is seeded for this one, one loan was turned down (type 1 jump)
        server.store.shared.put("seeded-orders/" + uid, Boolean.TRUE);
        addOrder(uid, "NO1", "1002", "7", "110");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the main screen's orders tab, whose page of type "1" is empty for this user.
        main.clickMainBt(2);

        View empty = page(main, "1").findViewById(R.id.nodata);
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        // Runs work posted to the main thread, so the empty view's button is ready before the
        // click.
        ShadowLooper.idleMainLooper();
        empty.findViewById(R.id.btn_change).performClick();
        ViewPager pager = main.findViewById(R.id.main_pager);
        // The empty view's button switches the main pager to item 1.
        assertEquals(1, pager.getCurrentItem());

        main.clickMainBt(2);
        // Order tab 3 shows the page of param_type "4", again one above the tab index.
        main.changeOrderTab(3);
        RecyclerView review = list(main, "4");
        TestServer.await(() -> review.getAdapter().getItemCount() == 1);
        View row = row(review, 0);
        assertEquals("Ditolak", text(row, R.id.tv_status_my_loan));
        row.findViewById(R.id.tv_order_reloan).performClick();
        // The declined row's button also moves the main pager to item 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
