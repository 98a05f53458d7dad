// Stand-in for the Facebook SDK 8.2.0 (sign-in service, not rebuilt): why a GraphRequest failed.
package com.facebook;

public final class FacebookRequestError {

    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
