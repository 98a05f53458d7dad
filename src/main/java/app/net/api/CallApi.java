/*
 * Declares call-related operations: paged call records, sending a call message, ending a call and
 * listing call users. Each returns an RxJava Observable of its response type.
 */
package app.net.api;

import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.response.CallsRecordResponse;

import io.reactivex.Observable;
import app.main.module.net.result.UploadResult;

public interface CallApi {
    Observable<CallsRecordResponse> getCallsRecord(int pageIndex);

    Observable<VChatMsg> sendCallMessage(String userId, int message, String content, int state);

    Observable<UploadResult> endCall();

    Observable<UserListResponse> getCallUsers(String userId);
}
