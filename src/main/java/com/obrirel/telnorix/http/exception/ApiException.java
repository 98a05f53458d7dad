package com.obrirel.telnorix.http.exception;

/**
 * An error raised on the client side with an app error code (1007 no host matched, 10006 upload
 * not ready). Unchecked, so consumers and functions can throw it inside an Rx chain.
 */
public class ApiException extends RuntimeException {

    public final int code;

    public ApiException(int code) {
        this(code, null);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
