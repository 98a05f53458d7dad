/*
 * The single request a user-search view can ask of its presenter.
 */
package app.telnorix.aop.click;

public interface UserSearchContract
{
    void searchUsers(boolean isFirstPage, String content, int page);

}
