/*
 * Operations a video play screen hands to its presenter, each keyed by string ids; the follow
 * listeners call follow with the video's aid.
 */
package app.telnorix.ui.home.listener;

public interface VideoPlayPresenter {

    void follow(String aid);

    void unfollow(String aid);

    void callUser(String aid, String fileId, int videoCall);

    void reportVideo(String videoId, String caid);
}
