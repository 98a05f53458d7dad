/*
 * Declares video operations: upload with description, URL and duration, like, favorite by type,
 * info lookup and delete, all returning RxJava Observables.
 */
package app.net.api;

import com.obrirel.telnorix.model.VideoInfo;

import io.reactivex.Observable;
import app.main.module.net.result.UploadResult;

public interface VideoApi {

    Observable<UploadResult> uploadVideo(String description, String videoUrl, int duration);

    Observable<UploadResult> likeVideo(String videoId);

    Observable<UploadResult> favoriteVideo(String videoId, String type);

    Observable<VideoInfo> getVideoInfo(String videoId);

    Observable<UploadResult> deleteVideo(String uid);
}
