package stub.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Part of the server stand-in: push receipt/tap reports and the usage statistics upload. */
final class BackgroundApi {

    /** Key in Store.shared of the number of statistics uploads taken. */
    static final String STATISTICS_UPLOADS = "statistics-uploads";

    private BackgroundApi() {
    }

    static void register(StubServer server) {
        // type 1: the message arrived, type 2: the user tapped it; kept per push id
        server.route("untung-push-report/data", call -> {
            int type = call.integer("type", 0);
            String pushId = call.str("push_id");
            if (type != 1 && type != 2) {
                throw new ApiError(1001, "unknown report type " + call.str("type"));
            }
            if (pushId.isEmpty()) {
                throw new ApiError(1002, "push_id missing");
            }
            JsonObject report = call.params.deepCopy();
            report.addProperty("received_at", System.currentTimeMillis());
            List<JsonObject> reports = server.store.rows("push-reports", pushId);
            synchronized (reports) {
                reports.add(report);
            }
            return null;
        });
        // the statistics upload is encoded with the app's hidden statistics keys, which the stand-in
        // does not know: it takes each upload that reaches it and counts it
        AtomicInteger uploads = new AtomicInteger();
        server.store.shared.put(STATISTICS_UPLOADS, uploads);
        server.page("statistics", query -> {
            uploads.incrementAndGet();
            return "ok";
        });
    }
}
