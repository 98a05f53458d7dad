package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The local backend's profile paths (part of the stand-in for the app's HTTP backend): a user's
 * videos and received gifts, follow and unfollow, like and delete a video, block and unblock,
 * report (the image files the profiles point at are served by LocalBackend.media).
 */
public final class ProfilePaths {

    /** Videos in one page of /video/profile. */
    public static final int PAGE_SIZE = 10;

    private ProfilePaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/video/profile", ProfilePaths::videos);
        handlers.put("/gift/profile", ProfilePaths::gifts);
        handlers.put("/user/follow/add", ProfilePaths::follow);
        handlers.put("/user/follow/cancel", ProfilePaths::unfollow);
        handlers.put("/video/info", ProfilePaths::videoInfo);
        handlers.put("/video/like", ProfilePaths::like);
        handlers.put("/video/delete", ProfilePaths::deleteVideo);
        handlers.put("/user/handle/blocker", ProfilePaths::block);
        handlers.put("/java_web/report/report_user", ProfilePaths::report);
    }

    /** The video a query's vid names, or the app's "no such video" error. */
    public static BackendState.Video video(LocalBackend.Request request) {
        String vid = request.query.get("vid");
        for (BackendState.Video video : LocalBackend.state.videos) {
            if (video.vid.equals(vid)) {
                return video;
            }
        }
        throw new LocalBackend.ApiError(1004, "no such video");
    }

    /**
     * GET /video/profile?aid=&page=: one page (1-based) of aid's videos (UserVideoListResponse).
     * Its owner and its buyers see them unlocked; a video without a price is free (status 2).
     */
    public static JsonElement videos(LocalBackend.Request request) {
        BackendState.User owner = LocalBackend.user(request, "aid");
        BackendState.User viewer = LocalBackend.state.userOfSession(request.query.get("session"));
        int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        int index = 0;
        for (BackendState.Video video : LocalBackend.state.videos) {
            if (!video.owner.equals(owner.uid)) {
                continue;
            }
            if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
                JsonObject item = new JsonObject();
                item.addProperty("vid", video.vid);
                item.addProperty("image", video.cover);
                item.addProperty("paid", viewer != null && video.paidBy(viewer.uid));
                item.addProperty("status", video.price == 0 ? 2 : 0);
                list.add(item);
            }
            index++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_page", index > page * PAGE_SIZE);
        data.add("list", list);
        return data;
    }

    /** GET /gift/profile?aid=: the gifts aid received, each with its count (HomePageGiftResponse). */
    public static JsonElement gifts(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.user(request, "aid");
        Map<Integer, Integer> received = LocalBackend.state.giftsReceived.getOrDefault(user.uid, new LinkedHashMap<>());
        JsonArray list = new JsonArray();
        for (BackendState.Gift gift : LocalBackend.state.gifts) {
            Integer number = received.get(gift.rid);
            if (number != null && number > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("gid", String.valueOf(gift.rid));
                item.addProperty("gicon", gift.icon);
                item.addProperty("gname", gift.name);
                item.addProperty("number", number);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** GET /user/follow/add?aid=: the signed-in user follows aid. */
    public static JsonElement follow(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        LocalBackend.state.follow(user.uid, LocalBackend.user(request, "aid").uid);
        return new JsonObject();
    }

    /** GET /user/follow/cancel?aid=: the signed-in user no longer follows aid. */
    public static JsonElement unfollow(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState.User other = LocalBackend.user(request, "aid");
        Set<String> following = LocalBackend.state.follows.get(user.uid);
        if (following != null) {
            following.remove(other.uid);
        }
        return new JsonObject();
    }

    /**
     * GET /video/info?vid=: one video as the viewer sees it (VideoInfo), with its owner's head and
     * whether the viewer likes it and follows the owner. Its owner and its buyers see it unlocked
     * (paid); a video without a price is free (status 2).
     */
    public static JsonElement videoInfo(LocalBackend.Request request) {
        BackendState.Video video = video(request);
        BackendState.User owner = LocalBackend.state.users.get(video.owner);
        BackendState.User viewer = LocalBackend.state.userOfSession(request.query.get("session"));
        JsonObject data = new JsonObject();
        data.addProperty("aid", video.owner);
        data.addProperty("head", owner == null ? "" : owner.head);
        data.addProperty("image", video.cover);
        data.addProperty("url", video.url);
        data.addProperty("price", video.price);
        data.addProperty("paid", viewer != null && video.paidBy(viewer.uid));
        data.addProperty("status", video.price == 0 ? 2 : 0);
        data.addProperty("is_like", viewer != null && video.likedBy.contains(viewer.uid));
        data.addProperty("is_followed", viewer != null && LocalBackend.state.isFollowing(viewer.uid, video.owner));
        return data;
    }

    /** GET /video/like?vid=&mode=: the signed-in user likes (mode 1) or unlikes (mode 0) vid. */
    public static JsonElement like(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState.Video video = video(request);
        if ("1".equals(request.query.get("mode"))) {
            video.likedBy.add(user.uid);
        } else {
            video.likedBy.remove(user.uid);
        }
        video.likes = video.likedBy.size();
        return new JsonObject();
    }

    /** GET /video/delete?vid=: the signed-in user deletes one of their own videos. */
    public static JsonElement deleteVideo(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState.Video video = video(request);
        if (!video.owner.equals(user.uid)) {
            throw new LocalBackend.ApiError(1003, "not your video");
        }
        LocalBackend.state.videos.remove(video);
        return new JsonObject();
    }

    /** GET /user/handle/blocker?aid=&act_type=: the signed-in user blocks (1) or unblocks (0) aid. */
    public static JsonElement block(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState.User other = LocalBackend.user(request, "aid");
        String actType = request.query.get("act_type");
        if ("1".equals(actType)) {
            LocalBackend.state.blocks.computeIfAbsent(user.uid, k -> new LinkedHashSet<>()).add(other.uid);
        } else if ("0".equals(actType)) {
            Set<String> blocked = LocalBackend.state.blocks.get(user.uid);
            if (blocked != null) {
                blocked.remove(other.uid);
            }
        } else {
            throw new LocalBackend.ApiError(1001, "unknown act_type: " + actType);
        }
        return new JsonObject();
    }

    /** GET /java_web/report/report_user?reported_uid=&report_content=: keeps the signed-in user's report. */
    public static JsonElement report(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState.Report report = new BackendState.Report();
        report.from = user.uid;
        report.to = LocalBackend.user(request, "reported_uid").uid;
        report.content = request.query.getOrDefault("report_content", "");
        report.time = System.currentTimeMillis();
        LocalBackend.state.reports.add(report);
        return new JsonObject();
    }
}
