package app.album.mvp;

/**
 * Loads a user's profile for the view.
 */
public interface UserInfoPresenter {

    /**
     * 查询UserInfo
     *
     * @param userId 要查询的UserId
     */
    void loadUserInfo(String userId);

}
