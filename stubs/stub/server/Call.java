package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Part of the server stand-in: one decrypted API request. */
public final class Call {
    public final StubServer server;
    public final String path;
    public final JsonObject params;

    Call(StubServer server, String path, JsonObject params) {
        this.server = server;
        this.path = path;
        this.params = params;
    }

    /** A request field as text, "" when absent or null. */
    public String str(String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public int integer(String key, int fallback) {
        String value = str(key);
        try {
            return value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The signed-in user's id the app sends with every call ("userid"), "" when logged out. */
    public String uid() {
        return str("userid");
    }

    /** The user's id, or the answer the app treats as "logged out" (9010). */
    public String requireUser() throws ApiError {
        String uid = uid();
        if (uid.isEmpty() || !server.store.users.containsKey(uid)) {
            throw new ApiError(9010, "Silakan masuk terlebih dahulu");
        }
        return uid;
    }
}
