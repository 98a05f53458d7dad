/*
 * Wraps a cause throwable with an integer code; nothing here assigns message, so toString prints
 * null for it unless a caller sets it.
 */
package com.obrirel.telnorix.http.exception;

public class ResponseThrowable extends Exception {

    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ResponseThrowable{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
