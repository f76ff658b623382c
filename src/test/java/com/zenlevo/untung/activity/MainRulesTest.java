/*
 * Checks the server's paging and calculator rules through the app's own HttpUtils path, and then
 * the list tabs' paging built on them. call sends one request with a Result callback and polls
 * until success or error sets done. It turns a list into its size and an error into "error: " plus
 * the server's message, so each assertion compares a plain string or the parsed bean. setUp starts
 * the stub server and a main screen whose tabs the list tests switch to.
 */
package com.zenlevo.untung.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.fragment.CacaFragment;
import com.zenlevo.untung.fragment.DadaFragment;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.DaDaListBean;
import com.zenlevo.untung.http.bean.KsHomeDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** The rules the main screen rests on: paging of both lists and the calculator's checks. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    /** One call through the app's HTTP path: the data, or the server's message as "error: ...". */
    private static Object call(String path, Map<String, Object> params, Result<?> result) {
        // The request completes off the calling flow, so the result is read only after the
        // callback has set done.
        HttpUtils.doRequest(path, params, result);
        TestServer.await(() -> result.done);
        // A list comes back as its size in text, so "2" means two items. Any other success is
        // returned as is.
        return result.result instanceof List ? String.valueOf(((List<?>) result.result).size()) : result.result;
    }

    /**
     * Each use is an anonymous subclass, new Result<...>() { }, which keeps the type argument in
     * that subclass's signature.
     */
    private abstract static class Result<T> extends HttpCallback<T> {
        Object result;
        boolean done;

        @Override
        public void success(T data) {
            result = data;
            done = true;
        }

        @Override
        public void error(Throwable e, String msg, int code) {
            result = "error: " + msg;
            done = true;
        }
    }

    /**
     * Takes keys and values in turn, so it needs an even number of arguments with a String in
     * every key place.
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return MainScreenTest.fragment(main, type);
    }

    @Test
    public void productPagesFollowOnAndAReloadFetchesAllLoadedSoFar() {
        // From 20 with limit 20 only two products come back, the end of the 22 rows. From 40
        // nothing comes back, and a negative start is an error.
        assertEquals("2", call("new-untung-products/lists", params("start", 20, "limit", 20), new Result<List<DaDaListBean>>() { }));
        assertEquals("0", call("new-untung-products/lists", params("start", 40, "limit", 20), new Result<List<DaDaListBean>>() { }));
        assertEquals("error: Parameter halaman tidak valid",
                call("new-untung-products/lists", params("start", -1, "limit", 20), new Result<List<DaDaListBean>>() { }));

        // Tab 1 is products; its first page fills 20 rows.
        main.clickMainBt(1);
        DadaFragment products = fragment(DadaFragment.class);
        RecyclerView list = products.getView().findViewById(R.id.dana_recycle);
        SmartRefreshLayout refresh = products.getView().findViewById(R.id.dada_refresh);
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);
        refresh.autoLoadMore();
        // The next page adds the last two: 20 + 2 = 22.
        TestServer.await(() -> list.getAdapter().getItemCount() == 22);
        // a short page means no more: a further load-more asks nothing and the list stays
        refresh.autoLoadMore();
        TestServer.await(() -> !refresh.isLoading());
        assertEquals(22, list.getAdapter().getItemCount());
        // a reload (after signing in) replaces the list with all pages loaded so far in one call
        products.reloadData(false);
        // A count of 22 rather than 20 shows that the reload asked for every row loaded so far,
        // not only the first page.
        TestServer.await(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void installmentsLoadMoreFromTheRowsShown() {
        // Tab 3 is installments.
        main.clickMainBt(3);
        CacaFragment installments = fragment(CacaFragment.class);
        RecyclerView list = installments.getView().findViewById(R.id.dana_recycle);
        TestServer.await(() -> list.getAdapter().getItemCount() == 11); // header + 10
        ((SmartRefreshLayout) installments.getView().findViewById(R.id.dada_refresh)).autoLoadMore();
        TestServer.await(() -> list.getAdapter().getItemCount() == 13); // the last 2 of 12
    }

    @Test
    public void calculatorComputesFromTheProductAndRejectsWhatItDoesNotOffer() {
        Result<KsHomeDetailBean> figures = new Result<KsHomeDetailBean>() { };
        call("untung-home/home-calculator", params("appid", "1002", "price_new", "2000000", "term_max", "30"), figures);
        KsHomeDetailBean bean = (KsHomeDetailBean) figures.result;
        // 2000000 x 0.001 = 2000 a day, and 2000 x 30 days = 60000.
        assertEquals("60000", bean.getKsInterestTotalAmount()); // 2000000 x 0.1% x 30
        // 2000000 less 200000.
        assertEquals("1800000", bean.getKsActualAmount()); // less 10%
        // 2000000 plus the 60000 interest.
        assertEquals("2060000", bean.getKsRepayTotalAmount());
        assertEquals("30", bean.getKsApplicationTerm());

        assertEquals("error: Produk tidak ditemukan", call("untung-home/home-calculator",
                params("appid", "9999", "price_new", "2000000", "term_max", "30"), new Result<KsHomeDetailBean>() { }));
        assertEquals("error: Produk tidak ditemukan", call("untung-home/home-calculator", // an app product
                params("appid", "1005", "price_new", "1000000", "term_max", "14"), new Result<KsHomeDetailBean>() { }));
        // The amount 9000000 is outside what product 1002 offers.
        assertEquals("error: Jumlah pinjaman tidak valid", call("untung-home/home-calculator",
                params("appid", "1002", "price_new", "9000000", "term_max", "30"), new Result<KsHomeDetailBean>() { }));
        // A 45-day term is not one of its terms.
        assertEquals("error: Tenor tidak tersedia", call("untung-home/home-calculator",
                params("appid", "1002", "price_new", "2000000", "term_max", "45"), new Result<KsHomeDetailBean>() { }));
    }
}
