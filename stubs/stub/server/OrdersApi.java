package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server stand-in: the user's orders (the list by tab type, the tab badges, the order page
 * and its repayment), the contact page, "my vouchers" and where a general voucher leads, the version
 * check and "my downloads".
 * <p>
 * Orders are rows of store.rows("orders", uid): order_no, appid (a pid of data/products.json),
 * application_amount, application_term (days), status (a code of data/orders.json "statuses"),
 * created_at (ms), and when known repaid_at (ms), refund (int), coupon (text). What the list shows is
 * worked out from the status's rule and the product; an order still "170" after its due date is shown
 * as overdue ("180").
 * Vouchers are rows of store.rows("coupons", uid): coupon_id, title, use_range ("0" any loan, "1" only
 * product pid), c_class, pid, amount (Rp), but_text, describe, starts and ends (yyyy-MM-dd), used.
 * A user's tables get the seed rows of data/orders.json and data/user-vouchers.json the first time they
 * are read through {@link #orders} and {@link #vouchers}.
 */
final class OrdersApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final long DAY = 86_400_000L;

    private OrdersApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("untung-orders/lists-new", call -> {
            String type = call.str("type");
            if (!type.matches("[1-4]")) {
                throw new ApiError(1004, "Jenis pesanan tidak valid");
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject order : newestFirst(orders(store, call.requireUser()))) {
                JsonObject view = view(server, order);
                if (type.equals(view.get("type").getAsString())) {
                    shown.add(view);
                }
            }
            return page(call, shown);
        });
        server.route("untung-orders/red-message", call -> {
            int[] sums = new int[5];
            for (JsonObject order : newestFirst(orders(store, call.requireUser()))) {
                sums[view(server, order).get("type").getAsInt()]++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("all_sum", sums[1] + sums[2] + sums[3] + sums[4]);
            answer.addProperty("repay_success_sum", sums[1]);
            answer.addProperty("repay_ing_sum", sums[2]);
            answer.addProperty("overdue_sum", sums[3]);
            answer.addProperty("approval_sum", sums[4]);
            // the tab that needs the user most: overdue, then to repay, then in review, else repaid
            answer.addProperty("default_type", sums[3] > 0 ? 3 : sums[2] > 0 ? 2 : sums[4] > 0 ? 4 : 1);
            return answer;
        });
        // an order's page; with repay=1 an order being repaid (or overdue) is paid off
        server.page("pages/order", query -> {
            String orderNo = query.getOrDefault("order_no", "");
            for (String uid : store.users.keySet()) {
                List<JsonObject> orders = store.rows("orders", uid);
                synchronized (orders) {
                    for (JsonObject order : orders) {
                        if (orderNo.equals(text(order, "order_no"))) {
                            if ("1".equals(query.get("repay")) && "170".equals(text(order, "status"))) {
                                order.addProperty("status", "200");
                                order.addProperty("repaid_at", System.currentTimeMillis());
                            }
                            JsonObject view = view(server, order);
                            return "<html><body><h1>" + text(view, "product_name") + "</h1><p>" + orderNo
                                    + "</p><p>Rp " + MainApi.dots(Long.parseLong(text(view, "application_amount")))
                                    + " / " + text(view, "application_term") + " hari</p><p>" + text(view, "status_text")
                                    + "</p><p>" + text(view, "loan_time_text") + ": " + text(view, "loan_time_date")
                                    + "</p></body></html>";
                        }
                    }
                }
            }
            return "<html><body><p>Pesanan tidak ditemukan</p></body></html>";
        });

        // "contact us" (UrlAdress.getContactUrl), from data/contact.json
        server.page("contact", query -> {
            JsonObject contact = store.data("contact").getAsJsonObject();
            return "<html><body><h1>Hubungi kami</h1><p>" + text(contact, "email") + "</p><p>" + text(contact, "phone")
                    + "</p><p>" + text(contact, "hours") + "</p></body></html>";
        });

        server.route("untung-coupons/get-lists", call -> {
            String uid = call.requireUser();
            String wanted = call.str("c_status");
            if (!wanted.equals("0") && !wanted.equals("1")) {
                throw new ApiError(1004, "Status voucher tidak valid");
            }
            String reloan = reloanProduct(store, uid);
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject voucher : copy(vouchers(store, uid))) {
                JsonObject view = voucherView(server, voucher, reloan);
                // c_status 0: still to be used, 1: used or expired
                if ((view.get("is_use").getAsInt() == 0) == wanted.equals("0")) {
                    shown.add(view);
                }
            }
            return page(call, shown);
        });
        server.route("untung-coupon/is-open", call -> {
            String uid = call.uid();
            JsonObject answer = new JsonObject();
            boolean known = !uid.isEmpty() && store.users.containsKey(uid);
            answer.addProperty("isShow", known && !copy(vouchers(store, uid)).isEmpty() ? 1 : 0);
            return answer;
        });
        // where a general voucher leads: the product the user can borrow from again, or (is_task 0)
        // the limit test when there is none yet
        server.route("untung-credit/for-jump-new", call -> {
            String reloan = reloanProduct(store, call.requireUser());
            JsonObject answer = new JsonObject();
            answer.addProperty("is_task", reloan.isEmpty() ? "0" : "1");
            answer.addProperty("appid", reloan);
            return answer;
        });

        server.route("untung-versions/infos", call -> {
            int mine = call.integer("app_version", 0);
            JsonObject newest = null;
            boolean forced = false;
            for (JsonElement item : store.data("versions").getAsJsonArray()) {
                JsonObject version = item.getAsJsonObject();
                if (version.get("code").getAsInt() > mine) {
                    forced |= version.has("forced") && version.get("forced").getAsBoolean();
                    if (newest == null || version.get("code").getAsInt() > newest.get("code").getAsInt()) {
                        newest = version;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            // 0: up to date, 1: a newer version must be installed, 2: one may be
            answer.addProperty("f_type", newest == null ? 0 : forced ? 1 : 2);
            if (newest != null) {
                answer.addProperty("f_version_no", text(newest, "version_no"));
                answer.addProperty("f_desc", text(newest, "desc"));
                answer.addProperty("f_url", text(newest, "url"));
            }
            return answer;
        });
        // the apps of the product list the user (or this device, logged out) went to install, latest first
        server.route("untung-installs/install", call -> {
            List<JsonObject> clicks = copy(store.rows("clicks", call.uid().isEmpty() ? call.str("guid") : call.uid()));
            List<JsonObject> apps = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (int i = clicks.size() - 1; i >= 0; i--) {
                JsonObject product = MainApi.product(store, text(clicks.get(i), "pid"));
                if (product != null && product.has("package_name") && !seen.contains(text(product, "pid"))) {
                    seen.add(text(product, "pid"));
                    JsonObject app = new JsonObject();
                    for (String key : new String[]{"icon", "product_name", "total_score", "package_name"}) {
                        app.addProperty(key, text(product, key));
                    }
                    apps.add(app);
                }
            }
            return page(call, apps);
        });
    }

    /** The user's orders, seeded from data/orders.json the first time; lock the list while using it. */
    static List<JsonObject> orders(Store store, String uid) {
        List<JsonObject> orders = store.rows("orders", uid);
        if (store.shared.putIfAbsent("seeded-orders/" + uid, Boolean.TRUE) == null) {
            long now = System.currentTimeMillis();
            for (JsonElement item : store.data("orders").getAsJsonObject().getAsJsonArray("seed")) {
                JsonObject order = item.getAsJsonObject().deepCopy();
                order.addProperty("order_no", "U" + store.nextId());
                order.addProperty("created_at", now - order.remove("days_ago").getAsLong() * DAY);
                if (order.has("repaid_days_ago")) {
                    order.addProperty("repaid_at", now - order.remove("repaid_days_ago").getAsLong() * DAY);
                }
                synchronized (orders) {
                    orders.add(order);
                }
            }
        }
        return orders;
    }

    /** The user's vouchers, seeded from data/user-vouchers.json the first time; lock the list while using it. */
    static List<JsonObject> vouchers(Store store, String uid) {
        List<JsonObject> vouchers = store.rows("coupons", uid);
        if (store.shared.putIfAbsent("seeded-coupons/" + uid, Boolean.TRUE) == null) {
            LocalDate today = LocalDate.now();
            for (JsonElement item : store.data("user-vouchers").getAsJsonArray()) {
                JsonObject voucher = item.getAsJsonObject().deepCopy();
                LocalDate starts = today.plusDays(voucher.remove("starts_in_days").getAsLong());
                voucher.addProperty("coupon_id", String.valueOf(store.nextId()));
                voucher.addProperty("starts", starts.toString());
                voucher.addProperty("ends", starts.plusDays(voucher.remove("valid_days").getAsLong()).toString());
                synchronized (vouchers) {
                    vouchers.add(voucher);
                }
            }
        }
        return vouchers;
    }

    /** One order as the order list shows it (MyLoanDetailsBean), with its tab "type" 1-4. */
    static JsonObject view(StubServer server, JsonObject order) {
        JsonObject statuses = server.store.data("orders").getAsJsonObject().getAsJsonObject("statuses");
        long now = System.currentTimeMillis();
        long created = order.has("created_at") ? order.get("created_at").getAsLong() : now;
        int term = Integer.parseInt(text(order, "application_term"));
        long due = created + term * DAY;
        String status = text(order, "status");
        if ("170".equals(status) && now > due) {
            status = "180";
        }
        // a code without a rule of its own is still in review
        JsonObject rule = statuses.has(status) ? statuses.getAsJsonObject(status) : statuses.getAsJsonObject("90");
        String appid = text(order, "appid");
        JsonObject product = MainApi.product(server.store, appid);
        String orderNo = text(order, "order_no");
        String page = server.url() + "pages/order?order_no=" + orderNo;
        String buttonType = text(rule, "button_type");
        long shownDate = "due".equals(text(rule, "date")) ? due
                : "repaid".equals(text(rule, "date")) && order.has("repaid_at") ? order.get("repaid_at").getAsLong() : created;

        JsonObject view = new JsonObject();
        view.addProperty("id", orderNo);
        view.addProperty("order_no", orderNo);
        view.addProperty("appid", appid);
        view.addProperty("product_name", text(product != null ? product : order, "product_name"));
        view.addProperty("icon", product != null ? text(product, "icon") : "");
        view.addProperty("application_amount", text(order, "application_amount"));
        view.addProperty("application_term", String.valueOf(term));
        view.addProperty("term_unit", "hari");
        view.addProperty("status", status);
        view.addProperty("status_text", text(rule, "text"));
        view.addProperty("type", rule.get("type").getAsInt());
        view.addProperty("refund", order.has("refund") ? order.get("refund").getAsInt() : 0);
        view.addProperty("loan_time_date", Instant.ofEpochMilli(shownDate).atZone(ZoneId.systemDefault()).format(DATE));
        view.addProperty("loan_time_text", text(rule, "date_text"));
        // days left to the due date, days past it; for the loans still to be repaid
        boolean open = "170".equals(status) || "180".equals(status);
        view.addProperty("loan_time", String.valueOf(open ? Math.max(0, (due - now) / DAY) : 0));
        view.addProperty("overdue", String.valueOf(open ? Math.max(0, (now - due) / DAY) : 0));
        view.addProperty("isDot", rule.has("dot") && rule.get("dot").getAsBoolean());
        view.addProperty("coupon", text(order, "coupon"));
        view.addProperty("order_jump_type", text(rule, "row_jump"));
        view.addProperty("order_jump_url", page);
        view.addProperty("button_text", text(rule, "button_text"));
        view.addProperty("button_type_new", buttonType);
        view.addProperty("button_html_jump", "3".equals(buttonType) ? page + "&repay=1" : "");
        view.addProperty("reloan_text", text(rule, "reloan_text"));
        return view;
    }

    /** One voucher as "my vouchers" shows it (MyPreferentialBean); reloan: where a general one leads. */
    private static JsonObject voucherView(StubServer server, JsonObject voucher, String reloan) {
        LocalDate today = LocalDate.now();
        LocalDate starts = LocalDate.parse(text(voucher, "starts"));
        LocalDate ends = LocalDate.parse(text(voucher, "ends"));
        boolean used = voucher.has("used") && voucher.get("used").getAsBoolean();
        // 0: can be used, 1: used, 2: expired
        int isUse = used ? 1 : today.isAfter(ends) ? 2 : 0;
        boolean forProduct = "1".equals(text(voucher, "use_range"));
        String pid = forProduct ? text(voucher, "pid") : reloan;
        JsonObject product = forProduct ? MainApi.product(server.store, pid) : null;

        JsonObject view = new JsonObject();
        for (String key : new String[]{"coupon_id", "title", "use_range", "c_class", "describe", "but_text"}) {
            view.addProperty(key, text(voucher, key));
        }
        view.addProperty("pid", forProduct ? pid : "");
        view.addProperty("pid_icon", product != null ? text(product, "icon") : "");
        view.addProperty("appid", forProduct ? pid : "");
        view.addProperty("exp_date", starts.format(DATE) + " - " + ends.format(DATE));
        view.addProperty("but_value", "Rp " + MainApi.dots(voucher.get("amount").getAsLong()));
        view.addProperty("status", String.valueOf(isUse));
        // 0: its first day has not come yet
        view.addProperty("use_status", today.isBefore(starts) ? 0 : 1);
        view.addProperty("is_use", isUse);
        view.addProperty("jump_url", pid.isEmpty() ? "" : server.url() + "pages/product?pid=" + pid);
        return view;
    }

    /** The product of the user's latest repaid order ("" when none): a loan can be taken there again. */
    private static String reloanProduct(Store store, String uid) {
        for (JsonObject order : newestFirst(orders(store, uid))) {
            if ("200".equals(text(order, "status"))) {
                return text(order, "appid");
            }
        }
        return "";
    }

    private static List<JsonObject> copy(List<JsonObject> rows) {
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> orders) {
        List<JsonObject> sorted = copy(orders);
        sorted.sort(Comparator.comparingLong((JsonObject order) -> order.has("created_at") ? order.get("created_at").getAsLong() : 0).reversed());
        return sorted;
    }

    /** The rows from "start", at most "limit" of them. */
    private static List<JsonObject> page(Call call, List<JsonObject> all) throws ApiError {
        int start = call.integer("start", 0);
        int limit = call.integer("limit", 10);
        if (start < 0 || limit <= 0) {
            throw new ApiError(1004, "Parameter halaman tidak valid");
        }
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + limit)));
    }

    /** A field as text, "" when absent or null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
