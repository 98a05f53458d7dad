/*
 * Calls the feed view makes on its presenter: first-page load, paging and teardown.
 */
package app.video.tab;

public interface VideoPresenter {


    void loadFirstPage();


    void loadPage(int pageIndex);


    void onDestroy();
}
