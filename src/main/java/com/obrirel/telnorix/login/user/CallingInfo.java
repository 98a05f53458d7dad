package com.obrirel.telnorix.login.user;

/**
 * The call in progress: its id and who called whom. UserManager clears all three when the call
 * ends.
 */
public class CallingInfo {
    public String mCid;
    public String mCallUid;
    public String mAnswerUid;
}
