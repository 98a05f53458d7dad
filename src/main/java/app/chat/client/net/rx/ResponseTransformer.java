package app.chat.client.net.rx;

import com.obrirel.telnorix.http.exception.ResponseThrowable;

import app.core.network.api.response.ApiResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the server's envelope: a success answer passes its data on, any other code ends the
 * stream with a ResponseThrowable carrying the server's code and message, which
 * ResponseErrorConsumer then handles (103 session ended, 82 idle, ...).
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<ApiResponse<T>, T> transformer() {
        return upstream -> upstream.flatMap(response -> {
            if (response.isSuccess()) {
                // Rx streams carry no nulls: a success without data just completes.
                return response.data == null ? Observable.<T>empty() : Observable.just(response.data);
            }
            ResponseThrowable error = new ResponseThrowable(new Exception(response.msg), response.code);
            error.message = response.msg;
            return Observable.<T>error(error);
        });
    }

    /** Same transformer, under the name the sign-in presenter calls. */
    public static <T> ObservableTransformer<ApiResponse<T>, T> create() {
        return transformer();
    }

    /** Same transformer, under the name the feedback screen calls. */
    public static <T> ObservableTransformer<ApiResponse<T>, T> defaultTransformer() {
        return transformer();
    }

    /** Same transformer, under the name the bind-phone and feedback presenters call. */
    public static <T> ObservableTransformer<ApiResponse<T>, T> handleResult() {
        return transformer();
    }
}
