package stub.server;

/** Part of the server stand-in: an answer with a non-zero code and a message. */
public final class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
