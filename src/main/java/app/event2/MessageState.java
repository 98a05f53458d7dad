/*
 * Groups a chat message, an evaluation config response, a user info response and an int code in
 * public mutable fields. The constructor stores the arguments as given, with no null checks, and
 * no getters are provided.
 */
package app.event2;

import com.obrirel.telnorix.model.response.EvaluateConfigResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VChatMsg;

public class MessageState {

    public VChatMsg message;

    public EvaluateConfigResponse evaluateConfig;

    public UserInfoResponse userInfo;

    public int code;

    public MessageState(VChatMsg message, EvaluateConfigResponse evaluateConfig, UserInfoResponse userInfo, int code) {
        this.message = message;
        this.evaluateConfig = evaluateConfig;
        this.userInfo = userInfo;
        this.code = code;
    }
}
