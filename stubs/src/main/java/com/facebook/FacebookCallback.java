// Stand-in for the Facebook SDK 8.2.0 (sign-in service, not rebuilt): the result of a login.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
