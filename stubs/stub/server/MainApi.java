package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * Part of the server stand-in: the main screen (home cards, safe-data text, limit-test link, product
 * list and its calculator, installments, banners, click logs) and the plain pages its links open.
 * Products come from data/products.json: pid, product_name, amounts (ascending), terms (days), rate
 * (% a day), fee_rate (% kept back from the amount), loan_type ("1" applied for in the app, "2" an
 * app to install), tag, cap_status/cap_text, and for app products package_name and jump_url.
 * Installments come from data/installments.json, the rest from data/home.json.
 */
final class MainApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private MainApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("untung-home/home-page-one", call -> {
            JsonObject cards = home(store).getAsJsonObject("cards").deepCopy();
            for (String side : cards.keySet()) {
                JsonObject card = cards.getAsJsonObject(side);
                if (card.get("type").getAsInt() == 1) {
                    card.addProperty("jump_url", absolute(server, card.get("jump_url").getAsString()));
                }
            }
            return cards;
        });
        server.route("untung-show-up/safe-data", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("safe_home", home(store).get("safe_home").getAsString());
            return answer;
        });
        server.route("untung-credit/index-apps", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("url", absolute(server, home(store).get("limit_url").getAsString()));
            return answer;
        });
        server.route("untung-home/home-empty", call -> {
            JsonObject empty = home(store).getAsJsonObject("empty");
            JsonObject answer = new JsonObject();
            answer.addProperty("jump_url", absolute(server, empty.get("jump_url").getAsString()));
            answer.addProperty("appid", empty.get("appid").getAsString());
            return answer;
        });
        server.route("new-untung-products/lists", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement product : page(call, store.data("products").getAsJsonArray())) {
                rows.add(productRow(server, product.getAsJsonObject()));
            }
            return rows;
        });
        server.route("untung-home/home-calculator", call -> {
            JsonObject product = product(store, call.str("appid"));
            if (product == null || !"1".equals(product.get("loan_type").getAsString())) {
                throw new ApiError(1001, "Produk tidak ditemukan");
            }
            long amount;
            try {
                amount = Long.parseLong(call.str("price_new"));
            } catch (NumberFormatException e) {
                throw new ApiError(1002, "Jumlah pinjaman tidak valid");
            }
            int term = call.integer("term_max", 0);
            JsonArray amounts = product.getAsJsonArray("amounts");
            if (amount < amounts.get(0).getAsLong() || amount > amounts.get(amounts.size() - 1).getAsLong()) {
                throw new ApiError(1002, "Jumlah pinjaman tidak valid");
            }
            if (!product.getAsJsonArray("terms").contains(new JsonPrimitive(term))) {
                throw new ApiError(1003, "Tenor tidak tersedia");
            }
            return figures(product, amount, term);
        });
        server.route("untung-installments/lists", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement item : page(call, store.data("installments").getAsJsonArray())) {
                JsonObject row = item.getAsJsonObject().deepCopy();
                row.addProperty("jump_url", absolute(server, row.get("jump_url").getAsString()));
                rows.add(row);
            }
            return rows;
        });
        server.route("untung-banners/lists", call -> {
            int type = call.integer("banner_type", 0);
            JsonArray words = new JsonArray();
            for (JsonElement item : home(store).getAsJsonArray("banners")) {
                JsonObject banner = item.getAsJsonObject();
                if (banner.get("banner_type").getAsInt() == type) {
                    JsonObject word = new JsonObject();
                    word.add("jump_type", banner.get("jump_type"));
                    word.addProperty("jump_url", absolute(server, banner.get("jump_url").getAsString()));
                    words.add(word);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("filter_words", words);
            return answer;
        });
        server.route("untung-statistics/clicks-logs", call -> {
            String pid = call.str("pid");
            if (product(store, pid) == null && installment(store, pid) == null) {
                throw new ApiError(1001, "Produk tidak ditemukan");
            }
            JsonObject click = new JsonObject();
            click.addProperty("pid", pid);
            click.addProperty("product_type", call.str("product_type"));
            click.addProperty("click_type", call.str("click_type"));
            String who = call.uid().isEmpty() ? call.str("guid") : call.uid();
            List<JsonObject> clicks = store.rows("clicks", who);
            synchronized (clicks) {
                clicks.add(click);
            }
            return null;
        });
        server.page("pages/limit", query -> {
            long limit = 0;
            for (JsonElement item : store.data("products").getAsJsonArray()) {
                JsonObject product = item.getAsJsonObject();
                if ("1".equals(product.get("loan_type").getAsString()) && product.get("cap_status").getAsInt() != 1) {
                    JsonArray amounts = product.getAsJsonArray("amounts");
                    limit = Math.max(limit, amounts.get(amounts.size() - 1).getAsLong());
                }
            }
            return "<html><body><h1>Limit kredit</h1><p>Rp " + dots(limit) + "</p></body></html>";
        });
        server.page("pages/product", query -> {
            String pid = query.getOrDefault("pid", "");
            JsonObject product = product(store, pid);
            if (product == null) {
                product = installment(store, pid);
            }
            if (product == null) {
                return "<html><body><p>Produk tidak ditemukan</p></body></html>";
            }
            StringBuilder html = new StringBuilder("<html><body><h1>")
                    .append(product.get("product_name").getAsString()).append("</h1>");
            if (product.has("amounts")) {
                JsonArray amounts = product.getAsJsonArray("amounts");
                html.append("<p>Rp ").append(dots(amounts.get(0).getAsLong())).append(" - Rp ")
                        .append(dots(amounts.get(amounts.size() - 1).getAsLong())).append("</p><p>")
                        .append(product.get("rate").getAsString()).append("%/hari</p>");
            }
            return html.append("</body></html>").toString();
        });
    }

    /** The product of data/products.json with this pid, or null. */
    static JsonObject product(Store store, String pid) {
        return find(store.data("products").getAsJsonArray(), pid);
    }

    private static JsonObject installment(Store store, String pid) {
        return find(store.data("installments").getAsJsonArray(), pid);
    }

    private static JsonObject find(JsonArray items, String pid) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("pid").getAsString().equals(pid)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A loan's figures: interest = amount x rate% x days, the amount received is the amount less
     * fee_rate%, the total to repay is amount + interest, due after the term. All as plain digits.
     */
    static JsonObject figures(JsonObject product, long amount, int term) {
        long interest = Math.round(amount * product.get("rate").getAsDouble() / 100 * term);
        long fee = Math.round(amount * product.get("fee_rate").getAsDouble() / 100);
        JsonObject answer = new JsonObject();
        answer.addProperty("application_amount", String.valueOf(amount));
        answer.addProperty("application_term", String.valueOf(term));
        answer.addProperty("interest_total_amount", String.valueOf(interest));
        answer.addProperty("actual_amount", String.valueOf(amount - fee));
        answer.addProperty("repay_total_amount", String.valueOf(amount + interest));
        answer.addProperty("expire_date", LocalDate.now().plusDays(term).format(DATE));
        return answer;
    }

    /** One row of the product list, as DaDaListBean reads it. */
    private static JsonObject productRow(StubServer server, JsonObject product) {
        String pid = product.get("pid").getAsString();
        boolean api = "1".equals(product.get("loan_type").getAsString());
        boolean capped = product.get("cap_status").getAsInt() == 1;
        JsonArray amounts = product.getAsJsonArray("amounts");
        JsonArray terms = product.getAsJsonArray("terms");
        JsonObject row = new JsonObject();
        row.addProperty("appid", pid);
        row.add("product_name", product.get("product_name"));
        row.add("icon", product.get("icon"));
        row.add("total_score", product.get("total_score"));
        row.addProperty("price_new", dots(amounts.get(amounts.size() - 1).getAsLong()));
        row.addProperty("term", terms.get(terms.size() - 1).getAsString());
        row.addProperty("interest_rate", product.get("rate").getAsString());
        row.addProperty("interest_rate_unit", "hari");
        row.addProperty("cap_status", capped ? 1 : 0);
        row.addProperty("new_loan_btn", api ? 1 : 0);
        row.add("loan_type", product.get("loan_type"));
        row.addProperty("package_name", api ? "" : product.get("package_name").getAsString());
        row.addProperty("jump_url", api ? "" : absolute(server, product.get("jump_url").getAsString()));
        row.add("home_tags", product.get("home_tags"));
        row.add("reloan_tags", product.get("tag"));
        row.add("reloan_tags_color", product.get("tag_color"));
        JsonObject submit = new JsonObject();
        if (api) {
            JsonObject button = button(capped ? "Penuh" : "Ajukan", capped ? 3 : 1);
            button.addProperty("go_html_url", product.has("web") ? server.url() + "pages/product?pid=" + pid : "");
            button.addProperty("cap_text", capped ? product.get("cap_text").getAsString() : "");
            submit.add("api", button);
        } else {
            submit.add("cpi_installed", button("Buka", 2));
            submit.add("cpi_uninstall", button(capped ? "Penuh" : "Unduh", capped ? 3 : 0));
        }
        row.add("submit_info", submit);
        return row;
    }

    private static JsonObject button(String text, int color) {
        JsonObject button = new JsonObject();
        button.addProperty("text", text);
        button.addProperty("color", color);
        return button;
    }

    /** The rows from "start", at most "limit" of them. */
    private static JsonArray page(Call call, JsonArray all) throws ApiError {
        int start = call.integer("start", 0);
        int limit = call.integer("limit", 10);
        if (start < 0 || limit <= 0) {
            throw new ApiError(1004, "Parameter halaman tidak valid");
        }
        JsonArray rows = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + limit); i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    private static JsonObject home(Store store) {
        return store.data("home").getAsJsonObject();
    }

    /** A link of the data files: a path on this server, or a full address as it is. */
    static String absolute(StubServer server, String url) {
        return url.startsWith("http") || url.isEmpty() ? url : server.url() + url;
    }

    /** 1500000 as "1.500.000". */
    static String dots(long amount) {
        return new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.GERMANY)).format(amount);
    }
}
