package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: a product's loan details (new-credit-info), its figures for an amount
 * and term (credit-list, less the voucher chosen for it), choosing and dropping a voucher for a
 * product, the face check report, and the loan page (loan/page) where an application becomes an
 * order. Products come from data/products.json (see MainApi); vouchers are the user's rows in
 * store.rows("coupons", uid), orders the rows in store.rows("orders", uid), both read through
 * OrdersApi.vouchers/orders (which give a new user the seed rows first).
 * A voucher chosen for a product holds its pid in "select_appid".
 */
final class LoanApi {

    /** The permissions the loan page asks for before it opens (the face check needs the camera). */
    static final String CAMERA = "android.permission.CAMERA";
    /** Order statuses: an application in review (it may still do its face check), approved, unpaid, overdue. */
    static final String IN_REVIEW = "90";
    private static final List<String> OPEN = List.of(IN_REVIEW, "100", "170", "180");

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private LoanApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("untung-loans/new-credit-info", call -> details(server, call.uid(), loanProduct(store, call.str("appid"))));
        server.route("untung-loans/credit-list", call -> {
            JsonObject product = loanProduct(store, call.str("appid"));
            long amount = amount(product, call.str("application_amount"));
            int term = term(product, call.str("application_term"));
            JsonObject figures = figures(store, known(store, call.uid()), product, amount, term);
            JsonObject answer = new JsonObject();
            answer.addProperty("product_rate", product.get("rate").getAsString());
            answer.addProperty("interest_total_amount", figures.get("interest_total_amount").getAsLong());
            answer.addProperty("repay_total_amount", figures.get("repay_total_amount").getAsLong());
            answer.addProperty("actual_amount", figures.get("actual_amount").getAsLong());
            return answer;
        });
        server.route("untung-coupons/get", call -> {
            String uid = call.requireUser();
            JsonObject product = loanProduct(store, call.str("appid"));
            String pid = product.get("pid").getAsString();
            JsonArray rows = new JsonArray();
            List<JsonObject> coupons = OrdersApi.vouchers(store, uid);
            synchronized (coupons) {
                for (JsonObject coupon : coupons) {
                    if (usableFor(coupon, pid)) {
                        rows.add(forProduct(store, coupon, pid));
                    }
                }
            }
            return rows;
        });
        // choosing a voucher for a product (instead of the one chosen before), and dropping it
        server.route("untung-coupons/selects", call -> choose(store, call, true));
        server.route("untung-coupons/cancels", call -> choose(store, call, false));
        // the face check's outcome: kept, and a SUCCESS marks the user's application for that product
        server.route("bio-assay-untung/report", call -> {
            String uid = call.requireUser();
            if (call.str("request_id").isEmpty() || call.str("message").isEmpty()) {
                throw new ApiError(1301, "Laporan tidak lengkap");
            }
            JsonObject report = call.params.deepCopy();
            report.addProperty("reported_at", System.currentTimeMillis());
            List<JsonObject> reports = store.rows("bio-assay", uid);
            synchronized (reports) {
                reports.add(report);
            }
            if ("SUCCESS".equals(call.str("message"))) {
                List<JsonObject> orders = OrdersApi.orders(store, uid);
                synchronized (orders) {
                    JsonObject order = openOrder(orders, call.str("appid"));
                    if (order != null) {
                        order.addProperty("face_verified", true);
                    }
                }
            }
            return null;
        });
        // the loan page: the application form, or the user's open application of the product
        server.page("loan/page", query -> {
            try {
                String uid = pageUser(store, query);
                JsonObject product = loanProduct(store, param(query, "appid"));
                List<JsonObject> orders = OrdersApi.orders(store, uid);
                JsonObject order;
                synchronized (orders) {
                    order = openOrder(orders, product.get("pid").getAsString());
                }
                return order != null ? orderPage(product, order) : applyForm(store, store.users.get(uid), product, query);
            } catch (ApiError e) {
                return message(e.getMessage());
            }
        });
        // the form's answer: the application becomes an order of the user (in review), using the chosen voucher
        server.page("loan/apply", query -> {
            try {
                String uid = pageUser(store, query);
                JsonObject product = loanProduct(store, param(query, "appid"));
                String pid = product.get("pid").getAsString();
                long amount = amount(product, param(query, "application_amount"));
                int term = term(product, param(query, "application_term"));
                JsonObject voucher = chosen(store, uid, pid);
                List<JsonObject> orders = OrdersApi.orders(store, uid);
                JsonObject order = new JsonObject();
                synchronized (orders) {
                    if (openOrder(orders, pid) != null) {
                        throw new ApiError(1101, "Anda masih punya pinjaman aktif di produk ini");
                    }
                    order.addProperty("order_no", "U" + store.nextId());
                    order.addProperty("appid", pid);
                    order.addProperty("application_amount", String.valueOf(amount));
                    order.addProperty("application_term", String.valueOf(term));
                    order.addProperty("status", IN_REVIEW);
                    order.addProperty("created_at", System.currentTimeMillis());
                    if (voucher != null) {
                        order.add("coupon_id", voucher.get("coupon_id"));
                        order.addProperty("coupon", voucher.get("title").getAsString() + " -Rp " + MainApi.dots(voucherAmount(voucher)));
                        voucher.addProperty("used", true);
                        voucher.addProperty("select_appid", "");
                    }
                    orders.add(order);
                }
                return orderPage(product, order);
            } catch (ApiError e) {
                return message(e.getMessage());
            }
        });
    }

    /** The signed-in user a page is opened for (its "userid"). */
    private static String pageUser(Store store, Map<String, String> query) throws ApiError {
        String uid = param(query, "userid");
        if (known(store, uid) == null) {
            throw new ApiError(9010, "Silakan masuk terlebih dahulu");
        }
        return uid;
    }

    private static String message(String text) {
        return "<html><body><p id=\"message\">" + text + "</p></body></html>";
    }

    /** Amount and term to pick (the app's choice selected), the figures of that choice, and "Ajukan". */
    private static String applyForm(Store store, JsonObject user, JsonObject product, Map<String, String> query) {
        JsonArray amounts = product.getAsJsonArray("amounts");
        JsonArray terms = product.getAsJsonArray("terms");
        // the app's choice, or the first ones
        String amount = amounts.get(0).getAsString();
        String term = terms.get(0).getAsString();
        try {
            amount = String.valueOf(amount(product, param(query, "application_amount")));
            term = String.valueOf(term(product, param(query, "application_term")));
        } catch (ApiError notOffered) {
            // keeps what is valid of the two
        }
        JsonObject figures = figures(store, user, product, Long.parseLong(amount), Integer.parseInt(term));
        StringBuilder html = new StringBuilder("<html><body><h1>").append(product.get("product_name").getAsString())
                .append("</h1><form id=\"apply\" action=\"apply\" method=\"get\">")
                .append("<input type=\"hidden\" name=\"appid\" value=\"").append(product.get("pid").getAsString()).append("\">")
                .append("<input type=\"hidden\" name=\"userid\" value=\"").append(user.get("uid").getAsString()).append("\">")
                .append("<p>Jumlah <select name=\"application_amount\">");
        for (JsonElement option : amounts) {
            html.append(option(option.getAsString(), "Rp " + MainApi.dots(option.getAsLong()), amount));
        }
        html.append("</select></p><p>Tenor <select name=\"application_term\">");
        for (JsonElement option : terms) {
            html.append(option(option.getAsString(), option.getAsString() + " hari", term));
        }
        return html.append("</select></p><p>Diterima Rp ").append(MainApi.dots(figures.get("actual_amount").getAsLong()))
                .append("<br>Bunga Rp ").append(MainApi.dots(figures.get("interest_total_amount").getAsLong()))
                .append("<br>Total Rp ").append(MainApi.dots(figures.get("repay_total_amount").getAsLong()))
                .append("</p><button type=\"submit\">Ajukan</button></form></body></html>").toString();
    }

    private static String option(String value, String label, String selected) {
        return "<option value=\"" + value + "\"" + (value.equals(selected) ? " selected" : "") + ">" + label + "</option>";
    }

    /** An application: its state, and while in review the face check, which the app runs (window.untung). */
    private static String orderPage(JsonObject product, JsonObject order) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(product.get("product_name").getAsString())
                .append("</h1><p id=\"order\">").append(order.get("order_no").getAsString()).append("</p><p>Rp ")
                .append(MainApi.dots(order.get("application_amount").getAsLong())).append(" / ")
                .append(order.get("application_term").getAsString()).append(" hari</p>");
        boolean verified = order.has("face_verified") && order.get("face_verified").getAsBoolean();
        if (!IN_REVIEW.equals(order.get("status").getAsString())) {
            html.append("<p>Pinjaman aktif</p>");
        } else if (verified) {
            html.append("<p>Wajah terverifikasi, pengajuan sedang ditinjau</p>");
        } else {
            html.append("<p id=\"state\">Sedang ditinjau: lakukan verifikasi wajah</p><img id=\"photo\" width=\"160\">")
                    .append("<button onclick=\"window.untung.startFaceCheck()\">Verifikasi wajah</button><script>")
                    .append("function onFaceResult(photo, type) {")
                    .append(" if (!photo) { document.getElementById('state').textContent = 'Verifikasi gagal, coba lagi'; return; }")
                    .append(" document.getElementById('photo').src = 'data:image/' + type + ';base64,' + photo;")
                    .append(" setTimeout(function () { location.reload(); }, 1500); }</script>");
        }
        return html.append("</body></html>").toString();
    }

    private static Object choose(Store store, Call call, boolean select) throws ApiError {
        String uid = call.requireUser();
        String pid = loanProduct(store, call.str("appid")).get("pid").getAsString();
        List<JsonObject> coupons = OrdersApi.vouchers(store, uid);
        synchronized (coupons) {
            JsonObject coupon = coupon(coupons, call.str("coupon_id"));
            if (select && !usableFor(coupon, pid)) {
                throw new ApiError(1202, "Voucher tidak bisa dipakai untuk produk ini");
            }
            if (!select && !pid.equals(selectedFor(coupon))) {
                throw new ApiError(1203, "Voucher ini tidak dipilih untuk produk ini");
            }
            for (JsonObject other : coupons) {
                if (select && pid.equals(selectedFor(other))) {
                    other.addProperty("select_appid", "");
                }
            }
            coupon.addProperty("select_appid", select ? pid : "");
        }
        return null;
    }

    /** What LoanDetailsBean reads, for this user ("" or unknown: logged out). */
    private static JsonObject details(StubServer server, String uid, JsonObject product) {
        Store store = server.store;
        String pid = product.get("pid").getAsString();
        JsonObject user = known(store, uid);
        JsonObject order = null;
        if (user != null) {
            List<JsonObject> orders = OrdersApi.orders(store, uid);
            synchronized (orders) {
                order = openOrder(orders, pid);
            }
        }
        boolean inReview = order != null && IN_REVIEW.equals(order.get("status").getAsString());
        String pageUrl = server.url() + "loan/page?appid=" + pid;

        JsonObject answer = new JsonObject();
        answer.addProperty("appid", pid);
        answer.add("product_name", product.get("product_name"));
        answer.addProperty("page_url", pageUrl);
        answer.addProperty("is_refill", order != null ? 1 : 0);
        answer.addProperty("application_fixed", order != null ? 1 : 0);
        answer.addProperty("application_amount", order != null ? order.get("application_amount").getAsString() : "");
        answer.addProperty("application_term", order != null ? order.get("application_term").getAsString() : "");
        answer.add("borrowing_type", null);

        JsonArray prices = new JsonArray();
        for (JsonElement amount : product.getAsJsonArray("amounts")) {
            JsonObject price = new JsonObject();
            price.addProperty("num", "1");
            price.addProperty("price", amount.getAsString());
            JsonArray times = new JsonArray();
            for (JsonElement term : product.getAsJsonArray("terms")) {
                JsonObject time = new JsonObject();
                time.addProperty("time_min", term.getAsString());
                time.addProperty("time_max", term.getAsString());
                times.add(time);
            }
            price.add("time", times);
            prices.add(price);
        }
        answer.add("price", prices);

        // step 1 the loan page (done once applied), step 2 the face check (locked until applied)
        boolean verified = order != null && order.has("face_verified") && order.get("face_verified").getAsBoolean();
        JsonArray steps = new JsonArray();
        steps.add(step("Data pinjaman", pageUrl, order == null ? 0 : 1, 1));
        steps.add(step("Verifikasi wajah", pageUrl + "&step=face", verified ? 2 : 0, order == null ? 0 : 1));
        JsonArray process = new JsonArray();
        process.add(steps);
        answer.add("loan_process", process);

        JsonObject loanApp = new JsonObject();
        String text;
        if (product.get("cap_status").getAsInt() == 1) {
            loanApp.addProperty("code", 0);
            loanApp.add("message", product.get("cap_text"));
            text = "Penuh";
        } else if (order == null) {
            loanApp.addProperty("code", 1);
            loanApp.addProperty("message", "");
            text = "Ajukan sekarang";
        } else if (inReview) {
            loanApp.addProperty("code", 2);
            loanApp.addProperty("message", "");
            text = "Lanjutkan pengajuan";
        } else {
            loanApp.addProperty("code", 0);
            loanApp.addProperty("message", "Anda masih punya pinjaman aktif di produk ini");
            text = order.has("status_text") ? order.get("status_text").getAsString() : "Pinjaman aktif";
        }
        answer.add("loan_app", loanApp);
        answer.addProperty("click_text", text);
        answer.addProperty("click_color", loanApp.get("code").getAsInt() == 0 ? 0 : 1);

        JsonObject coupon = new JsonObject();
        int usable = 0;
        JsonObject select = null;
        if (user != null) {
            List<JsonObject> coupons = OrdersApi.vouchers(store, uid);
            synchronized (coupons) {
                for (JsonObject row : coupons) {
                    if (usableFor(row, pid)) {
                        usable++;
                        if (pid.equals(selectedFor(row))) {
                            select = new JsonObject();
                            select.addProperty("describe", "<font color=\"#666666\">" + row.get("title").getAsString()
                                    + "</font> <font color=\"#FF9000\">-Rp " + MainApi.dots(voucherAmount(row)) + "</font>");
                        }
                    }
                }
            }
        }
        coupon.addProperty("num", String.valueOf(usable));
        coupon.add("select", select);
        answer.add("coupon", coupon);

        JsonArray deviceConf = new JsonArray();
        deviceConf.add(CAMERA);
        answer.add("device_conf", deviceConf);
        return answer;
    }

    private static JsonObject step(String title, String url, int type, int click) {
        JsonObject step = new JsonObject();
        step.addProperty("title", title);
        step.addProperty("url", url);
        step.addProperty("type", type);
        step.addProperty("click", click);
        return step;
    }

    /** A voucher as PreferentialBean reads it, for one product. */
    private static JsonObject forProduct(Store store, JsonObject coupon, String pid) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"coupon_id", "title", "use_range", "c_class", "describe", "but_text"}) {
            row.add(key, coupon.get(key));
        }
        row.addProperty("pid", "1".equals(coupon.get("use_range").getAsString()) ? pid : "");
        row.addProperty("pid_icon", "1".equals(coupon.get("use_range").getAsString()) ? MainApi.product(store, pid).get("icon").getAsString() : "");
        row.addProperty("exp_date", "s/d " + LocalDate.parse(coupon.get("ends").getAsString()).format(DATE));
        row.addProperty("but_value", "Rp " + MainApi.dots(voucherAmount(coupon)));
        row.addProperty("is_use", 0);
        row.addProperty("is_select", pid.equals(selectedFor(coupon)) ? "1" : "0");
        return row;
    }

    /**
     * The figures of MainApi.figures, less the voucher the user chose for this product: it takes its
     * amount off the interest (never below 0), and so off the total to repay.
     */
    static JsonObject figures(Store store, JsonObject user, JsonObject product, long amount, int term) {
        JsonObject figures = MainApi.figures(product, amount, term);
        JsonObject chosen = user == null ? null : chosen(store, user.get("uid").getAsString(), product.get("pid").getAsString());
        long interest = figures.get("interest_total_amount").getAsLong();
        long discount = chosen == null ? 0 : Math.min(interest, voucherAmount(chosen));
        figures.addProperty("interest_total_amount", interest - discount);
        figures.addProperty("repay_total_amount", amount + interest - discount);
        figures.addProperty("discount", discount);
        return figures;
    }

    /** The usable voucher the user chose for this product, or null. */
    static JsonObject chosen(Store store, String uid, String pid) {
        List<JsonObject> coupons = OrdersApi.vouchers(store, uid);
        synchronized (coupons) {
            for (JsonObject coupon : coupons) {
                if (pid.equals(selectedFor(coupon)) && usableFor(coupon, pid)) {
                    return coupon;
                }
            }
        }
        return null;
    }

    /** Not used, within its dates today, and for any loan or for this product. */
    static boolean usableFor(JsonObject coupon, String pid) {
        LocalDate today = LocalDate.now();
        return !(coupon.has("used") && coupon.get("used").getAsBoolean())
                && !today.isBefore(LocalDate.parse(coupon.get("starts").getAsString()))
                && !today.isAfter(LocalDate.parse(coupon.get("ends").getAsString()))
                && ("0".equals(coupon.get("use_range").getAsString()) || pid.equals(coupon.get("pid").getAsString()));
    }

    static long voucherAmount(JsonObject coupon) {
        return coupon.get("amount").getAsLong();
    }

    private static String selectedFor(JsonObject coupon) {
        return coupon.has("select_appid") ? coupon.get("select_appid").getAsString() : "";
    }

    private static JsonObject coupon(List<JsonObject> coupons, String couponId) throws ApiError {
        for (JsonObject coupon : coupons) {
            if (coupon.get("coupon_id").getAsString().equals(couponId)) {
                return coupon;
            }
        }
        throw new ApiError(1201, "Voucher tidak ditemukan");
    }

    /** The user's latest order of this product that is not finished (repaid or refused), or null. */
    static JsonObject openOrder(List<JsonObject> orders, String pid) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (order.get("appid").getAsString().equals(pid) && OPEN.contains(order.get("status").getAsString())) {
                return order;
            }
        }
        return null;
    }

    /** A product applied for in the app (loan_type "1"). */
    static JsonObject loanProduct(Store store, String pid) throws ApiError {
        JsonObject product = MainApi.product(store, pid);
        if (product == null || !"1".equals(product.get("loan_type").getAsString())) {
            throw new ApiError(1001, "Produk tidak ditemukan");
        }
        return product;
    }

    /** One of the product's amounts. */
    static long amount(JsonObject product, String value) throws ApiError {
        return choice(product, "amounts", value, new ApiError(1002, "Jumlah pinjaman tidak valid"));
    }

    /** One of the product's terms. */
    static int term(JsonObject product, String value) throws ApiError {
        return (int) choice(product, "terms", value, new ApiError(1003, "Tenor tidak tersedia"));
    }

    private static long choice(JsonObject product, String options, String value, ApiError otherwise) throws ApiError {
        try {
            long number = Long.parseLong(value);
            if (product.getAsJsonArray(options).contains(new JsonPrimitive(number))) {
                return number;
            }
        } catch (NumberFormatException ignored) {
        }
        throw otherwise;
    }

    /** The user with this uid, or null. */
    static JsonObject known(Store store, String uid) {
        return uid == null || uid.isEmpty() ? null : store.users.get(uid);
    }

    static String param(Map<String, String> query, String key) {
        return query.getOrDefault(key, "");
    }
}
