/*
 * Declares the actions the home page view can ask of its controller: following and unfollowing
 * users, refreshing and paging videos, sharing, uploading, sending gifts, plus subscribe for
 * handing over a Disposable and onDestroy.
 */
package app.ui.home.presenter.callback;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface HomePageController {
    void updateFollow(boolean follow, int state, String urId);

    void logMessage(String message);

    void follow(String urId);

    void unFollow(String urId);

    void refresh();

    void loadVideos(String urId, int page);

    void subscribe(Disposable disposable);

    void onDestroy();

    void shareVideo(Context context, String videoUrl);

    void shareVideoWithTags(Context context, String videoUrl, String tagName, String tagType);

    void uploadVideo(String videoPath);

    void sendGift(String msgId);
}
