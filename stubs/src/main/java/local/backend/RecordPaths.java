package local.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The local backend's video upload paths (part of the stand-in for the app's HTTP backend): the
 * app uploads a video to storage, then hands its storage address here, and the video joins the
 * signed-in user's videos, which /video/profile lists and /video/list2 shows to others.
 */
public final class RecordPaths {

    private RecordPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/video/upload/daily_video", request -> addVideo(request, "video_url"));
        handlers.put("/video/add", request -> addVideo(request, "url"));
    }

    /**
     * GET /video/upload/daily_video?video_url= (the video recorded on the record screen) and
     * GET /video/add?url= (a video picked on the user's own profile): adds the video at that
     * address to the signed-in user's videos, free to watch. The backend cannot take a frame from
     * the file, so the video has no cover.
     */
    public static JsonElement addVideo(LocalBackend.Request request, String key) {
        BackendState.User user = LocalBackend.signedIn(request);
        String url = request.query.get(key);
        if (url == null || url.isEmpty()) {
            throw new LocalBackend.ApiError(1, "no video");
        }
        BackendState.Video video = new BackendState.Video();
        video.vid = LocalBackend.state.newId();
        video.owner = user.uid;
        video.url = url;
        LocalBackend.state.videos.add(video);
        return new JsonObject();
    }
}
