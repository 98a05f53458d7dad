package app.net.rest.impl;

import com.obrirel.telnorix.model.UnlockVideoModel;
import com.obrirel.telnorix.model.VideoInfo;

import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.main.module.net.result.UploadResult;
import app.net.api.VideoApi;
import app.network.api.HttpClientProvider;
import io.reactivex.Observable;

/**
 * The VideoApi implementation. The interface's method names don't say what its callers use them
 * for, so each method's comment names the request it makes. Each call unwraps the answer and
 * delivers it on the main thread.
 */
public class VideoApiImpl implements VideoApi {

    /** Likes (mode 1) or unlikes (mode 0) video vid for user uid (/video/like). */
    @Override
    public Observable<UploadResult> uploadVideo(String uid, String vid, int mode) {
        return HttpClientProvider.getApiService()
                .likeVideo(uid, vid, mode)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /** Adds an uploaded video to the user's page by its storage URL (/video/add). */
    @Override
    public Observable<UploadResult> likeVideo(String url) {
        return HttpClientProvider.getApiService()
                .addVideo(url)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /** Unlocks user aid's video vid with gold (/video/pay). */
    @Override
    public Observable<UploadResult> favoriteVideo(String aid, String vid) {
        return HttpClientProvider.getApiService()
                .payToUnlockVideo(new UnlockVideoModel(aid, vid))
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<VideoInfo> getVideoInfo(String vid) {
        return HttpClientProvider.getApiService()
                .getVideoInfo(vid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> deleteVideo(String vid) {
        return HttpClientProvider.getApiService()
                .deleteVideo(vid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
