/*
 * Presenter operations the video child screen calls: subscribe receives Rx disposables such as the
 * playback timer, while sendMessage and sendWithContext serve the chat keyboard and the report
 * dialog.
 */
package telnorix.videochild.chat;

import android.content.Context;

import com.obrirel.telnorix.model.bean.SendTextBean;

import io.reactivex.disposables.Disposable;

public interface VideoChildPresenterContract  {
    void subscribe(Disposable disposable);
    void onDestroy();
    void release();

    void follow(String userId);

    void sendWithContext(Context context, String userId, String aid, String reason);

    void sendMessage(SendTextBean bean);

    void unFollow(String userId);
}
