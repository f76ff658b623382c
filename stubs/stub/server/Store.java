package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the server stand-in: what it keeps while it runs (in memory) and the data files beside it
 * (stub/server/data/NAME.json on the class path).
 */
public final class Store {

    /** Users by uid; each holds at least uid, mobile, password and nickname. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Anything one area keeps for all users, by name. */
    public final Map<String, Object> shared = new ConcurrentHashMap<>();

    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** A fresh number, unique while the server runs. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** The rows of one table that belong to one user (created empty); callers lock it while they use it. */
    public List<JsonObject> rows(String table, String uid) {
        return tables.computeIfAbsent(table + "/" + uid, key -> new ArrayList<>());
    }

    /** The user with this phone number, or null. */
    public JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (user.get("mobile").getAsString().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The data file stub/server/data/NAME.json, parsed once. */
    public JsonElement data(String name) {
        return data.computeIfAbsent(name, key -> {
            String resource = "/stub/server/data/" + key + ".json";
            try (InputStream in = Store.class.getResourceAsStream(resource)) {
                if (in == null) {
                    throw new IllegalStateException("missing data file " + resource);
                }
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
