/*
 * Declares video and voice talk acceptance by uid, two fetches, and teardown.
 */
package app.me.click;

public interface MeViewCallbacks {

    void acceptVideoTalk(int uid);

    void acceptVoiceTalk(int uid);

    void fetchUserInfo();

    void getCustomId();

    void onDestroy();
}
