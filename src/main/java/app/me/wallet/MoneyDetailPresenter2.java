package app.me.wallet;

/**
 * Pages start at 1, and each load-more asks for the next page.
 */
public interface MoneyDetailPresenter2 {

    /**
     * 加载指定页的详情数据
     *
     * @param pageNumber 指定页
     */
    void loadDetailPage(int pageNumber);
}
