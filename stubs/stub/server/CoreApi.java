package stub.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/** Part of the server stand-in: the start of the app (device guid, splash screen, install report). */
final class CoreApi {

    private CoreApi() {
    }

    static void register(StubServer server) {
        server.route("untung-devices/uuids", call -> {
            JsonObject guid = new JsonObject();
            guid.addProperty("guid", UUID.randomUUID().toString().replace("-", ""));
            return guid;
        });
        // the splash of data/splash.json: its picture (served here) and the page a tap opens
        server.file("data/splash.png", "image/png");
        server.route("untung-splash/get-splash-screens", call -> {
            JsonObject splash = server.store.data("splash").getAsJsonObject().deepCopy();
            splash.addProperty("file_path", MainApi.absolute(server, splash.get("file_path").getAsString()));
            splash.addProperty("url", MainApi.absolute(server, splash.get("url").getAsString()));
            return splash;
        });
        server.route("untung-splash/splash-screen-logs", call -> {
            List<JsonObject> logs = server.store.rows("splash-logs", call.str("guid"));
            synchronized (logs) {
                logs.add(call.params);
            }
            return null;
        });
        // the install report: kept once per device
        server.route("untung-installs/report", call -> {
            List<JsonObject> installs = server.store.rows("installs", call.str("guid"));
            synchronized (installs) {
                if (installs.isEmpty()) {
                    installs.add(call.params);
                }
            }
            return null;
        });
    }
}
