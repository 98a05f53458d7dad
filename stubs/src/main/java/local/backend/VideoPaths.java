package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The local backend's video paths (part of the stand-in for the app's HTTP backend): unlocking a
 * private video with gold and the video feed. /video/info, which tells whether a video is paid,
 * is among ProfilePaths.
 */
public final class VideoPaths {

    /** Videos in one page of /video/list2. */
    public static final int PAGE_SIZE = 10;
    /** The envelope code of a feed page that needs premium. */
    public static final int PREMIUM_NEEDED = 9007;

    private VideoPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/video/pay", VideoPaths::pay);
        handlers.put("/video/list2", VideoPaths::feed);
    }

    /**
     * POST /video/pay with UnlockVideoModel {aid, vid}: the signed-in user pays the video's price
     * in gold to its owner aid, and from then on /video/info says it is paid. A video the user
     * already has unlocked, or a free one, costs nothing.
     */
    public static JsonElement pay(LocalBackend.Request request) {
        BackendState.User viewer = LocalBackend.signedIn(request);
        JsonObject body = LocalBackend.bodyJson(request);
        String vid = LocalBackend.string(body, "vid");
        String aid = LocalBackend.string(body, "aid");
        BackendState.Video video = null;
        for (BackendState.Video candidate : LocalBackend.state.videos) {
            if (candidate.vid.equals(vid) && candidate.owner.equals(aid)) {
                video = candidate;
            }
        }
        if (video == null) {
            throw new LocalBackend.ApiError(1004, "no such video");
        }
        if (video.price == 0 || video.paidBy(viewer.uid)) {
            return new JsonObject();
        }
        if (viewer.gold < video.price) {
            throw new LocalBackend.ApiError(LocalBackend.NOT_ENOUGH_GOLD, "not enough gold");
        }
        LocalBackend.state.changeGold(viewer, -video.price, "video", video.owner);
        BackendState.User owner = LocalBackend.state.users.get(video.owner);
        if (owner != null) {
            LocalBackend.state.changeGold(owner, video.price, "video", viewer.uid);
        }
        video.buyers.add(viewer.uid);
        return new JsonObject();
    }

    /**
     * GET /video/list2?page=: one page (1-based) of the video feed (MainVideoListResponse): the free
     * videos of other accounts, less those the viewer blocked, each with its owner's profile. A
     * viewer without premium or VIP sees the first {@link BackendState#freeFeedPages} pages; a later
     * one answers 9007. free_else is how many of the free messages the viewer has not sent yet.
     */
    public static JsonElement feed(LocalBackend.Request request) {
        BackendState.User viewer = LocalBackend.signedIn(request);
        int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        if (page > LocalBackend.state.freeFeedPages && !viewer.premium && !viewer.vip) {
            throw new LocalBackend.ApiError(PREMIUM_NEEDED, "premium needed");
        }
        List<BackendState.Video> videos = new ArrayList<>();
        for (BackendState.Video video : LocalBackend.state.videos) {
            if (video.price == 0 && !video.owner.equals(viewer.uid)
                    && !LocalBackend.state.isBlocked(viewer.uid, video.owner)
                    && LocalBackend.state.users.containsKey(video.owner)) {
                videos.add(video);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(videos.size(), page * PAGE_SIZE); i++) {
            BackendState.Video video = videos.get(i);
            BackendState.User owner = LocalBackend.state.users.get(video.owner);
            JsonObject item = new JsonObject();
            item.addProperty("vid", video.vid);
            item.addProperty("url", video.url);
            item.addProperty("image", video.cover);
            item.addProperty("uid", owner.uid);
            item.addProperty("name", owner.name);
            item.addProperty("gender", owner.gender);
            item.addProperty("age", LocalBackend.age(owner.birthday));
            item.addProperty("head", owner.head);
            item.addProperty("desc", owner.desc);
            item.addProperty("status", owner.online);
            item.addProperty("is_followed", LocalBackend.state.isFollowing(viewer.uid, owner.uid));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_page", videos.size() > page * PAGE_SIZE);
        data.addProperty("free_else", Math.max(0, LocalBackend.state.freeMessages - LocalBackend.state.sentCount(viewer.uid)));
        data.add("list", list);
        return data;
    }
}
