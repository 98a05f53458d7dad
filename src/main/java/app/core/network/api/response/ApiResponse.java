package app.core.network.api.response;

/**
 * The server's envelope around every answer: {"code": 0, "msg": "...", "data": {...}}. Code 0 is
 * success; any other code is an error whose text is msg (ResponseErrorConsumer handles 81, 82,
 * 103, 1007, 10005).
 */
public class ApiResponse<T> {

    public static final int CODE_SUCCESS = 0;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
