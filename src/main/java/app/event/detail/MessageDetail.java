/*
 * Groups a chat message, an evaluation config response, a user info response and an int code into
 * one object. The constructor stores each argument as given, without null checks. The getters hand
 * back those same references. Because the fields are public, callers can also read or replace them
 * directly.
 */
package app.event.detail;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.response.EvaluateConfigResponse;

public class MessageDetail {

    public VChatMsg msg;

    public EvaluateConfigResponse evaluateConfig;

    public UserInfoResponse userInfo;

    public int code;

    public MessageDetail(VChatMsg msg, EvaluateConfigResponse evaluateConfig, UserInfoResponse userInfo, int code) {
        this.msg = msg;
        this.evaluateConfig = evaluateConfig;
        this.userInfo = userInfo;
        this.code = code;
    }

    public EvaluateConfigResponse getEvaluateConfig() {
        return evaluateConfig;
    }

    public VChatMsg getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public UserInfoResponse getUserInfo() {
        return userInfo;
    }
}
