/*
 * Operations a profile screen's logic offers, from loading personal data to teardown.
 */
package app.me.listener;

public interface MeView2 {

    /**
     * 获取个人数据
     */
    void fetchUserInfo();

    void acceptVideoTalk(int status);

    void acceptVoiceTalk(int status);

    void getCustomId();

    void onDestroy();
}
