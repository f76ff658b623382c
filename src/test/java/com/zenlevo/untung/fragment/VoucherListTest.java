package com.zenlevo.untung.fragment;

import static com.zenlevo.untung.fragment.OrderListTest.row;
import static com.zenlevo.untung.fragment.OrderListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.activity.MyPreferentialActivity;
import com.zenlevo.untung.activity.PreferentialActivity;
import com.zenlevo.untung.adapter.PreferentialAdapter;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.http.bean.PreferentialBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

/** Job 4 of the account pages: my vouchers, their states and where using one leads. */
@RunWith(RobolectricTestRunner.class)
public class VoucherListTest {

    private StubServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        uid = OrderListTest.newUser(server).getUid();
    }

    static RecyclerView list(MyPreferentialActivity activity, String status, int rows) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PreferentialFragment && status.equals(fragment.getArguments().getString("status"))) {
                RecyclerView list = fragment.getView().findViewById(R.id.mxq_recycleview);
                TestServer.await(() -> list.getAdapter().getItemCount() == rows);
                return list;
            }
        }
        throw new AssertionError("no page " + status);
    }

    static MyWebBean opened(MyPreferentialActivity activity) {
        Intent web = OrderListTest.started(activity);
        assertEquals(ButuhWebActivity.class.getName(), web.getComponent().getClassName());
        return (MyWebBean) web.getSerializableExtra("myWebBean");
    }

    @Test
    public void vouchersAreListedByStateAndUsedByRange() {
        MyPreferentialActivity activity = Robolectric.buildActivity(MyPreferentialActivity.class).setup().get();
        RecyclerView usable = list(activity, "0", 3);
        View general = row(usable, 0);
        View product = row(usable, 1);
        View notYet = row(usable, 2);
        assertEquals("Rp 50.000", text(general, R.id.tv_price_my_coupon));
        assertEquals(View.VISIBLE, general.findViewById(R.id.tv_price_my_coupon).getVisibility());
        assertEquals(View.GONE, general.findViewById(R.id.ic_logo_my_coupon).getVisibility());
        assertEquals(View.VISIBLE, product.findViewById(R.id.ic_logo_my_coupon).getVisibility());

        // not usable before its first day
        notYet.findViewById(R.id.my_coupon_).performClick();
        assertEquals("Belum sampai waktu penggunaan", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // a product's voucher opens that product's page
        product.findViewById(R.id.my_coupon_).performClick();
        MyWebBean page = opened(activity);
        assertEquals("1002", page.getAppId());
        assertTrue(page.getUrl().contains("pid=1002"));
        // a general one goes where the server says: the product of the loan repaid before
        general.findViewById(R.id.my_coupon_).performClick();
        page = opened(activity);
        assertEquals("1001", page.getAppId());
        assertTrue(page.getUrl().contains("pid=1001"));

        ((ViewPager) activity.findViewById(R.id.mxq_viewpager)).setCurrentItem(1);
        RecyclerView spent = list(activity, "1", 2);
        for (int i = 0; i < 2; i++) {
            View row = row(spent, i);
            assertEquals(View.GONE, row.findViewById(R.id.tv_price_my_coupon).getVisibility());
            row.findViewById(R.id.my_coupon_).performClick();
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void aPickerRowReusedForASpentVoucherHidesTheEarlierPrice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferentialActivity.class).putExtra("appid", "1001");
        PreferentialActivity picker = Robolectric.buildActivity(PreferentialActivity.class, intent).setup().get();
        Gson gson = new Gson();
        PreferentialAdapter adapter = new PreferentialAdapter(picker);
        adapter.setDataListBean(List.of(
                gson.fromJson("{\"is_use\":0,\"use_range\":\"0\",\"but_value\":\"Rp 50.000\",\"but_text\":\"Bunga\"}", PreferentialBean.class),
                gson.fromJson("{\"is_use\":1,\"use_range\":\"0\"}", PreferentialBean.class)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(picker), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Rp 50.000", text(holder.itemView, R.id.tv_price_choise_coupon));
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_price_choise_coupon).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_value_choise_coupon).getVisibility());
    }

    @Test
    public void generalVoucherWithoutARepaidLoanOpensTheLimitTest() {
        // this user has no orders at all
        server.store.shared.put("seeded-orders/" + uid, Boolean.TRUE);
        MyPreferentialActivity activity = Robolectric.buildActivity(MyPreferentialActivity.class).setup().get();
        row(list(activity, "0", 3), 0).findViewById(R.id.my_coupon_).performClick();
        assertEquals("90001", opened(activity).getAppId());
    }
}
