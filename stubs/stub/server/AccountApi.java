package stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the server stand-in: users, SMS codes, sign-in by SMS code, registration, password reset and
 * the FCM token. Users live in store.users by uid; the codes sent, by phone and purpose, in
 * store.shared under {@link #CODES} ("mobile/sms_type" -> code).
 */
final class AccountApi {

    /** store.shared key of the codes sent and not used yet. */
    static final String CODES = "sms-codes";

    /** sms_type: what a code is for. */
    static final int REGISTER = 1, RESET = 2, LOGIN = 3;

    /** The code length the server asks the app for (SMS consent reads 4 digits); an SMS request without one gets 6. */
    static final int CODE_LENGTH = 4, DEFAULT_CODE_LENGTH = 6;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("untung-login/valid-mobile-reg", call -> {
            JsonObject user = store.userByMobile(mobile(call));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", user == null ? 0 : 1);
            answer.addProperty("is_voice", 1);
            answer.addProperty("code_length", CODE_LENGTH);
            // the app still holds this phone's session: no code needed
            boolean signedIn = user != null && user.get("uid").getAsString().equals(call.uid());
            answer.addProperty("is_login", signedIn ? 1 : 0);
            if (signedIn) {
                answer.add("user_info", info(user));
            }
            return answer;
        });
        server.route("untung-rgsters/phones", call -> {
            String mobile = mobile(call);
            if ("forget_pwd".equals(call.str("bind_api_type"))) {
                known(store, mobile);
            } else {
                unknown(store, mobile);
            }
            return null;
        });
        server.route("untung-sms/sms", call -> {
            String mobile = mobile(call);
            int purpose = call.integer("sms_type", 0);
            if (purpose == REGISTER) {
                unknown(store, mobile);
            } else if (purpose == RESET || purpose == LOGIN) {
                known(store, mobile);
            } else {
                throw new ApiError(1006, "Jenis SMS tidak dikenal");
            }
            int length = call.integer("code_length", DEFAULT_CODE_LENGTH);
            if (length < 4 || length > 8) {
                throw new ApiError(1006, "Panjang kode tidak valid");
            }
            StringBuilder code = new StringBuilder();
            while (code.length() < length) {
                code.append(RANDOM.nextInt(10));
            }
            codes(store).put(mobile + "/" + purpose, code.toString());
            // the SMS gateway's (and the voice call's) stand-in
            System.out.println((call.integer("send_type", 1) == 2 ? "Voice call to " : "SMS to ") + mobile + ": " + code);
            return null;
        });
        server.route("untung-login/login-index", call -> {
            String mobile = mobile(call);
            JsonObject user = known(store, mobile);
            useCode(store, mobile, LOGIN, call.str("validcode"));
            return info(user);
        });
        server.route("untung-rgsters/get-info", call -> {
            String mobile = mobile(call);
            unknown(store, mobile);
            String password = password(call);
            useCode(store, mobile, REGISTER, call.str("validcode"));
            JsonObject user = new JsonObject();
            String uid = String.valueOf(store.nextId());
            user.addProperty("uid", uid);
            user.addProperty("mobile", mobile);
            user.addProperty("password", password);
            user.addProperty("nickname", mobile.substring(0, 4) + "****" + mobile.substring(mobile.length() - 4));
            user.addProperty("head_img", call.str("head_img"));
            user.addProperty("edit_pwd", 0);
            store.users.put(uid, user);
            return info(user);
        });
        // the old reset answers nothing (the user signs in again), the new one signs the user in
        server.route("untung-logins/ver-password", call -> {
            reset(store, call);
            return null;
        });
        server.route("untung-login/ver-password-new", call -> info(reset(store, call)));
        server.route("untung-fcms/get-tokens", call -> {
            store.users.get(call.requireUser()).addProperty("fcm_token", call.str("fcm_token"));
            return null;
        });
    }

    /** What the app sees of a user (its UserInfoBean): all but the password. */
    static JsonObject info(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }

    private static String mobile(Call call) throws ApiError {
        String mobile = call.str("mobile");
        if (!mobile.matches("\\d{9,15}")) {
            throw new ApiError(1001, "Nomor ponsel tidak valid");
        }
        return mobile;
    }

    private static JsonObject known(Store store, String mobile) throws ApiError {
        JsonObject user = store.userByMobile(mobile);
        if (user == null) {
            throw new ApiError(1003, "Nomor ponsel belum terdaftar");
        }
        return user;
    }

    private static void unknown(Store store, String mobile) throws ApiError {
        if (store.userByMobile(mobile) != null) {
            throw new ApiError(1002, "Nomor ponsel sudah terdaftar, silakan masuk");
        }
    }

    private static String password(Call call) throws ApiError {
        String password = call.str("pwd");
        if (password.length() < 8 || password.length() > 16) {
            throw new ApiError(1005, "Kata sandi harus 8-16 karakter");
        }
        return password;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(Store store) {
        return (Map<String, String>) store.shared.computeIfAbsent(CODES, key -> new ConcurrentHashMap<String, String>());
    }

    /** Checks the code last sent to this phone for this purpose; a right code is used up. */
    private static void useCode(Store store, String mobile, int purpose, String code) throws ApiError {
        if (code.isEmpty() || !codes(store).remove(mobile + "/" + purpose, code)) {
            throw new ApiError(1004, "Kode verifikasi salah");
        }
    }

    private static JsonObject reset(Store store, Call call) throws ApiError {
        String mobile = mobile(call);
        JsonObject user = known(store, mobile);
        String password = password(call);
        useCode(store, mobile, RESET, call.str("validcode"));
        user.addProperty("password", password);
        user.addProperty("edit_pwd", 0);
        return user;
    }
}
