/*
 * Presenter operations for official messages: fetching by id, and teardown.
 */
package app.chat.presenter.official;

public interface OfficialContract {
    void fetchOfficial(boolean refresh, int officialId);

    void onDestroy();
}
