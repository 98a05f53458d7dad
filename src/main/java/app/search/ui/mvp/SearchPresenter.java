/*
 * Declares the single search request: a keyword, a page number, and whether the results replace
 * the list.
 */
package app.search.ui.mvp;

public interface SearchPresenter {
    void search(boolean clear, String keyword, int page);
}
